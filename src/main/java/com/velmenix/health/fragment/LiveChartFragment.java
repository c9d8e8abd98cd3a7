/*
 * Shows the chat of a live room in an XListView nested inside a parent MyScrollView, with all
 * messaging done through ChatService intents. Setting the room id starts a login. onInitSuccess
 * then asks for a page of history, which comes back through onPullMessageResult. There it is
 * parsed, shown and also passed to the optional parent player. Live messages arrive through
 * onReceiveMessage and are appended when the list sits at the bottom, or buffered in chatInfoList
 * until the scroll listener finds the bottom again. The paging fields and the two history flags
 * are shared between the request and result paths, and the receivers are registered in onResume
 * and unregistered in onDestroy.
 */
package com.velmenix.health.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.heaven7.xml.XmlReader;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.LiveChartAdapter;
import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PullMessageResult;
import com.velmenix.health.receiver.VideoXmppReceiversManager;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.service.elment.Group;
import com.velmenix.health.service.xmpp.ChatHistoryElement;
import com.velmenix.health.utils.BeanFactory;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.BVideoPlayView;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class LiveChartFragment extends RefreshFragment implements
		VideoXmppReceiversManager.VideoIXmppCallback, XListView.IXListViewListener, View.OnClickListener {


	/**
	 * Holds the enclosing scroll view: setParentScrollAble toggles its touch interception, and the
	 * touch handler, the first history result and BackupParent scroll it.
	 */
	public void SetparentScrollView(MyScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/**
	 * When set, the player gets every history page through addInfos and every live message through
	 * addInfo; when null, only the list shows them.
	 */
	public void setparentPlayer(BVideoPlayView parentPlayer) {
		this.parentPlayer = parentPlayer;
	}

	/**
	 * Same paging rule as onRefresh: with page 2, size 10 and 15 results, 20 > 15, so it only
	 * toasts and stops the indicators. Otherwise it asks for the next page and clears both flags
	 * so onPullMessageResult accepts the reply.
	 */
	public void LoadMoreChatHistory() {
		if (mPageNumber * mPageSize > totalResults) {
			Toaster.show(getActivity(), "数据加载完毕");
			onLoadMore();
		} else {
			mPageNumber++;
			isFirstGetHistory = false;
			isFinishedPullMsg = false;
			getChatInfo();
		}
	}

	/**
	 * Setting the room starts the XMPP login at once through initInfo, which reads preferences
	 * through getActivity, so the fragment must be attached.
	 */
	public void SetChartRoomid(String chartRoomId) {
		this.roomId = chartRoomId;
        initInfo();
	}
	public void SetJoinState(boolean isjoin) {
		this.isJoin = isjoin;
	}



	@ViewBindHelper.ViewID(R.id.listView)
	private XListView mListView;
	private LiveChartAdapter mAdapter;

	/**
	 * Page number, page size and totalResults are overwritten by every accepted history result, so
	 * the next page request follows the server's values.
	 */
	private int mPageNumber = 1;
	private int mPageSize = 10;

	private int totalResults;
	private LoginResultInfo mLoginResultInfo;
    private BVideoPlayView parentPlayer;
    private MyScrollView parentScrollView;
    private String roomId;
	private String mUsername = null;
	private String mPwd = null;
    /**
     * isFirstGetHistory marks the first load, which jumps to the latest rows; isFinishedPullMsg
     * blocks further history replies until a new page is requested.
     */
    private boolean isFirstGetHistory = true;
    private boolean isFinishedPullMsg = false;
    /**
     * Counts accepted history results: at zero initInfo clears the rows, and at one the parent is
     * scrolled near its top.
     */
    private int opentimes = 0;
    private boolean isJoin = false;

	/**
	 * Forwards XMPP broadcasts to this fragment's callback methods while registered.
	 */
	private final VideoXmppReceiversManager mXmppReceiveManager = new VideoXmppReceiversManager(
			this);
	private View view;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_livechart;
	}

	/**
	 * The inflated view is cached, so a recreated view hierarchy reuses the same view and the
	 * fields already bound to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.view != null) {
			return view;
		} else {
			this.view = super.onCreateView(inflater, container, savedInstanceState);
			return view;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // On down the parent may not intercept, so the list scrolls by itself. On up, leftward
        // travel is compared with upward travel: start (100,500) and end (90,300) give 10 < 200,
        // so the parent is scrolled to its bottom. Returning false leaves the event to the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    startX = event.getRawX();
                    setParentScrollAble(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setParentScrollAble(true);
                    break;

                case MotionEvent.ACTION_UP:
                    endX = event.getRawX();
                    endY = event.getRawY();
                    if (startX - endX < startY - endY) {
                        parentScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                    setParentScrollAble(true);
                    break;

                default:
                    break;
                }
                return false;
            }
        });
          mListView.setOnScrollListener(new XListView.OnXScrollListener() {
              @Override
              public void onXScrolling(View view) {

              }

              @Override
              public void onScrollStateChanged(AbsListView view, int scrollState) {
                  // Each idle state first clears isButtom, so live messages are buffered unless
                  // the last visible position equals the data size.
                  if(scrollState == SCROLL_STATE_IDLE){
                      int postion = view.getLastVisiblePosition();
                      isButtom =false;
                      assert mAdapter != null;
                      // at the bottom: flush the messages held back while scrolled up
                      if(postion == mAdapter.getDatas().size()){
                          List<ChatInfo> _chatInfo = mAdapter.getDatas();
                          _chatInfo.addAll(chatInfoList);
                          chatInfoList.clear();
                          isButtom = true;
                          mAdapter.notifyDataSetChanged();

                      }
                  }
              }

              @Override
              public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

              }
          });

		// Pull-load is turned off after setup, so only pull-to-refresh (onRefresh, which loads
		// older pages) stays active.
		CommonTool.initXList(mListView, this);

		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mXmppReceiveManager.registReceivers(getActivity());
	}

    private float startX;       // 起始x坐标
    private float startY;       // 起始y坐标
    private float endX;         // 结束x坐标
    private float endY;         // 结束y坐标
    private boolean isButtom = true;
    private int index = 0;


    @ViewBindHelper.ViewBindInfo(viewId = R.id.btn_quik_up, methodName = "BackupParent")
	private TextView Gotop;

	/**
	 * Rows are cleared only while no history result has been accepted yet.
	 */
	private void initInfo() {
		LoginResultInfo info = (LoginResultInfo) SystemConfig.getObject("login_info");
		launchXmpp(info);
        if (mAdapter != null &&opentimes ==0 ){
            mAdapter.getDatas().clear();
        }
	}

	private void launchXmpp(LoginResultInfo info) {
		mLoginResultInfo = info;
        userid = (String) SPUtils.get(getActivity(), "userName","");
        targetId = roomId;
		startXmppService();
	}

	/**
	 * Sends the stored mobile and password with action_login. executeReconnect reuses this method.
	 */
	private void startXmppService() {
		mUsername = (String) SPUtils.get(WishCloudApplication.application,"mobile","");
		mPwd = (String) SPUtils.get(WishCloudApplication.application,"pwd","");
		Intent intent = new Intent(getActivity(), ChatService.class);
		intent.setAction("action_login");
		intent.putExtra("username2", mUsername);
		intent.putExtra("password", mPwd);
		getActivity().startService(intent);
	}

	/**
	 * Passing false stops the parent from intercepting touches, so the inner list gets the drag;
	 * true gives interception back.
	 */
	private void setParentScrollAble(boolean flag) {
		if (parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	@Override
	public void onInitSuccess() {
		// History is requested only when the network is available; otherwise nothing is loaded
		// until another trigger.
		if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
			getChatInfo();
		}
	}

	@Override
	public void executeReconnect() {
		if (VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance())) {
			startXmppService();
		}
	}

	@Override
	public void onPullMessageResult(String element, String namespace,
			final XmlReader.Element root) {
        // A reply is accepted while a page is pending or on the first load. Setting
        // isFinishedPullMsg makes repeated replies be ignored until onRefresh or
        // LoadMoreChatHistory clears it.
        if(!isFinishedPullMsg||isFirstGetHistory){
            opentimes++;
            isFinishedPullMsg=true;
            Log.e("onPullMessageResult", "获取历史记录");
            ChatHistoryElement che = new ChatHistoryElement();
            che.parse(root);
            PullMessageResult result = (PullMessageResult) new JsonParser(
                    che.getMessageJson()).parse(PullMessageResult.class);
            mPageSize = result.pageSize;
            mPageNumber = result.pageNumber;
            totalResults = result.totalResults;

			final List<ChatInfo> infos = BeanFactory.convertToChatInfos("",
					result.getDatas());

            // The player gets the rows in server order, before the reverse below changes the order
            // for the list.
            if(parentPlayer!=null){
                parentPlayer.addInfos(infos);
            }
            Collections.reverse(infos);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter may already exist from a live message or a local send, and then
                    // the page is merged through addReverseDatas.
                    if (mAdapter == null) {
                        mAdapter = new LiveChartAdapter(infos);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.addReverseDatas(infos);
                    }

                    // The first load selects far down to show the newest rows. Later pages select
                    // header count plus ten, posted so it runs after the new rows are laid out.
                    if (isFirstGetHistory) {
                        isFirstGetHistory = false;
                        mListView.setSelection(mListView.getBottom());
                    } else {
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mListView.requestFocusFromTouch();
                                mListView.setSelection(mListView.getHeaderViewsCount() + 10);
                            }
                        });
                    }
                    mListView.removemFooterView();
                    if(1==opentimes){
                        parentScrollView.scrollTo(10, 10);
                    }
                }
            });
            // Stops the refresh and load indicators once the page is handled.
            onLoadMore();
        }
	}

	@Override
	public void onReceiveMessage(String xml) {
		// Only stanzas named message that carry a body are shown; others are dropped.
		XmlReader.Element root = new XmlReader().parse(xml);
		if (root.getName().equals("message")) {
			Group gce = new Group();
			gce.parse(root);
			if (gce.getmBody() != null ) {
				// The adapter may be created here and attached to the list. The next
				// history result then reuses it through addReverseDatas.
				if (mAdapter == null) {
					List<ChatInfo> beans = new ArrayList<>();
					mAdapter = new LiveChartAdapter(beans);
					if (getActivity() != null) {
						final LiveChartAdapter adapter = mAdapter;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mListView.setAdapter(adapter);
							}
						});
					}
				}

				final List<ChatInfo> datas = mAdapter.getDatas();
				final ChatInfo info = new ChatInfo();
				info.setDirection(ChatInfo.Direction.Left);
				// Incoming rows are drawn on the left, and an empty avatar string keeps the
				// default icon.
				if (gce.getmAVATAR() != null&&!"".equals(gce.getmAVATAR())) {
					info.setHeadIconUrl(gce.getmAVATAR());
				}
				info.setMessageInfo(gce.getmBody());
				info.setUsername(gce.getmName());
                info.userId = gce.getmUserId();
                if (parentPlayer != null) {
                    parentPlayer.addInfo(info);
                }
                // The list is changed on the UI thread, and getActivity is checked because the
                // fragment may be detached when the broadcast arrives.
                if(isButtom){
                    if(getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                datas.add(info);
                                mAdapter.notifyDataSetChanged();
                                mListView.setSelection(datas.size() + 1);
                            }
                        });
                    }

                }else{
                    // Held until the scroll listener sees the bottom and appends the whole buffer
                    // at once.
                    chatInfoList.add(info);
                }

			}
		}
	}

    /**
     * Buffer of live messages received while the user is scrolled away from the bottom.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<>();
    String userid ="";
    String targetId ="";
	/**
	 * Stores isLive as 1 and then, only when a userName is stored, requests page mPageNumber of
	 * size mPageSize for roomId with chat type 2.
	 */
	private void getChatInfo() {
        Log.e("getChatInfo", "进来了");

        SPUtils.put(getActivity(), "isLive","1");

        userid = (String) SPUtils.get(getActivity(), "userName","");
        if(!userid.equals("")){
            String chatType = "2";
            PullMessageInfo info = new PullMessageInfo(userid,roomId, chatType, mPageNumber, mPageSize);
            Intent intent = new Intent(getActivity(), ChatService.class);
            intent.setAction("action_chat_info");
            intent.putExtra("username2", mUsername);
            intent.putExtra("password", mPwd);
            intent.putExtra("pull_message", info);
            getActivity().startService(intent);
        }

	}

	/**
	 * Empty text is ignored. Otherwise the message is sent as a group chat with subject 1 plus the
	 * sender's avatar and nickname, and shown locally through addItem without waiting for the
	 * server. mLoginResultInfo must have been set by initInfo.
	 */
	public void myrealSendMsg(String con) {

		if (TextUtils.isEmpty(con)) {
			return;
		}

		String from = mLoginResultInfo.getUsername();
		String to = roomId;
		String body = con;
		int subject = 1;

		Intent intent = new Intent(getActivity(), ChatService.class);
		intent.setAction("action_group_chat");
		intent.putExtra("from", from);
		intent.putExtra("to", to);
		intent.putExtra("body", body);
		intent.putExtra("subject", subject);

		UserInfo userInfo = new UserInfo(mLoginResultInfo.getHeadIconUrl(),
				mLoginResultInfo.getNickname(), null, null,
				null);
		intent.putExtra("user_info", userInfo);
		getActivity().startService(intent);

		addItem(body);
	}


	/**
	 * A local message has no direction set and shows the stored nickName, or the default text when
	 * none is stored. The list selects the new last row.
	 */
	private void addItem(String content) {
		if (mAdapter == null) {
			mAdapter = new LiveChartAdapter(new ArrayList<ChatInfo>());
			mListView.setAdapter(mAdapter);
		}

		List<ChatInfo> datas = mAdapter.getDatas();
		ChatInfo info = new ChatInfo();
		info.setMessageInfo(content);
		info.setUsername((String) SPUtils.get(WishCloudApplication.application, "nickName","未命名"));

		datas.add(info);

		mAdapter.notifyDataSetChanged();

		mListView.setSelection(datas.size() - 1);
	}

	/**
	 * Pulling down loads the next, older page, or toasts when page times size already exceeds the
	 * total.
	 */
	@Override
	public void onRefresh() {
		if (mPageNumber * mPageSize > totalResults) {
			Toaster.show(getActivity(), "数据加载完毕");
			onLoadMore();
		} else {
			mPageNumber++;
			isFirstGetHistory = false;
            isFinishedPullMsg = false;
			getChatInfo();
		}
	}

	/**
	 * Only stops both indicators and stamps the refresh time; the other paging paths call it to
	 * finish a load.
	 */
	@Override
	public void onLoadMore() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDate());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mXmppReceiveManager.unRegistReceivers(getActivity());
	}


	/**
	 * Called through the ViewBindInfo binding of btn_quik_up, and scrolls the parent back near its
	 * top.
	 */
	public void BackupParent(View view){
		parentScrollView.scrollTo(10, 10);
	}
}
