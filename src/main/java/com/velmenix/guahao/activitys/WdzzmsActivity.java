/*
 * Lets a user with a stored userId write a description text, attach photos from the camera or an
 * album screen, and submit both. Photos added in this session sit in photoList, shown by show_iv.
 * Committing moves them into historypbl, shown by show_history, saves the text and history paths
 * through SharedPreUtil and uploads them in MyUpload. Tapping a photo opens ShowBigPicture, and an
 * OK result deletes that photo's file and entry. Whenever no userId is stored, the handler opens
 * InputPhoneActivity under request 201, and its result either reloads the screen or asks again.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.ImageUtils;
import com.velmenix.guahao.adpter.GfPhotoAdapter;
import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.guahao.beans.User;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util.SharedPreUtil;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.HorizontalListView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WdzzmsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Fixed file the camera app is told to write into; onActivityResult then passes it to
	 * ImageUtils.LcmBit together with a new timestamp-based path.
	 */
	private final String pathName = Constants.BASE_PATH + "qkb.png";
	
	private ImageView btn_back,add_pz;
	private TextView btn_commit,titletext,shuZhu_name;
	private EditText zhuSu_Desp;
	private ImageButton take_photo,album_photo;
	private HorizontalListView  show_iv,show_history;
	
	/**
	 * Request codes matched in onActivityResult: camera, album, and deletion from the current or
	 * the history row; the login screen uses the literal 201.
	 */
	public static final int PZ = 200;
	public static final int XC = 300;
	public static final int DP_CRRENT = 400;
	public static final int DP_HISTORY = 500;
	
	private Dialog dialog;
	private View dialogview;
	
	private String patientName;
	private ArrayList<String> shuZuHistory;
	private List<PhotoBean> photoList = new ArrayList<PhotoBean>();
	private List<PhotoBean> historypbl = new ArrayList<PhotoBean>();

	private GfPhotoAdapter photoAdapter = null;
	private GfPhotoAdapter historyadapter = null;

	/**
	 * Set by onItemClick just before ShowBigPicture starts and read when its result returns; both
	 * rows share it, so the request code decides which list it indexes.
	 */
	private int selectedPosition;//用来获取当前点击位置参数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdzzms);
		findViewById();
		initView();
		//加载显示病人姓名
		initHostory();
	}
	private void initHostory() {
		String userId = Dao.getInstance("user").getData(WdzzmsActivity.this,"userId");
		// An empty userId means there is no session; message 1 opens the login screen, whose
		// result returns under 201.
		if("".equals(userId)){
			handler.sendEmptyMessage(1);
		}else{
			patientName = Dao.getInstance("user").getData(this, "patientName");
			shuZhu_name.setText(patientName);
			//加载缓存中的历史主诉
			new SharedPreUtil(this);
			// The saved history is one list: index 0 holds the description text and each later
			// entry is a photo path, so index 0 is used and removed before the paths are read.
			shuZuHistory = SharedPreUtil.loadZhusuHistory();
			zhuSu_Desp.setText(shuZuHistory.get(0));
			shuZuHistory.remove(0);
			// The history row is built and shown only when the first remaining path is non-empty;
			// paths whose files no longer exist are skipped, so historypbl can be shorter than the
			// saved list.
			if(!"".equals(shuZuHistory.get(0))){
				for (String path : shuZuHistory) {
					PhotoBean pb = new PhotoBean();
					File file = new File(path);
					if(file.exists()){
						pb.setPhotoName(file.getName());
						pb.setPhotoPath(path);
						historypbl.add(pb);
					}
				}
				show_history.setVisibility(View.VISIBLE);
			}
			show_history.setAdapter(historyadapter);
		}
	}
	@Override
	protected void findViewById() {
		titletext = (TextView) this.findViewById(R.id.titletext);
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_commit = (TextView) this.findViewById(R.id.btn_commit);

		shuZhu_name = (TextView) this.findViewById(R.id.shuZhu_name);
		zhuSu_Desp = (EditText) this.findViewById(R.id.zhuSu_Desp);

		add_pz = (ImageView) this.findViewById(R.id.add_pz);
		// The dialog layout is inflated separately, so its two buttons are found through
		// dialogview; initView later sets it as the Dialog's content.
		dialogview = View.inflate(this, R.layout.dialog_upload_photo, null);
		take_photo = (ImageButton) dialogview.findViewById(R.id.take_photo);
		album_photo = (ImageButton) dialogview.findViewById(R.id.album_photo);
		show_iv = (HorizontalListView) this.findViewById(R.id.show_iv);
		show_history = (HorizontalListView) this.findViewById(R.id.show_history);
		// Both adapters wrap the field lists, so later code edits those lists in place and calls
		// notifyDataSetChanged.
		photoAdapter = new GfPhotoAdapter(this, photoList);
		historyadapter = new GfPhotoAdapter(this,historypbl);

	}
	@Override
	protected void initView() {
		titletext.setText("我的主诉");
		
		dialog = new Dialog(this,R.style.mydialog);
		dialog.setContentView(dialogview);
		
		btn_back.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		add_pz.setOnClickListener(this);
		take_photo.setOnClickListener(this);
		album_photo.setOnClickListener(this);
		
		show_iv.setAdapter(photoAdapter);
		// One listener serves both rows; onItemClick tells them apart by comparing the clicked
		// view's adapter.
		show_iv.setOnItemClickListener(this);
		show_history.setOnItemClickListener(this);
		

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == PZ) {
			// The bean records only the new timestamp-based path, not the fixed capture file.
			String photoName = ComUtil.getTimeName() + ".png";
			String path = Constants.BASE_PATH + photoName;
			PhotoBean pb = new PhotoBean();
			pb.setPhotoName(photoName);
			pb.setPhotoPath(path);
			ImageUtils.LcmBit(pathName, path);
			photoList.add(pb);
			photoAdapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == XC) {
			// Each album path gets its own timestamp-based name under Constants.BASE_PATH; the
			// adapter is refreshed once after the loop.
			ArrayList<String> paths = data.getStringArrayListExtra("paths");
			for (String path : paths) {
				String photoName = ComUtil.getTimeName() + ".png";
				String namepath = Constants.BASE_PATH + photoName;
				PhotoBean pb = new PhotoBean();
				pb.setPhotoName(photoName);
				pb.setPhotoPath(namepath);
				ImageUtils.LcmBit(path, namepath);
				photoList.add(pb);
			}
			photoAdapter.notifyDataSetChanged();
		}else if (resultCode == RESULT_OK && requestCode == DP_CRRENT) {
			// OK from ShowBigPicture means delete: the file is removed from disk and the entry at
			// selectedPosition from the list.
			PhotoBean photobean = photoList.get(selectedPosition);
			File file = new File(photobean.getPhotoPath());
			file.delete();
			photoList.remove(selectedPosition);
			photoAdapter.notifyDataSetChanged();
		}else if (resultCode == RESULT_OK && requestCode == DP_HISTORY) {
			PhotoBean photobean = historypbl.get(selectedPosition);
			File file = new File(photobean.getPhotoPath());
			file.delete();
			historypbl.remove(selectedPosition);
			historyadapter.notifyDataSetChanged();
			// Hides the history row after its last photo is deleted; the commit branch of onClick
			// shows it again.
			if(historypbl.size()==0){
				show_history.setVisibility(View.GONE);
			}
		}else if(resultCode==RESULT_OK&&requestCode ==201){
			String userId = Dao.getInstance("user").getData(WdzzmsActivity.this,"userId");
			if(!"".equals(userId)){
				initHostory();
			}else{
				String hideActivity = Dao.getInstance("user").getData(WdzzmsActivity.this, "user");
				if(!"1".equals(hideActivity)){
					handler.sendEmptyMessage(1);
				}else{
					this.finish();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
	   switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_commit:
			// Current photos are appended to the history first, so the saved list and the upload
			// both cover all history photos, old and new; photoList is emptied after.
			historypbl.addAll(photoList);
			historyadapter.notifyDataSetChanged();
			photoList.clear();
			if(show_history.getVisibility()==View.GONE&&historypbl.size()!=0){
				show_history.setVisibility(View.VISIBLE);
			}
			photoAdapter.notifyDataSetChanged();
			String zhuSuDesp = zhuSu_Desp.getText().toString();
			new SharedPreUtil(this);
			SharedPreUtil.saveZhusu(zhuSuDesp, historypbl);
			MyUpload myUpload = new MyUpload();
			myUpload.execute();
			break;
		case R.id.add_pz:
			dialog.show();
			break;
		case R.id.take_photo:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(pathName)));  
			startActivityForResult(intent,PZ);
			dialog.dismiss();
			break;
		case R.id.album_photo:
			Intent ablum_intent = new Intent(this,PhotoAlbumActivity.class);
			startActivityForResult(ablum_intent,XC);
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectedPosition = position;
		// Both checks run; the request code sent to ShowBigPicture records which row was tapped,
		// so the right list is changed on return.
		if(photoAdapter.equals(parent.getAdapter())){
			PhotoBean photobean = photoAdapter.getItem(position);
			Intent intent = new Intent(WdzzmsActivity.this, ShowBigPicture.class);
			intent.putExtra("photobean", photobean);
			startActivityForResult(intent,DP_CRRENT);
		}
		if(historyadapter.equals(parent.getAdapter())){
			PhotoBean photobean =  historyadapter.getItem(position);
			Intent intent = new Intent(WdzzmsActivity.this, ShowBigPicture.class);
			intent.putExtra("photobean", photobean);
			startActivityForResult(intent,DP_HISTORY);
		}
		
	}
	/**
	 * Uploads the text and all history photos keyed by photo name, so a repeated name keeps only
	 * the last file. Without a userId it returns null, so onPostExecute shows nothing, and asks
	 * the handler to open the login screen.
	 */
	private class MyUpload extends AsyncTask<Void,Void,User>{
		@Override
		protected User doInBackground(Void... params) {
			User user =null;
			Map<String,File> map = new HashMap<String,File>();
			for(PhotoBean photoBean:historypbl){
				File file = new File(photoBean.getPhotoPath());
				map.put(photoBean.getPhotoName(),file);
			}
			String userid = Dao.getInstance("user").getData(WdzzmsActivity.this,"userId");
			if(!"".equals(userid)){
				ServiceApi api = new ServiceApi(WdzzmsActivity.this);
				user = api.apiUploadZhusu(Dao.getInstance("user").getData(WdzzmsActivity.this,"userId"), zhuSu_Desp.getText().toString(), map);
			}else{
				//userid需重新获取
				handler.sendEmptyMessage(1);
			}
			return user;
		}
		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if(result!=null){
				Toast.makeText(WdzzmsActivity.this, result.getJsonBean().getMsg(WdzzmsActivity.this), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Created during activity construction on the main thread, so message 1 sent from MyUpload's
	 * background thread is handled on the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(WdzzmsActivity.this,InputPhoneActivity.class);
				startActivityForResult(intent,201);
				break;
			default:
				break;
			}
		}
	};

}
