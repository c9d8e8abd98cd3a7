/*
 * Fills each row of a list of doctor answers to user questions, built on FinalBaseAdapter with the
 * item_doctor_response layout. getViewHolder wraps a row view in a ViewHolder, and the holder's
 * initWeight fills it from the DataList item at a position: question and answer text with leading
 * icons, asker details, a readable pregnancy or baby-age label, the answer time, the doctor's
 * avatar and up to nine attached pictures. Picture cells carry mClickListener instances that pass
 * the row's whole image list and the tapped index to ImageDetailActivity through ImageActivity.
 * The adapter's Context and picture display options are shared by all holders, while each holder
 * keeps its own avatar ImageParam.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.lss.ImageDetailActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.DocReseponseResult;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.List;

public class DocResponseAdapter extends
		FinalBaseAdapter<DocReseponseResult.DataList, DocResponseAdapter.ViewHolder> {


    private String docname = "";
    private String doctech = "";
	/**
	 * The FragmentActivity passed in, kept so holders can build spans, measure the window and
	 * start ImageDetailActivity.
	 */
	private Context mContext;
    /**
     * Display options for every attached picture, one set built in the constructor and reused by
     * all rows; the same placeholder covers loading, empty URI and failure.
     */
    private DisplayImageOptions choicePicOptn;

	/**
	 * data becomes the adapter's initial list, and the layout id is handed to the base class for
	 * each row.
	 */
	public DocResponseAdapter(FragmentActivity context,
			List<DocReseponseResult.DataList> data) {
		super(context, data, R.layout.item_doctor_response);
        this.mContext = context;
		
		
		if (choicePicOptn == null) {
            choicePicOptn = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.ssdk_recomm_def_ad_image) // 设置图片加载或解码过程中发生错误显示的图片
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放方式
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    // 设置图片的解码类型
                    .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                    .build(); // 构建完成
        }
	}
	
	/**
	 * Swaps the backing list through setData and then notifies observers, so an attached list view
	 * redraws; without the notify the old rows would stay on screen.
	 */
	public void SetDatas(List<DocReseponseResult.DataList> data){
		super.setData(data);
		notifyDataSetChanged();
	}

	/**
	 * Nothing is prepared at this hook; all per-row work happens in initWeight.
	 */
	@Override
	protected void beforSetTag(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {

	}

	/**
	 * The new holder binds to convertView, and its constructor throws if that row lacks any id the
	 * holder requires.
	 */
	@Override
	public ViewHolder getViewHolder(int position, View convertView,
			ViewGroup parent) {
		return new ViewHolder(convertView);
	}

    /**
     * posstion is the index within images of the picture to open first. The list travels in the
     * Intent as a Serializable extra, so its runtime class must implement Serializable or the cast
     * throws ClassCastException. Starting from the activity Context keeps the new screen in the
     * same task.
     */
    private void ImageActivity(int posstion, List<UserQuestionItemImageBean> images) {
        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        intent.putExtra("img_list", (Serializable) images);
        intent.putExtra("position", posstion);
        mContext.startActivity(intent);
    }
    
    /**
     * One listener per picture cell, holding the row's image list and the cell's index, so a tap
     * on cell k opens the viewer at image k of that row.
     */
    public class mClickListener implements View.OnClickListener{
        
        private List<UserQuestionItemImageBean> images;
        private int index;
        
        public mClickListener(int i, List<UserQuestionItemImageBean> images) {
            this.images = images;
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            ImageActivity(index,images);
        }
    }

	/**
	 * Holds the views of one row; the fields stay package-private because
	 * DocResponseAdapter$ViewHolder$$ViewBinder assigns them directly.
	 */
	public class ViewHolder implements FinalViewHolder {
		// 问题
		@Bind(R.id.item_question)
		TextView question;
		
		@Bind(R.id.item_name)
		TextView username;
		@Bind(R.id.item_state)
		TextView userstate;
		@Bind(R.id.item_leve)
		TextView userleve;
		// 回答内容
		@Bind(R.id.item_answer)
		TextView docanswer;
		// 回答人头像
		@Bind(R.id.item_doctor_photo)
		ExpandNetworkImageView docphoto;
		// 回答人姓名
		@Bind(R.id.item_doctor_name)
		TextView docName;
		// 回答人科室
		@Bind(R.id.item_doctor_technical)
		TextView doctech;
		// 回答时间
		@Bind(R.id.item_snswer_time)
		TextView answerTime;
        @Bind(R.id.lin_pics)
        LinearLayout linPic;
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

        /**
         * Avatar load settings, made on the first initWeight and kept while the holder shows other
         * rows.
         */
        private ImageParam param;
       
        
		ViewHolder(View view) {
			// Fills every @Bind field from view through DocResponseAdapter$ViewHolder$$ViewBinder;
			// a missing id throws here.
			ButterKnife.bind(this,view);
		}

		/**
		 * Re-sets every view from getItem(position) on each call, because a holder may be reused
		 * for a different row.
		 */
		@Override
		public void initWeight(int position) {

            // Each text starts with the placeholder "icon  " (six characters) and the drawable
            // span covers indexes 0 to 4, the four letters, so question and answer each open with
            // their own icon followed by two spaces. EXCLUSIVE_EXCLUSIVE keeps the span from
            // growing over text inserted at its edges.
            BaselineImageSpan imgSpan0 = new BaselineImageSpan(mContext, R.drawable.icon_q);
            SpannableString spanString0 = new SpannableString("icon  " + getItem(position).subject);
            spanString0.setSpan(imgSpan0, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            BaselineImageSpan imgSpan1 = new BaselineImageSpan(mContext, R.drawable.icon_a);
            SpannableString spanString1 = new SpannableString("icon  " + getItem(position).answerContent);
            spanString1.setSpan(imgSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			question.setText(spanString0);
			docanswer.setText(spanString1);
			username.setText(getItem(position).askerNickName);
			// The raw gestationalAge shows first; the block below replaces it only when the value
			// splits into one or three colon-separated parts, so other forms, such as two parts,
			// stay as sent.
			userstate.setText(getItem(position).gestationalAge);
			userleve.setText(getItem(position).askerLevelName);
			docName.setText(getItem(position).answererName);
			doctech.setText(getItem(position).answererOffice);
            // createDate must match yyyy-MM-dd HH:mm:ss; it is rewritten as month, day and time,
            // dropping the year.
            answerTime.setText(CommonUtil.ExchangeTimeformat(
                    getItem(position).createDate, "yyyy-MM-dd HH:mm:ss", " MM月dd日 HH:mm:ss"));
          // Built once per holder: a circular avatar with the default mother head image as
          // fallback.
          if (param == null) {
              param = new ImageParam(10.0f,
                      ImageParam.Type.Circle);
              param.defaultImageResId = R.drawable.default_mother_head;
          }
            // answererAvatarUrl is appended as-is to a fixed server prefix, the same prefix used
            // for the attached pictures below.
            VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + getItem(position).answererAvatarUrl, docphoto, param);
          
          
          // Skips null, blank and the literal text "null", leaving the raw value shown above.
          if (getItem(position).gestationalAge != null && !"".equals(getItem(position).gestationalAge.trim()) && !"null".equals(getItem(position).gestationalAge.trim())) {
              // One part counts pregnancy weeks; three parts read as years, months and days of the
              // baby's age.
              String[] age = getItem(position).gestationalAge.split(":");
              if (age.length == 1) {
                try{
                  // Example: "0" shows the preparing-for-pregnancy label, while "12" is wrapped
                  // into the pregnancy-week label around 12.
                  if ("0".equals(getItem(position).gestationalAge.trim())) {
                      userstate.setText("备孕中");
                  }else {
                    userstate.setText("孕"+getItem(position).gestationalAge+"周");
                  }
                }catch(Exception e){
                  e.printStackTrace();
                    userstate.setText("备孕中");
                }
              }else if(age.length==3){
                try{
                  // Example: "0:0:0" gives the born-today label, "0:0:5" the born-5-days label,
                  // "0:3:12" the 3-months-12-days label, and "1:2:3" shows years and months,
                  // dropping the day count.
                  if ("0".equals(age[0]) && "0".equals(age[1]) && "0".equals(age[2])) {
                    userstate.setText("宝宝今天出生");
                  } else if("0".equals(age[0]) && "0".equals(age[1])) {
                    userstate.setText("宝宝出生"+age[2]+"天");
                  } else if("0".equals(age[0])){
                    userstate.setText("宝宝"+age[1]+"月"+age[2]+"天");
                  } else if(!"0".equals(age[0])) {
                    userstate.setText("宝宝出"+age[0]+"岁"+age[1]+"月");
                  }
                }catch(Exception e){
                  e.printStackTrace();
                    userstate.setText("宝宝今天出生");
                }
              }
            }
            if (getItem(position).images!=null && getItem(position).images.size()>0) {
                    linPic.setVisibility(View.VISIBLE);
                    // Each cell is a square a third of the window width after removing a 30 dp
                    // margin; with a 1080 px window and Dp2Px(30) at 90 px, (1080-90)/3 gives 330
                    // px. One lp instance is applied to every visible cell.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((CommonUtil.getWindowWidth(mContext)-ViewUtil.Dp2Px(mContext, 30))/3,(CommonUtil.getWindowWidth(mContext)-ViewUtil.Dp2Px(mContext, 30))/3);
                      lp.setMargins(1, 2, 1, 2);
                      // Step i shows cell i+1 and hides every cell after it, so after n images
                      // cells 1 to n are visible and the rest gone, even when a recycled row held
                      // more pictures. Indexes from 9 up match no case, so at most nine pictures
                      // show.
                      for (int i=0; i<getItem(position).images.size(); i++) {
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
                            pic1.setLayoutParams(lp);
                            // Each picture URL is the fixed server prefix plus imageUrl, loaded
                            // with the shared choicePicOptn, whose resetViewBeforeLoading clears a
                            // recycled cell before the new image arrives.
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic1, choicePicOptn);
                            break;
                        case 1:
                            pic2.setVisibility(View.VISIBLE);
                            pic2.setLayoutParams(lp);
                            pic3.setVisibility(View.GONE);
                            pic4.setVisibility(View.GONE);
                            pic5.setVisibility(View.GONE);
                            pic6.setVisibility(View.GONE);
                            pic7.setVisibility(View.GONE);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic2, choicePicOptn);
                            break;
                        case 2:
                            pic3.setVisibility(View.VISIBLE);
                            pic3.setLayoutParams(lp);
                            pic4.setVisibility(View.GONE);
                            pic5.setVisibility(View.GONE);
                            pic6.setVisibility(View.GONE);
                            pic7.setVisibility(View.GONE);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic3, choicePicOptn);
                            break;
                        case 3:
                            pic4.setVisibility(View.VISIBLE);
                            pic4.setLayoutParams(lp);
                            pic5.setVisibility(View.GONE);
                            pic6.setVisibility(View.GONE);
                            pic7.setVisibility(View.GONE);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic4, choicePicOptn);
                            break;
                        case 4:
                            pic5.setVisibility(View.VISIBLE);
                            pic5.setLayoutParams(lp);
                            pic6.setVisibility(View.GONE);
                            pic7.setVisibility(View.GONE);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic5, choicePicOptn);
                            break;
                        case 5:
                            pic6.setVisibility(View.VISIBLE);
                            pic6.setLayoutParams(lp);
                            pic7.setVisibility(View.GONE);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic6, choicePicOptn);
                            break;
                        case 6:
                            pic7.setVisibility(View.VISIBLE);
                            pic7.setLayoutParams(lp);
                            pic8.setVisibility(View.GONE);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic7, choicePicOptn);
                            break;
                        case 7:
                            pic8.setVisibility(View.VISIBLE);
                            pic8.setLayoutParams(lp);
                            pic9.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic8, choicePicOptn);
                            break;
                        case 8:
                            pic9.setVisibility(View.VISIBLE);
                            pic9.setLayoutParams(lp);
                            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).images.get(i).imageUrl, pic9, choicePicOptn);
                            break;
                        }                        
                      }
                        // All nine cells get a fresh listener on every bind, replacing any left
                        // from an earlier row; hidden cells take no taps, so only indexes below
                        // the image count can be reached.
                        pic1.setOnClickListener(new mClickListener(0,getItem(position).images));
                        pic2.setOnClickListener(new mClickListener(1,getItem(position).images));
                        pic3.setOnClickListener(new mClickListener(2,getItem(position).images));
                        pic4.setOnClickListener(new mClickListener(3,getItem(position).images));
                        pic5.setOnClickListener(new mClickListener(4,getItem(position).images));
                        pic6.setOnClickListener(new mClickListener(5,getItem(position).images));
                        pic7.setOnClickListener(new mClickListener(6,getItem(position).images));
                        pic8.setOnClickListener(new mClickListener(7,getItem(position).images));
                        pic9.setOnClickListener(new mClickListener(8,getItem(position).images));
                    
                }else {
                  // Rows without pictures hide the whole strip, so cells left from a recycled row
                  // never show.
                  linPic.setVisibility(View.GONE);
                }
		}

	}

}
