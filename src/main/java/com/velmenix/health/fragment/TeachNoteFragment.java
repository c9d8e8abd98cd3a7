/*
 * Shows a room's teaching notes: the HTML note text goes in the list footer and the attachments
 * are listed by TeachNotesAdapter. After the view is created, getTeachNote requests the notes,
 * sending the token when one exists. TeachNoteCallback passes the parsed data to setListAdapter,
 * which renders the HTML, copies the attachments into the shared noteList and resets their state.
 * setDates then scans the room's local download folder and marks attachments whose file name
 * matches a local file as downloaded. A touch listener on the list shares vertical scrolling with
 * the parent MyScrollView, so SetparentScrollView must be called before the list is touched.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.TeachNotesAdapter;
import com.velmenix.health.bean.LocalNoteBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InteractiveNotesInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.URLImageParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeachNoteFragment extends BaseFragment {
	private View view;
	@ViewBindHelper.ViewID(R.id.teachnote_lv)
	private ListView mlistv;
	private TeachNotesAdapter mAdapter;
	private MyScrollView parentScrollView;

	private View footerView;
	private TextView footerNoteTv;
	private TextView footerNoteTWeb;
	private WebView footerNoteWeb;

	private String RoomId = "";
	private Handler mhandler = new Handler();

	@ViewBindHelper.ViewBindInfo(methodName = "BackupParent", viewId = R.id.btn_quik_up)
	private TextView Gotop;

	/**
	 * Raw screen coordinates saved on ACTION_DOWN and ACTION_UP, used to tell the swipe direction.
	 */
	private float startX, startY, endX, endY;

	/**
	 * Given to the adapter, so setListAdapter and setDates change it in place.
	 */
	private List<InteractiveNotesInfo.NotesAtt> noteList = new ArrayList<InteractiveNotesInfo.NotesAtt>();

	public void SetRoomID(String roomid) {
		this.RoomId = roomid;
	}

	public void SetparentScrollView(MyScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_teachnote;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view is returned as is, so the footer and adapter are added only once.
		if (view != null) {
			return view;
		}
		view = super.onCreateView(inflater, container, savedInstanceState);
		RoomId = getArguments().getString("LIVE_ID");
		footerView = inflater.inflate(R.layout.teachnote_footer, null);
		footerNoteTv = (TextView) footerView.findViewById(R.id.tv_note);
		footerNoteTWeb = (TextView) footerView.findViewById(R.id.tv_web_note);
		// The footer is added as not selectable, so tapping the note text does not act as a list
		// item click.
		mlistv.addFooterView(footerView, null, false);
		mAdapter = new TeachNotesAdapter(getActivity(), noteList);
		mlistv.setAdapter(mAdapter);
		mAdapter.setRoomId(RoomId);

		return view;
	}

	private void setParentScrollAble(boolean flag) {
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getTeachNote();
		mlistv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN saves the start point and falls through to MOVE, and both block parent
				// interception. UP falls through to CANCEL, which allows it again.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getRawY();
					startX = event.getRawX();
				case MotionEvent.ACTION_MOVE:
					setParentScrollAble(false);
					break;
				case MotionEvent.ACTION_UP:
					endX = event.getRawX();
					endY = event.getRawY();
					// Example: a swipe from (100,500) to (100,300) gives 0 < 200, an upward drag,
					// so the parent scrolls to its bottom to show more of the list.
					if ((startX - endX) < (startY - endY)) {
						// 向上滑动
						parentScrollView.fullScroll(View.FOCUS_DOWN);
					}
				case MotionEvent.ACTION_CANCEL:
					setParentScrollAble(true);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 获取网络数据
	 */
	private void getTeachNote() {
		ApiParams params = new ApiParams();
		if (CommonUtil.getToken() != null) {
			params.with("token", CommonUtil.getToken());
		}
		params.with("id", RoomId);
		getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/notes", params, TeachNoteCallback);
	}

	VolleyUtil.HttpCallback TeachNoteCallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			InteractiveNotesInfo temp = new Gson().fromJson(response,
					InteractiveNotesInfo.class);
			if (getActivity() != null && temp != null && temp.data != null) {
				setListAdapter(temp.data);
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// The failure toast is shown only while the fragment is still attached.
			if (getActivity() != null) {
				Toaster.show(getActivity(), "获取数据失败");
			}
		}
	};

	private void setListAdapter(InteractiveNotesInfo.Data temps) {
		// The plain footer text is hidden and the HTML notes are shown instead; URLImageParser
		// loads the images in that HTML.
		footerNoteTv.setVisibility(View.GONE);
		footerNoteTWeb.setVisibility(View.VISIBLE);
		footerNoteTWeb.setText(Html.fromHtml(temps.notes,
				new URLImageParser(footerNoteTWeb, getActivity()), null));
		mAdapter.notifyDataSetChanged();
		if (temps.notesAtt != null && temps.notesAtt.size() > 0) {
			if (mAdapter == null) {
				noteList.clear();
				noteList.addAll(temps.notesAtt);
				mAdapter = new TeachNotesAdapter(getActivity(), noteList);
				mlistv.setAdapter(mAdapter);
			} else {
				noteList.clear();
				noteList.addAll(temps.notesAtt);
			}

		}
		// Every attachment starts in state 0; setDates then sets state 2 on those found on disk.
		for (int i = 0; i < noteList.size(); i++) {
			noteList.get(i).state = 0;
		}
		mAdapter.SetIsJoin(temps.joined);
		// 等到数据非空后判断已下载的音频文件信息
		setDates(noteList);
	}

	/**
	 * Returns the name and absolute path of each plain file directly inside the folder; subfolders
	 * are skipped, and a missing folder gives an empty list because listFiles returns null.
	 */
	public List<LocalNoteBean> GetRingsFile(String fileAbsolutePath) {
		List<LocalNoteBean> ringsList = new ArrayList<LocalNoteBean>();
		File file = new File(fileAbsolutePath);
		File[] subFile = file.listFiles();
		if (subFile != null) {
			for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
				// 判断是否为文件夹
				if (!subFile[iFileLength].isDirectory()) {
					String filename = subFile[iFileLength].getName();
					LocalNoteBean mLocalRingsaBean = new LocalNoteBean();
					mLocalRingsaBean.setName(filename);
					mLocalRingsaBean.setPath(subFile[iFileLength]
							.getAbsolutePath());
					ringsList.add(mLocalRingsaBean);
				}
			}
		}
		return ringsList;
	}

	private void setDates(List<InteractiveNotesInfo.NotesAtt> mlist) {
		// Downloads are looked for in a folder named by the constant followed by the room id.
		List<LocalNoteBean> getDownloadAudioInfo = GetRingsFile(Constant.APP_TEACH_NOTE_FILES
				+ RoomId);
		for (InteractiveNotesInfo.NotesAtt mnoteBean : mlist) {
			for (LocalNoteBean mLocalRingsaBean : getDownloadAudioInfo) {
				// Matches on exact file name; attFileName must be non-null, since equals is called
				// on it. Example: an attachment named a.mp3 that is found in the folder gets that
				// file's path and state 2.
				if (mnoteBean.attFileName.equals(mLocalRingsaBean.getName())) {
					mnoteBean.localpath = mLocalRingsaBean.getPath();
					mnoteBean.state = 2;
				}
			}
		}
		mAdapter.SetDatas(mlist);
	}

	/**
	 * 点击返回顶部
	 * 
	 * @param view
	 */
	public void BackupParent(View view) {
		parentScrollView.scrollTo(10, 10);
	}

}
