/*
 * Shows one photo full-size from a PhotoBean passed in the "photobean" extra, with the photo's
 * name as the title and a delete action in the top-right text. Delete only reports RESULT_OK with
 * an empty intent and finishes, so the removal itself is left to the caller. Tapping the picture
 * opens ShowImaDialog with a one-element "pba" list, so the same photo can be viewed in the
 * zoomable pager.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.health.R;

import java.util.ArrayList;

/**
 * 点击查看大图页面
 */
public class ShowBigPicture extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回按钮
	 */
	private ImageView back;
	/**
	 * 标题
	 */
	private TextView titletext;
	/**
	 * 右上角删除
	 */
	private TextView righttext;
	/**
	 * 用于显示的大图片
	 */
	private ImageView big_pic;
	/**
	 * 要显示的图片实体
	 */
	private PhotoBean photobean;
	private boolean isDelete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bigpic);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		righttext = (TextView) findViewById(R.id.righttext);
		big_pic = (ImageView) findViewById(R.id.big_pic);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// Both the title and the bitmap below read this bean, so the extra has to be present.
		photobean = (PhotoBean) getIntent()
				.getSerializableExtra("photobean");
		titletext.setText(photobean.getPhotoName());
		righttext.setText("删除");
		righttext.setVisibility(View.VISIBLE);
		righttext.setOnClickListener(this);
		back.setOnClickListener(this);
		big_pic.setImageBitmap(BitmapFactory.decodeFile(photobean
				.getPhotoPath()));
		big_pic.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.righttext:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.big_pic: // 点击查看大图
			Intent in = new Intent(ShowBigPicture.this, ShowImaDialog.class);
			ArrayList<PhotoBean> pb = new ArrayList<PhotoBean>(1);
			 if(-1==photobean.getPhotoPath().indexOf("file://")){ 
		     photobean.setPhotoPath("file://" + photobean.getPhotoPath());
		              }
			pb.add(photobean);
			in.putExtra("pba", pb);
			startActivity(in);
			break;
		default:
			break;
		}
	}
}
