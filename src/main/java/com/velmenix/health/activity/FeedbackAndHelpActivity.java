package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.FeedbackGridViewAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.GridViewForScrollView;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 反馈与帮助
 */
public class FeedbackAndHelpActivity extends BaseActivity implements OnItemClickListener, OnDismissListener, FeedbackGridViewAdapter.deleteImageListener {
	@ViewBindHelper.ViewID(R.id.et_feedback)
	private EditText feedback_et;
	@ViewBindHelper.ViewID(R.id.iv_add_img)
	private ImageView mAddImg;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewBindHelper.ViewID(R.id.mGVSendImage)
	private GridViewForScrollView mGridView;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	private FeedbackGridViewAdapter mAdapter;
	@ViewBindHelper.ViewID(R.id.bt_save)
	private Button send;
	/**
	 * Compressed photo files waiting for upload, keyed by the string value of mAddImageCount when
	 * each was added; addImage creates the map before the picker opens, so the image callback can
	 * put into it.
	 */
	private HashMap<String, File> mFilesMap;
	private String mToken;
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private ArrayList<String> listUrl = new ArrayList<>();
	/**
	 * Runs parallel to listUrl: entry i is the mFilesMap key of the image at grid position i.
	 */
	private ArrayList<String> bitmapKey = new ArrayList<String>();
	private int photoLimit = 9; //最大图片选取量
	private String cacheFilePath = Constant.APP_CHACH_IMG; //存储路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mToken = CommonUtil.getToken();
		setContentView(R.layout.activity_feedbackandhelp);

		mTv_title.setText(R.string.feedback);
		setCommonBackListener(mIv_back);

		send.setOnClickListener(this);
		send.setVisibility(View.VISIBLE);
		mAddImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_add_img:
				addImage();
				break;
			case R.id.bt_save :
				send();
				break;
		}
	}

	/**
	 * Only ever incremented here, so every photo gets a distinct key ("1", "2", ...) even after
	 * deletions.
	 */
	private int mAddImageCount; //第二次点击 打开的时候 由于之前图片已经选过了 就要跳过它们

	public void addImage() {
		// The limit counts the images currently shown, so deleting one frees a slot.
		if (listUrl.size() >= photoLimit) {
			showToast(R.string.prompt_only_support_9_image);
		} else {
			if (mFilesMap == null)
				mFilesMap = new HashMap<String, File>();
			// Option order matters: onItemClick maps position 0 to the camera and 1 to the
			// gallery.
			CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
		}
	}

	private void send() {
		// Trimmed, so input made only of whitespace is rejected as empty.
		final String content = feedback_et.getText().toString().trim();
		//判断输入框内容
		if (content.length() == 0) {
			showToast("请输入内容！");

		} else if (mFilesMap != null && mFilesMap.size() > 0) {
			DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);

			VolleyUtil.uploadFile2(mFilesMap, this, new AbshttpCallback(mToaster) {
				@Override
				public void onResponse(String url, String response) {
					DialogUtil.dismiss();
					// An empty or missing upload data list counts as failure; the message is shown
					// and the feedback text is not posted.
					UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
					List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
					if (list != null && list.size() > 0) {
						pushFeedback(content, list);
					} else {
						Toaster.show(FeedbackAndHelpActivity.this, "发表帖子失败，原因：上传图片，" + info.getMessage());
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {
					DialogUtil.dismiss();
					super.onErrorResponse(url, error);
				}
			});
		} else {
			pushFeedback(content, null);
		}
	}

	private void pushFeedback(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
		// Without a token, nothing is sent and only the wrongpara prompt appears.
		if (mToken != null && mToken.length() > 0) {
			StringBuilder sb = new StringBuilder();
			ApiParams params = new ApiParams();
			params.with("token", mToken);
			params.with("content", content);
			if (list != null) {
				// Joins the ids with commas, for example ids 12, 15 and 20 give "12,15,20"; when
				// list is null, imageId is left out entirely.
				for (int i = 0; i < list.size(); i++) {
					if (i == 0) {
						sb.append(list.get(i).getPhotoId());
					} else {
						sb.append("," + list.get(i).getPhotoId());
					}
				}
				params.with("imageId", sb.toString());
			}
			postRequest("http://api.feedback-service.example:8686/mom/api/feedBack/add", params, mSendCallback);
		} else {
			showToast(R.string.wrongpara);
		}
	}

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
				mImageGetter.openAlbum(mAddImageCount, photoLimit);
				break;
		}
	}

	private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
		@Override
		protected void onGetImageSuccess(Bitmap photo, String path) {
			if (photo != null && path != null) {
				bitmapList.add(photo);
				listUrl.add("file://" + path);
				mAddImageCount++;
				// 压缩图片
				File file = CommonUtil.compressPicture(cacheFilePath, photo, path);
				// For example, the third photo picked gets key "3" in both mFilesMap and
				// bitmapKey, which lets SuccessDelete find its file from the grid position.
				mFilesMap.put(mAddImageCount + "", file);
				bitmapKey.add(mAddImageCount + "");
				// The adapter is built on the first photo and keeps a reference to listUrl, so
				// later additions only need notifyDataSetChanged.
				if (mAdapter == null) {
					mAdapter = new FeedbackGridViewAdapter(listUrl);
					mGridView.setAdapter(mAdapter);
					mAdapter.setDeleteImageListener(FeedbackAndHelpActivity.this);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				photo.recycle();
			}
		}

		@Override
		protected void onGetImageSuccess(Bitmap photo, String path, int count) {
		}
	};

	private VolleyUtil.HttpCallback mSendCallback = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String s) {
			final ResultInfo info = new JsonParser(s).parse(ResultInfo.class);
			// Only a response that isResponseOk shows the dialog; any other response shows the
			// server message and keeps the screen open.
			if (info.isResponseOk()) {
				final NoticeDialog dialog = new NoticeDialog(FeedbackAndHelpActivity.this);
				dialog.setMessage("提交成功");
				dialog.setComfirmMessage("OK");
				dialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {

					@Override
					public void enter(AlertDialog alertDialog) {
						finish();
					}

					@Override
					public void cancle(AlertDialog alertDialog) {
					}
				});
				dialog.show();
				dialog.setTitlevisiable(View.GONE);
				dialog.setClickCanclevisiable(View.GONE);
			} else {
				showToast(info.getMessage());
			}
		}

		@Override
		public void onErrorResponse(String s, VolleyError error) {
			showToast(R.string.prompt_net_error);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and gallery results go to the image getter, which in turn calls
		// onGetImageSuccess.
		mImageGetter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void SuccessDelete(int position) {
		// The position indexes bitmapKey and listUrl together, for example keys ["1","2"] with
		// position 0 remove file "1" and leave ["2"]; all three collections change before the grid
		// refreshes.
		String key = bitmapKey.get(position);
		mFilesMap.remove(key);// 从图片文件中删除
		bitmapKey.remove(position);
		listUrl.remove(position);// 从集合中删除
		mAdapter.notifyDataSetChanged();
	}
}
