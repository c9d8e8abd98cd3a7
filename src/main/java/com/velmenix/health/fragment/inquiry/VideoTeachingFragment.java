/*
 * Shows a video's attachment list with a notes footer, refreshed when an intent with the teaching
 * action arrives. onCreateView builds the view, footer and adapter once, so refreshFragment must
 * only run after it. A refresh takes the attachments, notes and bought flag from the intent and
 * puts the notes in the footer as plain text. It then marks each attachment whose file name
 * matches a file already saved in the per-video directory with that local path and state 2.
 * Finally it gives the list to the adapter and scrolls the parent view to the top.
 */
package com.velmenix.health.fragment.inquiry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.TeachNotesTwoAdapter;
import com.velmenix.health.bean.LocalNoteBean;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.model.VideoAttrInfo;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.InnerScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the class also has a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class VideoTeachingFragment extends RefreshFragment {

	@ViewBindHelper.ViewID(R.id.innerScrollView)
	private InnerScrollView mInnerScrollView;
	@ViewBindHelper.ViewID(R.id.mListView)
	private ListView mListView;
	TeachNotesTwoAdapter adapter;

	private View footerView;
	private TextView footerNoteTv;
	private TextView footerWebNote;

	private View view;
	private List<VideoAttrInfo> attrInfos=new ArrayList<VideoAttrInfo>();

	private String videoId;
	private boolean ispay;

	private ScrollView parentScrollView;

	public VideoTeachingFragment(){
		super();
	}

	/**
	 * scrollView may be null, and setDates checks for that before scrolling.
	 */
	public VideoTeachingFragment(ScrollView scrollView,String id,boolean isBought){
		super();
		videoId=id;
		ispay=isBought;
		parentScrollView=scrollView;
	}

	@Override
	protected void refreshFragment(Intent intent) {
		if(intent.getAction().equals("com.velmenix.health.action_video_teaching")){
			attrInfos.clear();
			// The adapter made in onCreateView keeps its own list reference; the new list reaches
			// it only through SetDatas in setDates.
			attrInfos = intent.getParcelableArrayListExtra("key_video_attr");
			String notes = intent.getStringExtra("key_video_notes");
			ispay = intent.getBooleanExtra("isBought", false);
			refreshView(notes);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.teaching_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning the cached view keeps the footer from being added twice and the adapter from
		// being rebuilt.
		if (view != null)
			return view;
		view = super.onCreateView(inflater, container, savedInstanceState);
		footerView = inflater.inflate(R.layout.teachnote_footer, null);
		footerNoteTv = (TextView) footerView.findViewById(R.id.tv_note);
		footerWebNote = (TextView) footerView.findViewById(R.id.tv_web_note);
		mListView.addFooterView(footerView);
		adapter = new TeachNotesTwoAdapter(getActivity(),attrInfos,ispay);
		mListView.setAdapter(adapter);

		return view;
	}

	private void refreshView(String notes) {
		footerNoteTv.setVisibility(View.GONE);
		footerWebNote.setVisibility(View.VISIBLE);
		mListView.removeFooterView(footerView);
		// Tags are dropped and entities decoded, so "<b>Dose</b> &amp; time" shows as "Dose &
		// time".
		String content = Html.fromHtml(notes).toString();		
		footerWebNote.setText(content);
		mListView.addFooterView(footerView);
		adapter.notifyDataSetChanged();
		adapter.setIsBought(ispay);
		mInnerScrollView.setParentScrollView(parentScrollView);
		adapter.setRoomId(videoId);
		setDates(attrInfos);
	}

	private void setDates(List<VideoAttrInfo> mlist) {
		// The prefix and videoId are joined with no separator added here.
		List<LocalNoteBean> info = GetRingsFile(Constant.APP_TEACH_NOTE_FILES
				+ videoId);

		for (VideoAttrInfo mnoteBean : mlist) {
			for (LocalNoteBean mLocalRingsaBean:info) {
				// Names in one directory are unique, so each attachment matches at most one file.
				if(mnoteBean.attFileName.equals(mLocalRingsaBean.getName())) {
					mnoteBean.attUrl=mLocalRingsaBean.getPath();
					mnoteBean.state = 2;
				}
			}
		}
		adapter.SetDatas(mlist);
		if(parentScrollView!=null){
			// FOCUS_BACKWARD scrolls the parent to its top.
			parentScrollView.fullScroll(View.FOCUS_BACKWARD);
		}
	}

	/**
	 * Lists only the direct files of the directory and skips subfolders; if the path is missing or
	 * not a directory, listFiles returns null and the list comes back empty.
	 */
	public List<LocalNoteBean> GetRingsFile(String fileAbsolutePath) {
		List<LocalNoteBean> ringsList = new ArrayList<LocalNoteBean>();
		LocalNoteBean mLocalRingsaBean;
		File file = new File(fileAbsolutePath);
		File[] subFile = file.listFiles();
		if (subFile != null) {
			for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
				if (subFile[iFileLength].isDirectory())
					continue;
				String filename = subFile[iFileLength].getName();
				mLocalRingsaBean = new LocalNoteBean();
				mLocalRingsaBean.setName(filename);
				mLocalRingsaBean.setPath(subFile[iFileLength].getAbsolutePath());
				ringsList.add(mLocalRingsaBean);
			}
		}
		return ringsList;
	}
}
