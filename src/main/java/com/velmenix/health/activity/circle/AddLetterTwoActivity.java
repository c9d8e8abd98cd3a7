/*
 * A compose screen for writing a post into a circle, with a title and rich content that can hold
 * inserted images. Images come in through the add-image button and a chooser, and onItemClick
 * routes to the camera or the album, asking for storage permission first for the album.
 * mImageGetter then compresses and queues each bitmap, uploads the whole batch once it has
 * arrived, and pairs local file URLs with the returned server URLs for the HtmlEditText.
 * Publishing checks the fields and sends the title, content, circle id, token, gestational age and
 * every uploaded photoId. Unpublished drafts go to shared preferences on destroy and are restored
 * in onCreate, and a successful publish removes them.
 */
package com.velmenix.health.activity.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MyToaster;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.htmledittext.HtmlEditText;
import com.velmenix.health.widget.htmledittext.HtmlFile;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 发表帖子
 */
public class AddLetterTwoActivity extends BaseActivity implements OnItemClickListener,
		OnDismissListener, HtmlEditText.OnChoosePicListener {
	
	protected static final String TAG = "PublishLetterActivity";
	/**
	 * Request code for the storage permission; onRequestPermissionsResult only acts on this value.
	 */
	private final int CODE_FOR_WRITE_PERMISSION = 1000;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewBindHelper.ViewID(R.id.et_title)
	private EditText mEt_title;
	@ViewBindHelper.ViewID(R.id.et_content)
	private HtmlEditText mEt_content;// 发表内容
	/**
	 * Running count of picked images. Each image's upload key is this count as a string, so the
	 * third picked image gets key "3". discardPendingImages resets it to haveImageCount.
	 */
	private int mAddImageCount;
	/**
	 * Target circle id, read from the "text" extra or from the request-code-5 result;
	 * publishLetter refuses to send while it is empty.
	 */
	private String mCircleId = "";
	private String mToken;// 会话密钥
	/**
	 * Maximum content length in characters, enforced in publishLetter.
	 */
	private static final int zishu = 5000;
	/**
	 * Files and keys of the batch being uploaded. addImage creates them lazily and each upload
	 * response clears the files.
	 */
	private ArrayList<File> mFilesList;
	private ArrayList<String> mKeysList;
	/**
	 * Compared against listUrl's size, so it caps images kept in the editor, including pending
	 * ones.
	 */
	private int photoLimit = 9;// 限制上传照片数量为9张
	private InputMethodManager imm;
	int width;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.bt_save, methodName = "publishLetter")
	private Button mBt_commit;// 下一步按钮
	@ViewBindHelper.ViewBindInfo(viewId = R.id.bt_add_image, methodName = "addImage")
	private ImageView mBt_add_image;// 添加图片按钮
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_headTitle;// 界面head标题
	@ViewBindHelper.ViewID(R.id.tv_circle_name)
	private TextView mCircleName;// 选择关联的圈子
	private String cacheFilePath = Constant.APP_CHACH_IMG;// 缓存路径
	private List<HtmlFile> htmlFileList = new ArrayList<>();// 生成html图片列表
	/**
	 * Accumulates every photo returned by successful uploads; doPublishLetter sends their photoIds
	 * in this order.
	 */
	private List<UploadFileResultInfoTwo.UploadResponseData> uploadResponseDatas = new ArrayList<>();// 上传图片后得到的资料
	private ArrayList<String> deleteAfterUrl = new ArrayList<>();// 删除多余照片后的照片url
	/**
	 * Set only on a successful publish, so onDestroy does not save a draft that was already
	 * posted.
	 */
	private boolean ispublish = false;// 是否已发布帖子
	//上传图片相关数据
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();// 要发帖的图片列表，成功后要回收
	/**
	 * Handles the create-post response. It closes the progress dialog and parses a ResultInfo.
	 * Success and status 400 are handled; any other non-ok status ends with no message from this
	 * method.
	 */
	private VolleyUtil.HttpCallback mPublishLetterCallback = new AbshttpCallback(mToaster){
		@SuppressLint("CommitPrefEdits")
		@Override
		public void onResponse(String url, String response) {
			DialogUtil.dismiss();
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if(info.isResponseOk()){
				closeKeyboard();
				ispublish = true;
				// 刷新圈子首页帖子列表
				sendBroadcast(new Intent("com.velmenix.health.CircleDetailFragment_refresh"));

				// Removes the draft keys that onDestroy writes to the same preferences file, so a
				// posted draft is not restored next time.
				SharedPreferences sp = AddLetterTwoActivity.this.getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.remove("title");
				editor.remove("content");
				editor.commit();

				Bundle bundle = new Bundle();
				// Passes the circle id under "text", the same extra key this screen reads in
				// onPreCreate.
				bundle.putString("text", mCircleId);
				launchActivity(GroupDetailActivity.class, bundle);
				finish();
				overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

				// Called after finish(); it needs only the activity context to inflate and show
				// the toast view.
				showSuccessDialog();

				//每次成功就回收图片
				try{
					// Bitmaps are held until success because the picked images stay in use until
					// the post is sent.
					for(Bitmap bt : bitmapList){
						bt.recycle();
					}
					bitmapList.clear();
				}catch (Exception e){
					e.printStackTrace();
				}
				return;
			}
			// Only status 400 surfaces the server message to the user.
			if(info.getStatus() == 400){
				Toaster.show(AddLetterTwoActivity.this, "发帖失败，" + info.getMessage());
				return;
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// Dismissing first makes sure the progress dialog also closes on network errors before
			// the base class reports them.
			DialogUtil.dismiss();
			super.onErrorResponse(url, error);
		}
		
	};

	/**
	 * 显示发帖成功彈窗
	 */
	private void showSuccessDialog() {
		// Shows the success toast only when a cached JifenRule exists with a SENDPOST entry;
		// otherwise nothing is shown. Experience and score both use the siginExperienceTv format
		// string.
		View view = View.inflate(this, R.layout.toaster_show, null);
		((TextView)view.findViewById(R.id.tv_showTitle)).setText("帖子发布成功");
		TextView tv_showScore = (TextView) view.findViewById(R.id.tv_showScore);
		JifenRule jf = SPHelper.getObjDefault(this, JifenRule.class);
		if (jf != null) {
			if (jf.data != null) {
				JifenRule.JifenRuleData.DataValue sigin = jf.data.getSENDPOST();
				if (sigin != null) {
					tv_showScore.setText(String.format(getResources().getString(R.string
							.siginExperienceTv), sigin.experience));
					TextView tv_showMoney = (TextView) view.findViewById(R.id.tv_showMoney);
					tv_showMoney.setText(String.format(getResources().getString(R
							.string.siginExperienceTv), sigin.score));
					MyToaster.showToaster(view, 1);
				}
			}
		}
	}


	@Override
	protected void onPreCreate(Bundle savedInstanceState) {
		super.onPreCreate(savedInstanceState);
		// Extras are read before onCreate, so mCircleId and mToken are set before any view is
		// bound.
		mCircleId = getIntent().getStringExtra("text");
		mToken = getIntent().getStringExtra("token");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_publish_letter);
		width = getResources().getDisplayMetrics().widthPixels;
		// 设置顶部栏
		setCommonBackListener(mIv_back);
		mBt_commit.setVisibility(View.VISIBLE);
		mBt_commit.setText(getText(R.string.publish_letter2));
		mTv_headTitle.setText(getText(R.string.publish_letter_title));
		// Restores the saved draft title and puts the cursor at its end.
		String title = SPHelper.getString(this, "title");
		if(title.length() > 0){
			mEt_title.setText(title);
			mEt_title.setSelection(title.length());
		}
		String content = SPHelper.getString(this, "content");
		// Only the text of the saved content is restored, because Jsoup drops markup. For example,
		// "<p>hi<img src=x></p>" comes back as "hi".
		Document doc = Jsoup.parseBodyFragment(content);
		Element element = doc.body();
		String bodyStr = element.text();
		mEt_content.getEditText().setText(bodyStr);
		mEt_content.setOnChoosePicListener(this);
		// Tapping anywhere in the surrounding frame focuses the inner EditText, as if it had been
		// tapped.
		frameLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEt_content.getEditText().requestFocus();
				mEt_content.getEditText().performClick();
			}
		});

	}

	@ViewBindHelper.ViewID(R.id.frameLayout1)
	FrameLayout frameLayout1;
	
	@Override
	protected void onResume() {
		super.onResume();
		// imm is fetched lazily. closeKeyboard uses it without a null check, so it relies on
		// onResume having run.
		if(imm == null){
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}


	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A field is written only when it is non-empty. An emptied field therefore leaves any
		// earlier saved value in place.
		if (!ispublish) {
			SharedPreferences sp = this.getSharedPreferences("heaven_framework.db", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String title = mEt_title.getText().toString();
			if (title.length() > 0)
				editor.putString("title", title).commit();
			String content = mEt_content.getEditText().getText().toString();
			if (content.length() > 0)
				editor.putString("content", content).commit();
		}

		// Recycles every loaded bitmap when the screen is destroyed, whether or not the post was
		// published.
		for(Bitmap bt : bitmapList){
			bt.recycle();
		}
	}

	/**
	 * 往内容中插入图片
	 * */
	public void addImage(View v){
		// The limit counts listUrl, which holds picked images and loses them again if their upload
		// fails.
		if(listUrl.size() >= photoLimit){
			showToast(R.string.prompt_only_support_9_image);
		}else{
			ViewGroup.LayoutParams layoutParams = mEt_content.getLayoutParams();
			// Switches the editor to wrap content so inserted images can make it taller.
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mEt_content.setLayoutParams(layoutParams);

			// The image callback adds to these lists, so they must exist before any image is
			// chosen.
			if(mFilesList == null){
				mFilesList = new ArrayList<>();
			}
			if(mKeysList == null){
				mKeysList = new ArrayList<>();
			}
			closeKeyboard();
			// Chooser item 0 opens the camera and item 1 opens the album; onItemClick handles the
			// result.
			CommonUtil.alertShow6(this, "图片选择", new String[]{ "打开照相机", "手机图库" });
		}
	}

	/**
	 * 发表帖子
	 * */
	public void publishLetter(View v) {
		String title = mEt_title.getText().toString();
		String content = mEt_content.getEditText().getText().toString();
		closeKeyboard();
		//必选圈子才可以发帖
		if( "".equals(mCircleId )){
			showToast("请选择要发布的圈子");
		}else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			showToast(R.string.prompt_title_or_content_not_null);
		} else {
			if (title.length() > 200) {
				showToast(R.string.publish_letter_titlemax_word);
			} else {
				if (content.length() > zishu) {
					showToast(R.string.publish_letter_maxletter_word);
				} else {
					doPublishLetter(title, content,uploadResponseDatas);
				}
			}
		}
		
	}
	
	private void doPublishLetter(String title, String content, List<UploadFileResultInfoTwo.UploadResponseData>list) {
		ApiParams params = new ApiParams()
			.with("content", content)
			.with("snsId", mCircleId)
			.with("token", mToken)
			.with("postSubject", title);
		//待产每次发帖，所使用的 孕周数
		String state = (String) SystemConfig.getObject("key_babe_state");
		if (state != null) {
			switch (state) {
				case "1":
					params.with("gestationalAge", CommonUtil.getmUserGestation());
					break;
				case "2":
					params.with("gestationalAge",CommonUtil.getUserBabiAge());
					break;
			}
		}else {
			params.with("gestationalAge",CommonUtil.getmUserGestation());
		}
		int size;
		// Photo ids become indexed parameters, so two uploads give postImages[0].photoId and
		// postImages[1].photoId.
		if(list != null && (size = list.size()) > 0){
			for(int i = 0; i < size; i++){
				UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
				params.with("postImages[" + i + "].photoId",data.getPhotoId());
			}
		}
		postRequest("http://www.hospital.example:8686/sns/api/post2/create", params, mPublishLetterCallback);
	}
	
	// 当子条目被选择的时候调用
	@Override
	public void onItemClick(Object o, int position) {
		// The camera is opened without a permission check, while the album first needs storage
		// permission.
		switch (position) {
		case 0:
			mImageGetter.takePicture();
			break;
		case 1:
			int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// When the permission is already granted, the editor is focused before the album
			// opens, in the same way onRequestPermissionsResult does after a grant.
			if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
				mEt_content.getEditText().requestFocus();
				mEt_content.getEditText().performClick();
				mImageGetter.openAlbum(0, 1);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						CODE_FOR_WRITE_PERMISSION);
			}
			break;
		}
	}

	// ImageGet例的初始化
	private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
		// 图片加载完成时调用
		@Override
		protected void onGetImageSuccess(Bitmap bitmap, String filePath) {
		}

		// This overload does the work. copy is the number of images expected in the current batch.
		@Override
		protected void onGetImageSuccess(Bitmap bitmap, String filePath, int copy) {
			if(bitmap != null && filePath != null){
				//bitmap回收统一处理
				bitmapList.add(bitmap);
				
				// listUrl entries line up by index with DataList, which the upload response loop
				// relies on.
				listUrl.add("file://" + filePath);

				mAddImageCount++;
				// The compressed file is what gets uploaded, not the original at filePath.
				File file = CommonUtil.compressPicture(cacheFilePath, bitmap, filePath);
				mFilesList.add(file);
				mKeysList.add(mAddImageCount + "");
				bitmapKey.add(mAddImageCount + "");

				// 本次选择的图片全部加载完成后统一上传
				if (mAddImageCount - haveImageCount == copy) {
					DialogUtil.showProgressDialog(AddLetterTwoActivity.this, "", "图片正在上传，请稍候!",this);
					VolleyUtil.uploadFile6(mFilesList, mKeysList, this, new AbshttpCallback(AddLetterTwoActivity.this.mToaster) {
						@Override public void onResponse(String url, String response) {
							// Cleared whatever the outcome, so the next batch starts with an empty
							// file list.
							mFilesList.clear();
							UploadFileResultInfoTwo info = new JsonParser(response).parse(UploadFileResultInfoTwo.class);
							if (info.isResponseOk()) {
								List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
								// currentSize marks where this batch begins in DataList; the loop
								// pairs listUrl[i] with DataList[i] from there.
								currentSize =DataList.size();
								DataList.addAll(list);
								uploadResponseDatas.addAll(list);
								
								for(int i=currentSize ;i < DataList.size();i++){
									HtmlFile htmlFile = new HtmlFile();
									htmlFile.setLocalPath(listUrl.get(i));
									htmlFile.setUrlPath(DataList.get(i).getUrl());
									htmlFileList.add(htmlFile);
								}

								// The editor receives the pairs only when htmlFileList holds
								// exactly this batch's entries; it is then cleared for the next
								// batch.
								if(htmlFileList.size() == DataList.size() - currentSize){
									mEt_content.setUploadPaths(htmlFileList);
									htmlFileList.clear();
								}
								// The uploaded total becomes the baseline for the next batch's
								// completion check and for any rollback.
								haveImageCount = DataList.size();
							}else {
								DialogUtil.dismiss();
								// A failed upload rolls the pending images back so the counts
								// match what was actually uploaded.
								discardPendingImages();
								Toaster.show(AddLetterTwoActivity.this, "发表帖子失败，原因：上传图片，" + info.getMessage());
								return;
							}

						}

						@Override
						public void onErrorResponse(String url, VolleyError error) {
							DialogUtil.dismiss();
							discardPendingImages();
							super.onErrorResponse(url, error);
						}
					});
					bitmap.recycle();

				}
			}

		}
	};
	private int haveImageCount;



	private int currentSize;
	private ArrayList<String> listUrl = new ArrayList<>();
	private ArrayList<String> bitmapKey = new ArrayList<>();
	private ArrayList<UploadFileResultInfoTwo.UploadResponseData> DataList = new ArrayList<>();

	private void closeKeyboard(){
		imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
	}

	// 丢弃未上传成功的图片，使计数与已上传数量一致
	private void discardPendingImages() {
		mFilesList.clear();
		while (listUrl.size() > haveImageCount) {
			listUrl.remove(listUrl.size() - 1);
		}
		while (mKeysList.size() > haveImageCount) {
			mKeysList.remove(mKeysList.size() - 1);
		}
		mAddImageCount = haveImageCount;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 with data returns the chosen circle id and name. Every other result,
		// including one with null data, goes to the image getter.
		if(requestCode == 5 && data != null){
			mCircleId = data.getStringExtra(Constant.KEY_CIRCLE_ID);
			mCircleName.setText(data.getStringExtra("title"));
		}else{
			mImageGetter.onActivityResult(requestCode, resultCode, data, 1);
		}
	}

	// 当dialog被隐藏时调用
	@Override
	public void onDismiss(Object o) {
	}

	@Override
	public void onChoose() {
		// Closes the dialog and shows the keyboard on the editor after 200 ms. The Timer task runs
		// on the Timer's own background thread.
		DialogUtil.dismiss();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (imm == null) {
					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				}
				imm.showSoftInput(mEt_content.getEditText(), InputMethodManager.SHOW_FORCED);
			}
		}, 200);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// A grant opens the album just as onItemClick does. A denial shows an explanatory dialog
		// when the system says a rationale is due, and otherwise closes the screen; both dialog
		// buttons only dismiss it.
		if (requestCode == CODE_FOR_WRITE_PERMISSION) {
			if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mEt_content.getEditText().requestFocus();
				mEt_content.getEditText().performClick();
				mImageGetter.openAlbum(0, 1);
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setMessage("该相册需要赋予访问存储的权限，不开启将无法正常工作！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.show();
				}else{
					finish();
				}
			}
		}
	}
}
