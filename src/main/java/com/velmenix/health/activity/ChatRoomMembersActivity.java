/*
 * Shows the members of one group chat as a paged, searchable list sorted by pinyin initials, with
 * the data fetched through ChatService. onCreate reads the intent extras and asks the service to
 * log in. When the receivers report onInitSuccess, sendIQ requests page pageNo of size pageSize.
 * onPullMessageResult then parses the JSON reply, filledData assigns sort letters and sorts, and
 * setChatRoomMemberAdapter merges the result into memberList. When opened with isComeFormChatRoom,
 * rows can be picked: picks are kept in atMap, mirrored into hsvBeans for the horizontal grid,
 * counted in i, and returned as nicknames by completed.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ChatRoomMemberAdapter;
import com.velmenix.health.adapter.CreateGroupChatHsvGridViewAdapter;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.receiver.XmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.PullGroupMemberAllInfo;
import com.velmenix.health.service.elment.GroupMemberElment;
import com.velmenix.health.utils.CharacterParser;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SideBar;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.indexView.GroupMemberPinyinComparator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMembersActivity extends BaseActivity implements
		XmppReceiversManager.IXmppCallback, XListView.IXListViewListener,
		AdapterView.OnItemClickListener,
		ChatRoomMemberAdapter.SuccessSelectedListener {
	/**
	 * Registered in initInfo and unregistered in onDestroy; while registered, it delivers the
	 * login, reconnect and pull-result callbacks to this activity.
	 */
	private final XmppReceiversManager mXmppReceiveManager = new XmppReceiversManager(
			this);

	@ViewBindHelper.ViewID(R.id.tv_title)
	TextView title;
	@ViewBindHelper.ViewID(R.id.leftImage)
	ImageView leftImage;

	@ViewBindHelper.ViewID(R.id.chat_room_member_list_view)
	XListView chat_room_member_list_view;

	ChatRoomMemberAdapter mAdapter;
	/**
	 * Set in launchXmpp from the user info or the stored "userName", but no shown code reads it
	 * afterwards.
	 */
	String userid = "";

	/**
	 * Every member loaded so far, in sorted order: replaced on refresh and appended on load-more.
	 * It is also the list the adapter shows when no search filter is active.
	 */
	List<PullGroupMemberResult1> memberList = new ArrayList<PullGroupMemberResult1>();
	/**
	 * Selected members keyed by userId, so picking the same user twice keeps one entry; the grid
	 * and the result list are rebuilt from it.
	 */
	HashMap<String, PullGroupMemberResult1> atMap = new HashMap<String, PullGroupMemberResult1>();

	private String mUsername;
	private String mPwd = null;

	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_PASSWORD = "pwd";
	private int pageNo = 1;
	/**
	 * Tells setChatRoomMemberAdapter whether the next reply replaces memberList (true) or is
	 * appended (false).
	 */
	private boolean isOnRefresh = true;
	/**
	 * Also used as the end-of-data test: a reply with fewer than 50 rows disables load-more.
	 */
	private int pageSize = 50;
	/**搜索框**/
	@ViewBindHelper.ViewID(R.id.edit_search)
	EditText editSearch;
	/**拼音**/
	private CharacterParser characterParser;
	/**排序**/
	private GroupMemberPinyinComparator mPinyinComparator;
	/**字母导航**/
	@ViewBindHelper.ViewID(R.id.sidrbar)
	SideBar sidrbar;
	/**
	 * 他在哪一个界面跳转过来的(从聊天界面跳到群成员列表)
	 */
	private boolean isComeFormChatRoomActivity = false;
	/**
	 * 已选中的成员数
	 */
	int i = 0;
	/**
	 * 完成
	 */
	@ViewBindHelper.ViewID(R.id.bt_save)
	Button mComplete_TV;
	@ViewBindHelper.ViewID(R.id.hsvGridView)
	GridView hsvGridView;
	CreateGroupChatHsvGridViewAdapter mGridAdapter;
	private ArrayList<PullGroupMemberResult1> hsvBeans = new ArrayList<PullGroupMemberResult1>();
	private ArrayList<String> nickNameList = new ArrayList<String>();
	private InputMethodManager imm;
	/**
	 * Room to pull members for; if it is empty, sendIQ shows a toast and closes the screen.
	 */
	private String groupRoomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room_member);
		// Must be read before setChatRoomMemberAdapter creates the adapter, because it decides
		// whether rows are selectable and whether this activity listens for picks.
		isComeFormChatRoomActivity = getIntent().getBooleanExtra(
				"isComeFormChatRoom", false);
		initView();
		initInfo();
		initCompleted();
	}

	private void initCompleted() {
		mComplete_TV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				completed();
			}
		});
	}

	private void initView() {
		setCommonBackListener(leftImage);
		String chatName = getIntent().getStringExtra("title");
		groupRoomId = getIntent().getStringExtra(Constant.KEY_CHAT_ROOM_ID);
		title.setText(chatName);
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (mAdapter != null) {
					// getPositionForSection returns -1 when no member's sort letter starts with
					// the touched letter, so the list does not scroll in that case.
					int position = mAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						chat_room_member_list_view.setSelection(position);
					}
				}
			}
		});
		CommonTool.initXList(chat_room_member_list_view, this);
		// 实例化汉字转拼音类
		mPinyinComparator = new GroupMemberPinyinComparator();
		characterParser = CharacterParser.getInstance();
		editSearch.setFocusable(true);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入框不为空时按输入内容过滤列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		editSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							closeKeyboard();
						}
						// Returning false lets the editor's default action still run after the
						// keyboard is hidden.
						return false;
					}
				});
	}

	private void initInfo() {
		// Both branches start the login whenever login info exists, whatever the user info holds;
		// only a missing login info goes to the login check.
		if (CommonUtil.getUserInfo() != null
				&& CommonUtil.getLoginInfo() != null) {
			launchXmpp();
		} else {
			if (CommonUtil.getLoginInfo() != null) {
				launchXmpp();
			} else {
				jump2LoginIfNeed2();
			}
		}
		// Receivers are registered after the service is started; the first member pull waits for
		// onInitSuccess instead of running here.
		mXmppReceiveManager.registReceivers(this);
	}

	private void launchXmpp() {

		if (CommonUtil.getUserInfo() == null) {
			userid = (String) SPUtils.get(this, "userName", "");
		} else {
			userid = CommonUtil.getUserInfo().getMothersData().getMotherName();
		}
		startXmppService();
	}

	private void startXmppService() {

		// Credentials come from the intent and are kept so each later pull request can carry them
		// again.
		mUsername = getIntent().getStringExtra(KEY_MOBILE);
		mPwd = getIntent().getStringExtra(KEY_PASSWORD);
		Intent intent = new Intent(this, ChatService.class);
		intent.setAction("action_login");
		intent.putExtra("username2", mUsername);
		intent.putExtra("password", mPwd);
		startService(intent);
	}

	@Override
	public void onInitSuccess() {
		// First pull after the service reports it is ready; at this point pageNo is still 1 and
		// isOnRefresh is still true.
		getGroupMember();
	}

	private void getGroupMember() {
		sendIQ();
	}

	/**
	 * 拉取群聊的所有信息
	 */
	private void sendIQ() {
		Log.v("link", "groupRoomId" + groupRoomId);
		if (TextUtils.isEmpty(groupRoomId)) {
			Toaster.show(this, "未获取，用户信息，以及房间id");
			finish();
		} else {
			// Page size and number are sent as strings. For example, the third load-more asks for
			// page 4 of 50 rows.
			PullGroupMemberAllInfo pullGroupMemberAllInfo = new PullGroupMemberAllInfo(
					groupRoomId, pageSize + "", pageNo + "");
			Intent intent = new Intent(this, ChatService.class);
			intent.setAction("action_group_member_all_info");
			intent.putExtra("username2", mUsername);
			intent.putExtra("password", mPwd);
			intent.putExtra("pull_message", pullGroupMemberAllInfo);
			startService(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mXmppReceiveManager.unRegistReceivers(this);
	}

	@Override
	public void executeReconnect() {
		startXmppService();
	}

	/**
	 * Left empty; this screen handles member replies only through the XmlReader.Element variant
	 * below.
	 */
	@Override
	public void onPullMessageResult2(String type, String from,
			ArrayList<PullGroupMemberResult1> pullGroupMemberResults) {
	}

	@Override
	public void onPullMessageResult(String type, String from, XmlReader.Element msg) {
		GroupMemberElment infoEle = new GroupMemberElment();
		infoEle.parse(msg);
		String result = infoEle.getMessageJson();
		List<PullGroupMemberResult1> datas = new ArrayList<PullGroupMemberResult1>();
		try {
			// The reply body is a JSON array of member objects. A missing key throws
			// JSONException, which drops the whole page, and setChatRoomMemberAdapter and onLoad
			// are then not reached for this reply.
			JSONArray jsonArray = new JSONArray(result);
			PullGroupMemberResult1 pgmr;
			for (int i = 0; i < jsonArray.length(); i++) {
				pgmr = new PullGroupMemberResult1();
				JSONObject object = jsonArray.getJSONObject(i);
				pgmr.nickName = object.getString("nickName");
				pgmr.userId = object.getString("userId");
				pgmr.userHead = object.getString("userHead");
				pgmr.totalResults = object.getString("totalResults");
				datas.add(pgmr);
			}
			setChatRoomMemberAdapter(datas);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReceiveMessage(String msgXml) {
	}

	@Override
	public void onCloseActivity() {

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes back to the first page and marks the reply to replace memberList
		// rather than extend it.
		pageNo = 1;
		isOnRefresh = true;
		sendIQ();
	}

	@Override
	public void onLoadMore() {
		// pageNo is raised before the request, so the reply is treated as the next page and
		// appended.
		pageNo++;
		isOnRefresh = false;
		sendIQ();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<PullGroupMemberResult1> filterDateList = new ArrayList<PullGroupMemberResult1>();
		// Matching is case-sensitive: a member passes if the nickname contains the text or if
		// characterParser.getSelling(name) starts with it. Empty text restores the full
		// memberList.
		if (!TextUtils.isEmpty(filterStr)) {
			filterDateList.clear();
			for (PullGroupMemberResult1 sortModel : memberList) {
				String name = sortModel.nickName;
				if (name.contains(filterStr)
						|| characterParser.getSelling(name).startsWith(
								filterStr)) {
					filterDateList.add(sortModel);
				}
			}
			if (mAdapter != null) {
				// The adapter is pointed at a new filtered list, so later notifyDataSetChanged
				// calls keep showing that subset until the text changes.
				mAdapter.SetData(filterDateList);
			}
		} else if (mAdapter != null) {
			mAdapter.SetData(memberList);
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<PullGroupMemberResult1> filledData(
			List<PullGroupMemberResult1> data) {
		List<PullGroupMemberResult1> mSortList = new ArrayList<PullGroupMemberResult1>();
		for (int i = 0; i < data.size(); i++) {
			PullGroupMemberResult1 sortModel = data.get(i);
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
			defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
			// Only the first character of nickName decides the section; an empty nickname would
			// throw here.
			char ch = sortModel.nickName.charAt(0);
			if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
				// 将汉字转成拼音取首字母
				try {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch,
							defaultFormat);
					// Arrays.toString yields text like "[ZHANG1, ...]", so substring(1, 2) takes
					// the first letter of the first reading. For a character with no reading,
					// pinyin4j returns null, the text is "null", and "U" is taken.
					String result = Arrays.toString(pinyin);
					Log.v("link", result);
					String sortString = result.substring(1, 2)
							.toUpperCase(Locale.CANADA);
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						sortModel.sortLetters = sortString.toUpperCase();
					} else {
						sortModel.sortLetters = "#";
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				if (Character.toString(ch).matches("[A-Z]")) {
					// 将首字母进行排序
					sortModel.sortLetters = sortModel.nickName.toUpperCase();
				} else if (Character.toString(ch).matches("[a-z]")) {
					// 将首字母进行排序
					sortModel.sortLetters = sortModel.nickName.toUpperCase();
				} else {
					// 其他字符归入#
					sortModel.sortLetters = "#";
				}
			}
			mSortList.add(sortModel);
		}
		MemberSortUtil memberSortUtil = new MemberSortUtil();
		// Sorting happens per page, so after a load-more memberList is the earlier sorted pages
		// followed by the newly sorted page, not one globally sorted list.
		Collections.sort(mSortList, memberSortUtil);
		return mSortList;
	}

	/**
	 * 已排序的拼音排序算法
	 *
	 */
	@SuppressWarnings("rawtypes")
	public class MemberSortUtil implements Comparator<PullGroupMemberResult1> {
		@SuppressWarnings("unchecked")
		@Override
		public int compare(PullGroupMemberResult1 lhs,
				PullGroupMemberResult1 rhs) {
			// A Chinese-locale Collator compares the sortLetters strings, so "#" entries order
			// according to that collator and not by ASCII.
			Comparator cmp = Collator.getInstance(java.util.Locale.CHINA);
			return cmp.compare(lhs.sortLetters, rhs.sortLetters);
		}
	}

	private void setChatRoomMemberAdapter(List<PullGroupMemberResult1> list) {
		// Both branches append the sorted page; refresh first clears the list so old pages do not
		// remain.
		if (isOnRefresh) {
			memberList.clear();
			memberList.addAll(filledData(list));
		} else {
			memberList.addAll(filledData(list));
		}
		if (mAdapter == null) {
			mAdapter = new ChatRoomMemberAdapter(this,
					isComeFormChatRoomActivity);
			// The adapter receives memberList itself, so the later appends only need
			// notifyDataSetChanged.
			mAdapter.SetData(memberList);
			if (isComeFormChatRoomActivity) {
				mAdapter.setSuccessSelectedListener(this);
			}
			chat_room_member_list_view.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// A short page is taken as the last page. For example, 37 rows against a page size of 50
		// turns load-more off, and a full page of 50 keeps it on.
		if (list.size() < pageSize) {
			chat_room_member_list_view.setPullLoadEnable(false);
		} else {
			chat_room_member_list_view.setPullLoadEnable(true);
		}
		// Ends both the refresh and the load-more animations, whichever one started this pull, and
		// stamps the refresh time.
		onLoad();
	}

	private void onLoad() {
		chat_room_member_list_view.stopLoadMore();
		chat_room_member_list_view.stopRefresh();
		chat_room_member_list_view.setRefreshTime(CommonUtil.getCurrentDate());
	}

	private void closeKeyboard() {
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public void successSelectedCallback(final PullGroupMemberResult1 bean,
			boolean isAt, int position) {
		// isAt true means the row was just picked and false means it was unpicked. The button
		// hides only when the count drops back to 0.
		if (isAt == true) {
			i++;
			atMap.put(bean.userId, bean);
			mComplete_TV.setVisibility(View.VISIBLE);
			mComplete_TV.setText("完成" + "(" + i + ")");
		} else {
			i--;
			if (i == 0) {
				mComplete_TV.setVisibility(View.GONE);
			} else {
				mComplete_TV.setVisibility(View.VISIBLE);
				mComplete_TV.setText("完成" + "(" + i + ")");
			}
			atMap.remove(bean.userId);
		}
		hsvBeans.clear();
		// hsvBeans is rebuilt from the map, so the grid follows HashMap iteration order, not the
		// order in which members were picked.
		for (String key : atMap.keySet()) {
			hsvBeans.add(atMap.get(key));
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int size = hsvBeans.size();
		float density = dm.density;
		// Each cell gets 48 dp plus 6 dp of room. For example, 3 picks at density 2.0 give a grid
		// 324 px wide, with 100 px columns and one column per pick, so it lays out as a single
		// row.
		int gridviewWidth = (int) (size * (48 + 6) * density);
		int itemWidth = (int) (50 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		hsvGridView.setLayoutParams(params);
		hsvGridView.setColumnWidth(itemWidth);
		hsvGridView.setHorizontalSpacing(5);
		hsvGridView.setStretchMode(GridView.NO_STRETCH);
		hsvGridView.setNumColumns(size);
		if (mGridAdapter == null) {
			mGridAdapter = new CreateGroupChatHsvGridViewAdapter(this, hsvBeans);
			hsvGridView.setAdapter(mGridAdapter);
			hsvGridView.setOnItemClickListener(this);
		} else {
			mGridAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes hsvBeans, so tapping a grid avatar unpicks that member.
		final PullGroupMemberResult1 bean = hsvBeans.get(position);
		for (int i = 0; i < mAdapter.flist.size(); i++) {
			PullGroupMemberResult1 data = mAdapter.flist.get(i);
			// Clears the selected flag on every adapter row with the same userId, so the main
			// list's check state matches the removal.
			if (bean.userId.equals(data.userId)) {
				mAdapter.flist.get(i).isSelected = false;
			}
		}
		i--;
		if (i == 0) {
			mComplete_TV.setVisibility(View.GONE);
		} else {
			mComplete_TV.setVisibility(View.VISIBLE);
			mComplete_TV.setText("完成" + "(" + i + ")");
		}
		mAdapter.notifyDataSetChanged();
		atMap.remove(bean.userId);
		hsvBeans.clear();
		for (String key : atMap.keySet()) {
			hsvBeans.add(atMap.get(key));
		}
		// mGridAdapter was built on hsvBeans, so refilling that same list and notifying is enough
		// to refresh the grid.
		mGridAdapter.notifyDataSetChanged();
	}

	private void completed() {
		Intent mIntent = new Intent();
		for (int i = 0; i < hsvBeans.size(); i++) {
			PullGroupMemberResult1 bean = hsvBeans.get(i);
			// Names are appended to the nickNameList field, and the result is the nicknames in
			// grid order, sent back to the caller under "nickNameList".
			nickNameList.add(bean.nickName);
		}
		mIntent.putStringArrayListExtra("nickNameList", nickNameList);
		// 设置结果，并进行传送
		this.setResult(RESULT_OK, mIntent);
		this.finish();
	}

}
