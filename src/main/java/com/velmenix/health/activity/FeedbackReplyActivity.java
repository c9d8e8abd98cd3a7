/*
 * Reply screen for an existing feedback thread, whose id arrives in the "ID" intent extra. The
 * input is pre-filled from a saved "replycontent" string, and the keyboard opens at once. Up to
 * nine photos can be added; each is compressed into mFilesMap under "files" plus a running number
 * and shown as a removable thumbnail in mLl_show_pic. Sending uploads any photos first, then posts
 * the text, the thread id and the comma-joined photo ids. A successful reply closes the screen
 * with a slide-down animation, and tapping outside the reply frame closes it the same way.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.MyCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackReplyActivity extends TanceparentBaseActivity implements OnItemClickListener, OnDismissListener {

	/**
	 * 选择图片
	 */
	@ViewBindHelper.ViewBindInfo(methodName = "selectImage", viewId=R.id.iv_select_image)
	private ImageView mIv_select_image;
	/**
	 * 内容
	 */
	@ViewBindHelper.ViewID(R.id.et_content)
	private EditText mEt_content;
	/**
	 * 选择一张图片后，出现的图片显示区域
	 */
	@ViewBindHelper.ViewID(R.id.ll_show_pic)
	private LinearLayout mLl_show_pic;
	/**
	 * 发送回复
	 */
	@ViewBindHelper.ViewBindInfo(methodName = "publishLetter",viewId=R.id.bt_send)
	private Button mBt_send;

	@ViewBindHelper.ViewBindInfo(viewId=R.id.leftImage)
	private ImageView mIv_back;
	/**
	 * Read in onPreCreate, so it is set before onCreate runs; it is sent as feedBackId with every
	 * reply.
	 */
	private String feedBackId;
	private InputMethodManager imm;
	/**
	 * poster的名字
	 */
	private String mPosterName;
	@ViewBindHelper.ViewID(R.id.rl_all)
	private RelativeLayout rl_all;
	@ViewBindHelper.ViewID(R.id.ll_reply_frame)
	private LinearLayout ll_reply_frame;
	/**
	 * 回复的楼层号
	 */
	private int mFloor = 0;
	/**
	 * 回复的相片文件
	 */
	private HashMap<String, File> mFilesMap = new HashMap<String, File>();
	/**
	 * 默认的相片文件夹
	 */
	private static final String cacheFilePath = Constant.APP_CHACH_IMG;
	/**
	 * 相片的张数
	 */
	private int mAddImageCount = 0;
	/**
	 * Only increases and forms the map key "files"+n; mAddImageCount, by contrast, drops when a
	 * thumbnail is deleted and tracks how many photos remain.
	 */
	private int mImageCount = 0;
	/**
	 * 获取图片
	 */

	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	@Override
	protected void onPreCreate(Bundle bundle) {
		super.onPreCreate(bundle);
		feedBackId = getIntent().getStringExtra("ID");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_feedback_reply);
		String content = SPHelper.getString(this, "replycontent");
		// A non-blank saved draft is restored, and the cursor is placed after its last character.
		if (content.trim().length() > 0) {
			mEt_content.setText(content);
			mEt_content.setSelection(content.length());
		}
		mEt_content.requestFocus();
		if (imm == null)
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// With focus already on the input, the soft keyboard is forced open for it.
		imm.showSoftInput(mEt_content, InputMethodManager.SHOW_FORCED);

		// Both views share one listener; the handler ignores taps on ll_reply_frame, so only taps
		// on the surrounding area close the screen.
		rl_all.setOnClickListener(monClickListener);
		rl_all.setBackgroundColor(getResources().getColor(R.color.gray_mid));
		ll_reply_frame.setOnClickListener(monClickListener);
	}

	public void publishLetter(View view) {
		final String content = mEt_content.getText().toString();
		// 检查
		if (TextUtils.isEmpty(content)) {
			showToast(R.string.prompt_reply_content_not_null);
			return;
		}
		// Length is checked on the untrimmed text; 1000 characters pass, and 1001 are rejected.
		if (content.length() > 1000) {
			Toaster.show(this, "您输入的字数不能超过1000个!");
			return;
		}

		if (mFilesMap != null && mFilesMap.size() > 0) {

			DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);

			// Photos must be uploaded first because the reply request carries only their returned
			// ids, not the files.
			VolleyUtil.uploadFile2(mFilesMap, this, new AbshttpCallback(mToaster) {
				@Override
				public void onResponse(String url, String response) {
					DialogUtil.dismiss();
					UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
					List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
					if (list != null && list.size() > 0) {
						ReplayRequstNet(content, list);
					} else {
						Toaster.show(FeedbackReplyActivity.this, "发表帖子失败，原因：上传图片，" + info.getMessage());
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {
					DialogUtil.dismiss();
					super.onErrorResponse(url, error);
				}
			});
		} else {
			ReplayRequstNet(content, null);
		}
	}

	/**
	 * The token is read fresh on each call; imageId is added only when upload results are passed,
	 * joined as "id1,id2,...".
	 */
	public void ReplayRequstNet(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
		ApiParams params = new ApiParams();
		params.with("feedBackId", feedBackId);
		params.with("token", CommonUtil.getToken());
		params.with("content", content);
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					sb.append(list.get(i).getPhotoId());
				} else {
					sb.append("," + list.get(i).getPhotoId());
				}
			}
			params.with("imageId", sb.toString());
		}
		postRequest("http://api.feedback-service.example:8686/mom/api/feedBack/replay", params, mReplyCallback);
	}

	// 处理选择图片
	public void selectImage(View view) {
		// 检查图片个数
		if (mAddImageCount >= 9 || (mFilesMap != null && mFilesMap.size() >= 9)) {
			showToast(R.string.prompt_only_support_9_image);
		} else {
			if (mFilesMap == null)
				mFilesMap = new HashMap<String, File>();
			CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mImageGetter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 图片选择相机/相册结果
	 */
	private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
		@Override
		protected void onGetImageSuccess(Bitmap photo, String path) {
			// The thumbnail area stays hidden until the first image result arrives.
			if (mLl_show_pic.getVisibility() == View.GONE) {
				mLl_show_pic.setVisibility(View.VISIBLE);
			}
			if (photo != null && path != null) {
				bitmapList.add(photo);
				// 压缩图片
				File sendF = CommonUtil.compressPicture(cacheFilePath, photo, path);
				mImageCount++;
				mAddImageCount++;
				// For example, the second photo gets key "files2", and mImageCount 2 is passed as
				// the thumbnail position, so the delete callback's "files"+position removes that
				// same file.
				mFilesMap.put("files" + mImageCount, sendF);
				ViewUtil.addSingleBitMapToVp(mLl_show_pic, path, FeedbackReplyActivity.this, sendF.getAbsolutePath(), new MyCallback() {
					@Override
					public void handEvent(View v, int position) {
						try {
							Object tag = v.getTag();
							// The code treats the view's tag as its parent ViewGroup, and nothing
							// changes when there is no tag.
							if (tag != null) {
								ViewGroup vg = (ViewGroup) tag;
								vg.removeView(v);
								mAddImageCount--;
								mFilesMap.remove("files" + position);
								Toaster.show(FeedbackReplyActivity.this, "删除了一张图片");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, mImageCount);
			}
		}

		@Override
		protected void onGetImageSuccess(Bitmap photo, String path, int count) {
		}
	};


	@Override
	public void onDismiss(Object o) {

	}

	@Override
	public void onItemClick(Object o, int position) {
		switch (position) {
			case 0 :
				mImageGetter.takePicture();
				break;
			case 1 :
				// The gallery is told how many photos are already chosen and the cap of 9.
				mImageGetter.openAlbum(mAddImageCount, 9);
				break;
		}
	}

	private View.OnClickListener monClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// This branch is empty on purpose: taps inside the reply frame do nothing, while taps
			// anywhere else close the screen.
			if (v.getId() == R.id.ll_reply_frame) {

			} else {
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
		}
	};


	private VolleyUtil.HttpCallback mReplyCallback = new AbshttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			DialogUtil.dismiss();
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			// On a response that is not ok, the screen stays open and no message is shown.
			if (info.isResponseOk()) {
				FeedbackReplyActivity.this.finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// The base handler runs first, then the reply-specific toast, and finally the progress
			// dialog is dismissed.
			super.onErrorResponse(url, error);
			Toaster.show(FeedbackReplyActivity.this, "回复失败,上传内容失败!");
			DialogUtil.dismiss();
		}
	};


}
