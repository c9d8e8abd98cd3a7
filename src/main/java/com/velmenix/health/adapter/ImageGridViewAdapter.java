/*
 * Fills a grid of image tiles from a list of ImageBean, reusing row views through a tag-held
 * ViewHolder. Each getView call clears the tile's container and adds a fresh ImageView. A bean
 * with a non-empty photoUrl shows its picture plus a visible delete badge; any other bean becomes
 * an add button that opens a camera-or-gallery chooser. Taps on a filled tile or its badge report
 * the position to the listener given to setDeleteImageListener, which must be set before such a
 * tap.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmenix.device.bean.ImageBean;
import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;

public class ImageGridViewAdapter extends BaseAdapter {
	private Activity mAct;
	private ArrayList<ImageBean> mList;
	/**
	 * Holds the callback that receives tile positions. It stays null until setDeleteImageListener
	 * runs, and the click handlers call it without a check.
	 */
	deleteImageListener listener;



	public ImageGridViewAdapter(Activity activity, ArrayList<ImageBean> list) {
		this.mAct = activity;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ImageBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageBean photo = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.item_gridview_letter, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container_image_rl);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.deleteImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}



		// Removing the old child first stops a recycled row from stacking a second ImageView over
		// the one added for its previous position.
		holder.container.removeAllViews();



			ImageView iv = new ImageView(mAct);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (!TextUtils.isEmpty(photo.photoUrl)) {

				CommonUtil.loadLocalImgByImageLoad("",photo.photoUrl,iv);
				holder.deleteImage.setVisibility(View.VISIBLE);
				holder.deleteImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.SuccessDelete(position);
					}
				});

				// A tap anywhere on a filled tile is reported exactly like a tap on the delete
				// badge, through the same position.
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.SuccessDelete(position);
					}
				});

			}

        else {// 添加按钮
			// A null or empty photoUrl marks the add slot; hiding the badge here matters because
			// the badge view is recycled along with the row.
			iv.setImageResource(R.drawable.ic_add_image);
			holder.deleteImage.setVisibility(View.GONE);
			iv.setOnClickListener(new View.OnClickListener() { // 选择图片来源
						@Override
						public void onClick(View v) {
							CommonUtil.alertShow6(mAct,
									"图片选择",new String[]{"打开照相机", "手机图库"});
						}
					});
		}
            holder.container.addView(iv);
		return convertView;
	}

	class ViewHolder {
		RelativeLayout container;
		ImageView deleteImage;

	}

	public interface deleteImageListener{

		void SuccessDelete(int position);

	}



	public void setDeleteImageListener(deleteImageListener l){
		listener = l;
	}
}
