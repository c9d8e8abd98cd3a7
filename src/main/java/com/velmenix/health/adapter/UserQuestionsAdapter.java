/*
 * Fills each row of a question list: the subject behind a leading icon, the asker's nickname, an
 * optional level label, a pregnancy or baby-age label parsed from gestationalAge, and a grid of up
 * to nine thumbnails. getViewHolder wraps a row view in a ViewHolder, and that holder's
 * initWeight(position) reads getItem(position) to set every view. The text of userstate and the
 * visibility of the level label and later thumbnails are reset on each call, so a reused row keeps
 * nothing from its previous item. Tapping a thumbnail starts ImageDetailActivity with the item's
 * whole image list and the tapped index. choicePicOptn is built once in the constructor and shared
 * by every image load.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.activity.lss.ImageDetailActivity;
import com.velmenix.health.protocol.model.UserQuestionItemBean;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.List;

public class UserQuestionsAdapter extends FinalBaseAdapter<UserQuestionItemBean,UserQuestionsAdapter.ViewHolder> {


	/**
	 * The FragmentActivity passed in; it is used to start ImageDetailActivity, build the icon span
	 * and measure the window.
	 */
	private Context mContext;
	/**
	 * One placeholder drawable serves while loading, for an empty URI and on failure. Images are
	 * cached in memory and on disk, scaled EXACTLY and decoded as RGB_565, and each view is reset
	 * before loading so a reused ImageView does not briefly show the previous row's picture.
	 */
	private DisplayImageOptions choicePicOptn;
	private List<UserQuestionItemBean> mList;
	public UserQuestionsAdapter(FragmentActivity context, List<UserQuestionItemBean> list) {
		super(context, list, R.layout.item_user_question);
		mContext=context;
		if (choicePicOptn == null) {
			choicePicOptn = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
					.showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image)  //设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.ssdk_recomm_def_ad_image)       //设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片的缩放方式
					.bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
					.resetViewBeforeLoading(true)
					.build();                               //创建配置过得DisplayImageOption对象
		}
	}

	/**
	 * Replaces mList and calls notifyDataSetChanged so the list view asks for its rows again.
	 */
	public void setDate(List<UserQuestionItemBean> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}

	@Override
	protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {

	}

	@Override
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		return new ViewHolder(convertView);
	}
	/**
	 * Opens the image viewer with pics as the img_list extra, cast to Serializable, and posstion
	 * as the position extra; for example, tapping pic3 sends 2.
	 */
	private void ImageActivity(int posstion, List<UserQuestionItemImageBean> pics) {
		Intent intent = new Intent(mContext, ImageDetailActivity.class);
		intent.putExtra("img_list", (Serializable) pics);
		intent.putExtra("position", posstion);
		mContext.startActivity(intent);
	}
	/**
	 * Captures one thumbnail's index and the item's image list when initWeight runs, so a tap
	 * later opens the viewer at that image.
	 */
	public class mClickListener implements View.OnClickListener {

		private List<UserQuestionItemImageBean> pics;
		private int index;
		public mClickListener(int index, List<UserQuestionItemImageBean> mList) {
			pics = mList;
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			ImageActivity(index, pics);
		}
	}
	public class ViewHolder implements FinalViewHolder {
		@Bind(R.id.item_question)
		TextView question;
		@Bind(R.id.item_name)
		TextView username;
		@Bind(R.id.item_state)
		TextView userstate;
		@Bind(R.id.item_leve)
		TextView leve;
		@Bind(R.id.lin_pics)
		LinearLayout linPic;
		@Bind(R.id.lin_pics1)
		LinearLayout linPic1;
		@Bind(R.id.lin_pics2)
		LinearLayout linPic2;
		@Bind(R.id.lin_pics3)
		LinearLayout linPic3;
		@Bind(R.id.item_pic_1)
		ImageView pic1;
		@Bind(R.id.item_pic_2)
		ImageView pic2;
		@Bind(R.id.item_pic_3)
		ImageView pic3;
		@Bind(R.id.item_pic_4)
		ImageView pic4;
		@Bind(R.id.item_pic_5)
		ImageView pic5;
		@Bind(R.id.item_pic_6)
		ImageView pic6;
		@Bind(R.id.item_pic_7)
		ImageView pic7;
		@Bind(R.id.item_pic_8)
		ImageView pic8;
		@Bind(R.id.item_pic_9)
		ImageView pic9;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void initWeight(int position) {
			// The first four characters of "icon  " plus subject are drawn as icon_q, and the two
			// spaces leave a gap. For subject "Fever" the text is "icon  Fever", and only "icon"
			// is replaced by the image.
			BaselineImageSpan imgSpan0 = new BaselineImageSpan(mContext, R.drawable.icon_q);
			SpannableString spanString0 = new SpannableString("icon  " + getItem(position).subject);
			spanString0.setSpan(imgSpan0, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			question.setText(spanString0);
			username.setText(getItem(position).askerNickName);
			//等级
			if(TextUtils.isEmpty(CommonTool.nullToEmpty(getItem(position).askerLevelName))){
				leve.setVisibility(View.GONE);
			}else{
				leve.setVisibility(View.VISIBLE);
				leve.setText(getItem(position).askerLevelName);
			}
			//怀孕阶段
			userstate.setText("");
			// userstate was cleared just above. A blank, whitespace-only or literal "null" value,
			// or a part count other than one or three, therefore shows nothing, not the previous
			// item's label.
			if(getItem(position).gestationalAge==null||""
					.equals(getItem(position).gestationalAge.trim())
					||"null".equals(getItem(position).gestationalAge.trim())){

			}else {
				// gestationalAge has two shapes: a single number of pregnancy weeks, or three
				// colon-separated parts read as years:months:days since birth. Any other part
				// count leaves userstate empty.
				String[] ages = getItem(position).gestationalAge.split(":");
				// With a single part, a trimmed "0" gives the fixed zero-week text. Any other
				// value is placed as-is between 孕 and 周, so "12" becomes 孕12周.
				if (ages.length == 1) {
					try {
						if ("0".equals((getItem(position).gestationalAge).trim())) {
							userstate.setText("备孕中");
						} else {
							userstate.setText("孕" + (getItem(position).gestationalAge) + "周");
						}
					} catch (Exception e) {
						e.printStackTrace();
						userstate.setText("备孕中");
					}
				} else if (ages.length == 3) {
					try {
						// Parts are compared untrimmed and as exact text, so " 0" or "00" count as
						// non-zero. Worked cases: "0:0:0" gives 宝宝今天出生, "0:0:12" gives 宝宝出生12天,
						// "0:5:3" gives 宝宝5月3天, and "2:4:10" gives 宝宝出2岁4月, which drops the days.
						if ("0".equals(ages[0]) && "0".equals(ages[1]) && "0".equals(ages[2])) {
							userstate.setText("宝宝今天出生");
						} else if ("0".equals(ages[0]) && "0".equals(ages[1])) {
							userstate.setText("宝宝出生" + ages[2] + "天");
						} else if ("0".equals(ages[0])) {
							userstate.setText("宝宝" + ages[1] + "月" + ages[2] + "天");
						} else if (!"0".equals(ages[0])) {
							userstate.setText("宝宝出" + ages[0] + "岁" + ages[1] + "月");
						}
					} catch (Exception  e) {
						e.printStackTrace();
						userstate.setText("宝宝今天出生");
					}
				}
			}
			if (getItem(position).images != null && getItem(position).images.size() > 0) {
				linPic.setVisibility(View.VISIBLE);
				// Each thumbnail is a square one third of the window width minus
				// ViewUtil.Dp2Px(mContext,30). With a 1080-pixel window and 90 from Dp2Px, each
				// side is 990 / 3 = 330. All shown thumbnails share this one LayoutParams object.
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
						(CommonUtil.getWindowWidth(mContext)-ViewUtil.Dp2Px(mContext,30))/3,
						(CommonUtil.getWindowWidth(mContext)-ViewUtil.Dp2Px(mContext,30))/3
				);
				lps.setMargins(1,2,1,2);

				// Case i shows pic(i+1), hides every later slot, and loads images.get(i).imageUrl
				// appended to a fixed server prefix. Each later case hides fewer slots, so the
				// last matched case sets the cut-off: with three images, pic1 to pic3 are visible
				// and pic4 to pic9 hidden. Indexes from 9 up match no case, so at most nine images
				// appear.
				for (int i = 0; i < getItem(position).images.size(); i++) {
					switch (i) {
						case 0:
							pic1.setVisibility(View.VISIBLE);
							pic2.setVisibility(View.GONE);
							pic3.setVisibility(View.GONE);
							pic4.setVisibility(View.GONE);
							pic5.setVisibility(View.GONE);
							pic6.setVisibility(View.GONE);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							pic1.setLayoutParams(lps);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic1, choicePicOptn);
							break;
						case 1:
							pic2.setVisibility(View.VISIBLE);
							pic2.setLayoutParams(lps);
							pic3.setVisibility(View.GONE);
							pic4.setVisibility(View.GONE);
							pic5.setVisibility(View.GONE);
							pic6.setVisibility(View.GONE);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic2, choicePicOptn);
							break;
						case 2:
							pic3.setVisibility(View.VISIBLE);
							pic3.setLayoutParams(lps);
							pic4.setVisibility(View.GONE);
							pic5.setVisibility(View.GONE);
							pic6.setVisibility(View.GONE);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic3, choicePicOptn);
							break;
						case 3:
							pic4.setVisibility(View.VISIBLE);
							pic4.setLayoutParams(lps);
							pic5.setVisibility(View.GONE);
							pic6.setVisibility(View.GONE);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic4, choicePicOptn);
							break;
						case 4:
							pic5.setVisibility(View.VISIBLE);
							pic5.setLayoutParams(lps);
							pic6.setVisibility(View.GONE);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic5, choicePicOptn);
							break;
						case 5:
							pic6.setVisibility(View.VISIBLE);
							pic6.setLayoutParams(lps);
							pic7.setVisibility(View.GONE);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic6, choicePicOptn);
							break;
						case 6:
							pic7.setVisibility(View.VISIBLE);
							pic7.setLayoutParams(lps);
							pic8.setVisibility(View.GONE);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic7, choicePicOptn);
							break;
						case 7:
							pic8.setVisibility(View.VISIBLE);
							pic8.setLayoutParams(lps);
							pic9.setVisibility(View.GONE);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic8, choicePicOptn);
							break;
						case 8:
							pic9.setVisibility(View.VISIBLE);
							pic9.setLayoutParams(lps);
							ImageLoader.getInstance().displayImage(
									"http://www.clinic.example:8686/doctor" + getItem(position).images.get(i).imageUrl, pic9, choicePicOptn);
							break;
					}
				}
				// All nine slots get a listener with its fixed index and the same image list.
				// Slots left GONE receive no taps, so only visible thumbnails open the viewer.
				pic1.setOnClickListener(new mClickListener(0, getItem(position).images));
				pic2.setOnClickListener(new mClickListener(1, getItem(position).images));
				pic3.setOnClickListener(new mClickListener(2, getItem(position).images));
				pic4.setOnClickListener(new mClickListener(3, getItem(position).images));
				pic5.setOnClickListener(new mClickListener(4, getItem(position).images));
				pic6.setOnClickListener(new mClickListener(5, getItem(position).images));
				pic7.setOnClickListener(new mClickListener(6, getItem(position).images));
				pic8.setOnClickListener(new mClickListener(7, getItem(position).images));
				pic9.setOnClickListener(new mClickListener(8, getItem(position).images));
			}else{
				// With a null or empty images list the whole picture area linPic is hidden, and
				// the thumbnails and their listeners are left as they were.
				linPic.setVisibility(View.GONE);
			}
		}
	}
}
