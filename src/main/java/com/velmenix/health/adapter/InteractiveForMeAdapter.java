/*
 * Shows VideoForMeResult.Video items as rows of item_live_list2, each loading a picture from a
 * fixed server address joined with the item's miniLogo through Universal Image Loader.
 * FinalBaseAdapter receives the list and layout, asks getViewHolder for a holder, and the holder's
 * initWeight fills it for a position. One DisplayImageOptions object built in the constructor is
 * shared by every row, and setDatas swaps the list and triggers a redraw.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.model.VideoForMeResult;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class InteractiveForMeAdapter extends FinalBaseAdapter<VideoForMeResult.Video, InteractiveForMeAdapter.ViewHolder> {

	
	private Activity activity;
	/**
	 * Shared options: a placeholder while loading, the launcher icon for an empty URI or a failed
	 * load, memory and disk caching, exact scaling, RGB_565 bitmaps and corners rounded with
	 * radius 10.
	 */
	private DisplayImageOptions choicePicOptn;

	public InteractiveForMeAdapter(FragmentActivity activity, List<VideoForMeResult.Video> videoForMeResults) {
		super(activity, videoForMeResults, R.layout.item_live_list2);
		this.activity = activity;
		if (choicePicOptn == null) {
			choicePicOptn = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
					.showImageForEmptyUri(R.drawable.ic_launcher2)
					.showImageOnFail(R.drawable.ic_launcher2).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
		}
	}

	protected void setDatas(List<VideoForMeResult.Video> infos){
		// The base list is replaced first, so the redraw that follows reads the new items.
		super.setData(infos);
		notifyDataSetChanged();
	}

	public class ViewHolder implements FinalViewHolder {

		@Bind(R.id.item_state)
		ImageView itemState;
		@Bind(R.id.item_img)
		ImageView itemPic;

		private ImageParam param;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void initWeight(final int position) {
			// No separator is inserted, so miniLogo must begin with its own slash; for example
			// "/a.png" yields the prefix followed by "/a.png", and a null miniLogo appends the
			// text "null".
			String s = "http://www.hospital.example:8686/doctor"+InteractiveForMeAdapter.this.getItem(position).miniLogo;
			ImageLoader.getInstance().displayImage(s, itemPic,
					choicePicOptn);
			// The state icon is hidden on every row.
			itemState.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void beforSetTag(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		
	}

	@Override
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call, and its constructor binds the views from convertView.
		return new ViewHolder(convertView);
	}
}
