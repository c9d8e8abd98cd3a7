/*
 * Shows one circle's detail screen: a header view with the circle's photo, counts, subject and
 * membership button, a list of pinned top letters, and three tabbed letter lists (all, cream,
 * mine) with pull-to-refresh and paging. Each tab has its own list view, adapter, page number and
 * page count fields, and setCurrParams copies the chosen tab's set, with its base URL, into the
 * shared curr fields that the request builders, the letter callback and onLoad read.
 * setCurrLetterPageNo and setLetterList write changes back to the tab's own fields. Requests go
 * out through getRequest with HttpCallback objects whose handlers parse JSON, fill the header and
 * lists, and attach the header view to whichever list is current. Separately, local broadcasts
 * from the fetal movement service become handler messages that show a counter and countdown bar
 * while that service runs.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.android.volley.extra.ImageParam.Type;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.circle.AddLetterTwoActivity;
import com.velmenix.health.adapter.CircleTopBbsAdapter;
import com.velmenix.health.adapter.GroupDetailBbsAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.VolleyUtil.HttpCallback;
import com.velmenix.health.protocol.model.CircleDetailResult;
import com.velmenix.health.protocol.model.CircleDetailResult.CircleDetailData;
import com.velmenix.health.protocol.model.CircleTopLetterResult;
import com.velmenix.health.protocol.model.CircleTopLetterResult.TopLetterData;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.LetterResult.LetterData;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/*
 *圈子详情
 */
public class GroupDetailActivity extends BaseActivity implements XListView.IXListViewListener, GroupDetailBbsAdapter.upDataSourceListDataListener {
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.rightImage)
    private ImageButton mIb_search;
    @ViewBindHelper.ViewID(R.id.lv_other_letter)
    private ListView mLv_other_letter;
    @ViewBindHelper.ViewID(R.id.rg_head_buttons)
    private RadioGroup mRg_buttons;
    @ViewBindHelper.ViewID(R.id.rb_all)
    private RadioButton mRb_all;
    @ViewBindHelper.ViewID(R.id.rb_cream)
    private RadioButton mRb_cream;
    @ViewBindHelper.ViewID(R.id.rb_mine)
    private RadioButton mRb_mine;
    @ViewBindHelper.ViewID(R.id.fetal_click_times)
    private TextView fetalClickTimes;
    @ViewBindHelper.ViewID(R.id.tv_left_time)
    private TextView tvLeftTime;
    /**
     * Bound together with a click method: a tap on the fetal bar calls methodOnClick, which
     * forwards the tap to the service.
     */
    @ViewBindHelper.ViewBindInfo(methodName = "methodOnClick", viewId = R.id.fetal_lin_home)
    private LinearLayout fetalLinHome;

    /**
     * A tap on this button calls addLetter, which opens the write-letter screen only when a token
     * exists.
     */
    @ViewBindHelper.ViewBindInfo(methodName = "addLetter", viewId = R.id.ib_add_letter)
    private ImageButton ib_add_letter;

    /**
     * Read from the "text" extra in onCreate and put into every circle request, including join,
     * quit, detail, top letters and each tab's letter URL.
     */
    private String mCircleId;
    private View mInclude_circle_top;
    private ExpandNetworkImageView mEnIv;//头像
    private TextView mTv_subject;//圈子主题
    private TextView mTv_content;//圈子内容
    private TextView mTv_attention_count;//关注数
    private TextView mTv_comment_count;//心得数
    private ImageButton mIb_add_circle;//加入圈子 退出圈子
    /**
     * Membership flag. It is set from the detail response, the attendance check and the join and
     * quit callbacks, and it picks between quit and join in addToCircle.
     */
    public boolean isAttend = false;//是否已加入圈子
    private ListView mLv_topLetter;// 置顶心得
    private CircleTopBbsAdapter mTopLetterAdapter;
    /**
     * Used both as the pageSize query value and as the divisor when the letter page count is
     * derived from the server total.
     */
    private int mOtherPageSize = 20;//固定数量
    private int mTopPageNumber = 1;//页号
    private int mTopTotalPage = 2;//总页数
    private int mTopPageSize = 20;//固定数量

    /**
     * Backing list for the top-letter adapter; it is cleared before the top list is requested
     * again so that old rows are not kept.
     */
    private List<CircleTopLetterResult.TopLetterData> mTopLetterList = new ArrayList<CircleTopLetterResult.TopLetterData>();

    /**
     * Fetal service state read in onCreate; mhandler drops every fetal message while it equals "2"
     * or "3".
     */
    private String stateflag = "";

    /**
     * Action of the global broadcast handled by mAttentionReceiver; on receipt the current tab and
     * the header are reloaded from page 1.
     */
    public static final String ACTION_REFRESH = "com.velmenix.health.CircleDetailFragment_refresh";
    private String MYTitle;//标题
    /**
     * Reloads after an outside change: it resets the current tab to page 1, stores that page in
     * the tab's own field, and drops both the current letter adapter and the top adapter so that
     * getInitNetData requests letters, detail and top letters again.
     */
    private BroadcastReceiver mAttentionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_REFRESH.equals(action)) {
                // Marks the reload as a refresh so that setLetterList and setTopLetters rebuild
                // their lists instead of appending to them.
                isRefresh = true;
                currLetterPageno = 1;
                switch (mlettertype) {
                    case 0:
                        allLetterPageno = currLetterPageno;
                        break;
                    case 1:
                        gLetterPageno = currLetterPageno;
                        break;
                    case 2:
                        myLetterPageno = currLetterPageno;
                        break;
                }
                // With both adapters null, getInitNetData takes its request branches rather than
                // the branch that only reattaches the header.
                currLetterAdapter = null;
                mTopLetterAdapter = null;
                getInitNetData();
            }
        }
    };
    /**
     * Handed to each GroupDetailBbsAdapter created here; every message it receives is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the screen: registers the refresh receiver, sets the layout, inflates the header
     * view, reads the circle id, wires the title bar and tab group, selects the all tab, and loads
     * the fetal service state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the global context, not the local manager, and only removed in
        // onDestroy, so refresh broadcasts are handled while the activity sits in the background.
        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        registerReceiver(mAttentionReceiver, filter);

        setContentView(R.layout.activity_circle_detail);


        // Inflated without a parent; it is attached later as a list header by setCircleDetail,
        // setLetterList or getInitNetData, to whichever tab list is current at that time.
        mInclude_circle_top = View.inflate(this, R.layout.include_circle_top, null);
        initLetterTop();

        mCircleId = getIntent().getStringExtra("text");

        // 设置顶部控件
        setCommonBackListener(mIv_back);
        mTv_title.setText("");
        mIb_search.setVisibility(View.VISIBLE);
        mIb_search.setOnClickListener(this);

        // Each checked tab resets all three colors, highlights itself, stores its index in
        // mlettertype and copies its state into the curr fields before loading. The listener is
        // attached before rb_all is checked, so a change of state from that call goes through here
        // and loads tab 0.
        mRg_buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        setDefaultValue();
                        mRb_all.setTextColor(getResources().getColor(R.color.theme_red));
                        mlettertype = 0;
                        setCurrParams(mlettertype);
                        break;
                    case R.id.rb_cream:
                        setDefaultValue();
                        mRb_cream.setTextColor(getResources().getColor(R.color.theme_red));
                        mlettertype = 1;
                        setCurrParams(mlettertype);
                        break;
                    case R.id.rb_mine:
                        setDefaultValue();
                        mRb_mine.setTextColor(getResources().getColor(R.color.theme_red));
                        mlettertype = 2;
                        setCurrParams(mlettertype);
                        break;
                    default:
                        break;
                }
                Log.e("ss", "changed");
                // Called for every change, known id or not; for a tab already loaded its saved
                // adapter is non-null, so only the header is reattached and no letter request is
                // made.
                getInitNetData();
            }
        });

        ((RadioButton)mRg_buttons.findViewById(R.id.rb_all)).setChecked(true);
        // Wires pull listeners on the three tab lists and item clicks on the top list and the tab
        // lists; it needs the annotated list views already bound.
        setLvClick();
        // The in-memory config value is preferred; shared preferences are the fallback when it is
        // null or empty.
        stateflag = (String) SystemConfig.getObject("key_babe_state");
        if (TextUtils.isEmpty(stateflag)) {
            stateflag = SPUtils.getSP().getString("key_babe_state", "");
        }
    }


    /**
     * Runs on each return to the screen: syncs the mine tab with login state, hides the fetal bar,
     * starts listening to the fetal service and rechecks membership.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without a token the mine tab is hidden, because its request depends on the token
        // appended to the URL.
        if (CommonUtil.getToken() == null) {
            if (mRb_mine.getVisibility() == View.VISIBLE)
                mRb_mine.setVisibility(View.GONE);
        } else {
            if (mRb_mine.getVisibility() == View.GONE)
                mRb_mine.setVisibility(View.VISIBLE);
        }

        // The bar stays hidden until the service sends a running broadcast, which shows it again
        // through message 2.
        if(fetalLinHome.getVisibility() == View.VISIBLE){
            fetalLinHome.setVisibility(View.GONE);
        }

        // 注册胎动服务的本地广播
        registerLocalReceiver(myClickReceiver);
        // The attendance check runs only while not attended, so a membership gained on another
        // screen is picked up on return; a quit made elsewhere is not rechecked here.
        if (!isAttend) {
            initIFAddCircle();
        }
    }

    /**
     * Paired with onResume so that the local receiver is registered only while the activity is in
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterLocalReceiver(myClickReceiver);
    }

    /**
     * Divider views in the header; setTopLetters shows them only when there is at least one top
     * letter.
     */
    private View view1, view2;

    /**
     * Looks up the header's child views in the inflated view, not in the activity layout, and
     * routes the membership button to addToCircle.
     */
    private void initLetterTop() {
        mLv_topLetter = (ListView) mInclude_circle_top.findViewById(R.id.lv_top_letter);
        view1 = mInclude_circle_top.findViewById(R.id.view1);
        view2 = mInclude_circle_top.findViewById(R.id.view2);
        mEnIv = (ExpandNetworkImageView) mInclude_circle_top.findViewById(R.id.eniv);
        mTv_subject = (TextView) mInclude_circle_top.findViewById(R.id.tv_subject);
        mTv_content = (TextView) mInclude_circle_top.findViewById(R.id.tv_content);
        mTv_attention_count = (TextView) mInclude_circle_top.findViewById(R.id.tv_attention_count);
        mTv_comment_count = (TextView) mInclude_circle_top.findViewById(R.id.tv_comment_count);
        mIb_add_circle = (ImageButton) mInclude_circle_top.findViewById(R.id.ib_add_circle);
        mIb_add_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addToCircle();
            }
        });
    }

    /**
     * Pull-to-load is enabled on all three tab lists, and this activity receives their onRefresh
     * and onLoadMore calls whichever tab is current.
     */
    private void setLvClick() {
        allLetterLv.setPullLoadEnable(true);
        allLetterLv.setXListViewListener(this);
        gLetterLv.setPullLoadEnable(true);
        gLetterLv.setXListViewListener(this);
        myLetterLv.setPullLoadEnable(true);
        myLetterLv.setXListViewListener(this);
        mLv_topLetter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to the top list in this class, so the position indexes
                // the top adapter directly.
                TopLetterData data = mTopLetterAdapter.getItem(position);
                jump2LetterDetail(parent.getContext(), data.getId());
            }
        });
        setLetterClick();
    }

    /**
     * 点击item 弹出
     *
     * @param ctx
     * @param postId post编号
     */
    private void jump2LetterDetail(Context ctx, String postId) {
        // The detail screen receives the post id and the current membership flag as read at the
        // moment of the tap.
        Bundle b = new Bundle();
        b.putString("post_id", postId);
        b.putBoolean("isAdded", isAttend);

        launchActivity(PatientLetterDetailActivity.class, b);
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    /**
     * Asks the detail endpoint whether the user has joined, only when a token exists; with no
     * token nothing is sent and isAttend is left as it is.
     */
    private void initIFAddCircle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog), true);
        if (CommonUtil.getToken() != null) {
            getRequest(UrlConfig.getCircleDetailUrl(mCircleId, CommonUtil.getToken()), new HttpCallback() {

                @Override
                public void onResponse(String url, String response) {
                    CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);
                    // Only a positive answer changes state; a not-attended answer or an error
                    // leaves isAttend and the button unchanged.
                    if (result.isResponseOk()) {
                        if (result.getCircleDetailData().isAttentioned()) {
                            isAttend = true;
                            // The ic_jia drawable marks a joined circle and ic_jian a circle not
                            // joined, the same pairing setCircleDetail and the quit callback use.
                            mIb_add_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_jia));
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            }, bundle);
        }
    }

    /**
     * 重置button默认选中状态
     */
    private void setDefaultValue() {
        // Resets all three tab labels to white so that only the tab chosen afterwards ends up
        // highlighted.
        mRb_all.setTextColor(getResources().getColor(R.color.white));
        mRb_cream.setTextColor(getResources().getColor(R.color.white));
        mRb_mine.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Opens the hot words search screen for the title bar's right button; other ids go only to the
     * base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rightImage:// 进入搜索
                Intent intent = new Intent(this, GroupHotWordsSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Reached through the ViewBindInfo binding on the fetal bar; it sends a "click_action" intent
     * to FetalQuickenService, whose replies come back as local broadcasts.
     */
    public void methodOnClick(View view) {
        switch (view.getId()) {
            case R.id.fetal_lin_home://点击首页的点击框
                Intent clickIntent = new Intent(this, FetalQuickenService.class);
                clickIntent.setAction("click_action");
                startService(clickIntent);
                break;
        }
    }

    /**
     * Without a token the tap does nothing; there is no redirect to login here.
     */
    public void addLetter(View v) {
        if (getToken()!=null){
            enterAddLetter();
        }
    }

    /**
     * Passes the circle id and current token to the write-letter screen, using the same extra keys
     * as onLogined.
     */
    private void enterAddLetter() {
        Bundle b = new Bundle();
        b.putString("text", mCircleId);
        b.putString("token", getToken());
        launchActivity(AddLetterTwoActivity.class, b);
        overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
    }

    /**
     * Toggles membership: without a token it opens phone login, otherwise it sends a quit request
     * when attended and a join request when not; the callbacks update isAttend only after a
     * successful response.
     */
    public void addToCircle() {
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
        } else {
            if (isAttend) {
                getRequest(UrlConfig.getCircleQuitUrl(mCircleId, CommonUtil.getToken()), mQuitCircleCallback);
            } else {
                getRequest(UrlConfig.getCircleAddUrl(mCircleId, CommonUtil.getToken()), mAddToCircleCallback);
            }
        }
    }

    /**
     * Joins without checking isAttend first; on success the callback opens the write-letter
     * screen.
     */
    public void addToCircleAndSendLetter() {
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
        } else {
            getRequest(UrlConfig.getCircleAddUrl(mCircleId, CommonUtil.getToken()), mAddToCircleAndSendLetterCallback);
        }
    }

    /**
     * After login, membership is checked again with the new token and the write-letter screen is
     * opened with the token from the login result.
     */
    @Override
    protected void onLogined(LoginResultInfo info) {
        initIFAddCircle();
        Bundle b = new Bundle();
        b.putString("text", mCircleId);
        b.putString("token", info.getToken());
        launchActivity(AddLetterTwoActivity.class, b);
        overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
    }

    /**
     * 顶部列表回调
     */
    private final HttpCallback mTopCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            // A null parse result or an error status is dropped with no change to the top list.
            final CircleTopLetterResult result = new JsonParser(response).parse(CircleTopLetterResult.class);
            if (result != null && result.isResponseOk()) {
                // The list update is posted through MainWorker so that views are touched from the
                // main thread.
                MainWorker.post(new Runnable() {

                    @Override
                    public void run() {
                        mTopTotalPage = (Integer.parseInt(result.getTotals()) + mTopPageNumber) / mTopPageNumber;
                        setTopLetters(result.getTopLetterDatas());
                    }
                });
            }
        }
    };

    /**
     * 全部心得、精华心得、我参与的心得列表回调
     */
    private final HttpCallback mOtherCallback = new AbshttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // A response for another tab clears a pending refresh and is dropped. On error, a
            // pending refresh is cleared, a page advanced by onLoadMore is stepped back and the
            // pull indicators are stopped.
            if (!url.startsWith(currLetterUrl + "?")) {
                isRefresh = false;
                return;
            }
            // Example: onLoadMore raised the saved page from 2 to 3 before sending; when that
            // request fails the page goes back to 2, so the next pull asks for page 3 again. A
            // refresh starts at page 1 and is not stepped back.
            if (!isRefresh && currLetterPageno > 1) {
                setCurrLetterPageNo(--currLetterPageno);
            }
            isRefresh = false;
            onLoad();
        }

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            if (!url.startsWith(currLetterUrl + "?")) {
                isRefresh = false;
                return;
            }
            LetterResult result = new JsonParser(response).parse(LetterResult.class);
            if (result.isResponseOk()) {
                // Total rows become a page count by adding one page size before dividing: with 45
                // rows and size 20, (45 + 20) / 20 = 3.
                currLetterTotalPage = (Integer.parseInt(result.getTotals()) + mOtherPageSize) / mOtherPageSize;
                setLetterList(result.getLetterDatas());
            } else {
                isRefresh = false;
            }
        }
    };

    /**
     * 添加圈子回调
     */
    private final HttpCallback mAddToCircleCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }

        @Override
        public void onResponse(String url, String response) {
            // A failed join leaves the button, isAttend and the other screens unchanged, since
            // nothing happens outside the ok branch.
            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
            if (result.isResponseOk()) {
                mIb_add_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_jia));
                isAttend = true;
                showToast(R.string.prompt_add_circle_success);
                // Two global broadcasts tell other screens that membership changed; neither uses
                // ACTION_REFRESH, so this activity does not reload itself.
                Intent intent = new Intent("action_refresh_activity");
                sendBroadcast(intent);
                Intent refreshFragmentIntent = new Intent("action_refresh_fragment");
                sendBroadcast(refreshFragmentIntent);
            }
        }
    };

    /**
     * 添加圈子并写心得回调
     */
    private final HttpCallback mAddToCircleAndSendLetterCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }

        @Override
        public void onResponse(String url, String response) {

            // On success the user is marked as joined before enterAddLetter opens the write-letter
            // screen.
            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
            if (result.isResponseOk()) {
                isAttend = true;
                mIb_add_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_jia));
                showToast(R.string.prompt_add_circle_and_enter_letter_success);
                enterAddLetter();
            }
        }
    };

    /**
     * 退出群组回调
     */
    private final HttpCallback mQuitCircleCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }

        @Override
        public void onResponse(String url, String response) {

            // On success the button goes back to the not-joined drawable and the same two refresh
            // broadcasts as a join are sent.
            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
            if (result.isResponseOk()) {
                mIb_add_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_jian));
                isAttend = false;
                showToast(R.string.prompt_quit_circle_success);
                Intent intent = new Intent("action_refresh_activity");
                sendBroadcast(intent);
                Intent refreshFragmentIntent = new Intent("action_refresh_fragment");
                sendBroadcast(refreshFragmentIntent);
            }
        }
    };

    /**
     * 圈子详细信息回调
     */
    private final HttpCallback mCircleDetailCallback = new HttpCallback() {

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            // Only an ok response reaches setCircleDetail; an error leaves the header as it was.
            CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);
            if (result.isResponseOk()) {
                setCircleDetail(result);

            }
        }
    };
    /**
     * Index of the selected tab: 0 all, 1 cream, 2 mine. Every switch on it handles only these
     * three values.
     */
    private int mlettertype = 0;// 记录所选心得点，默认全部心得
    /**
     * Shared working state for the selected tab; request builders, callbacks and onLoad read only
     * these, so setCurrParams has to run before them.
     */
    private String currLetterUrl = null;
    private XListView currLetterLv = null;
    private GroupDetailBbsAdapter currLetterAdapter = null;
    private int currLetterPageno = 1;
    /**
     * Starts at 2, so with page 1 onLoadMore is allowed to request page 2 before a response has
     * set the real count.
     */
    private int currLetterTotalPage = 2;
    // 全部心得
    @ViewBindHelper.ViewID(R.id.lv_letter_all)
    private XListView allLetterLv = null;
    /**
     * Per-tab saved state, kept while the tab is hidden and copied back into the curr fields when
     * it is selected again; the 566 and 572 groups follow the same pattern.
     */
    private GroupDetailBbsAdapter allLetterAdapter = null;
    private int allLetterPageno = 1;
    private int allLetterTotalPage = 2;
    // 精华
    @ViewBindHelper.ViewID(R.id.lv_letter_great)
    private XListView gLetterLv = null;
    private GroupDetailBbsAdapter gLetterAdapter = null;
    private int gLetterPageno = 1;
    private int gLetterTotalPage = 2;
    // 我参与的
    @ViewBindHelper.ViewID(R.id.lv_letter_me)
    private XListView myLetterLv = null;
    private GroupDetailBbsAdapter myLetterAdapter = null;
    private int myLetterPageno = 1;
    private int myLetterTotalPage = 2;

    /**
     * True between the start of a refresh and the next letter response; it blocks a second refresh
     * and makes the list handlers replace instead of append.
     */
    private boolean isRefresh = false;//是否刷新

    /**
     * Copies one tab's saved state into the curr fields and shows only that tab's list; a type
     * outside 0 to 2 changes nothing.
     */
    @SuppressLint("NewApi")
    public void setCurrParams(int type) {
        switch (type) {
            case 0:
                currLetterUrl = UrlConfig.BaseCircleAllLetterUrl;
                currLetterLv = allLetterLv;
                currLetterAdapter = allLetterAdapter;
                currLetterPageno = allLetterPageno;
                currLetterTotalPage = allLetterTotalPage;

                // 设置可见性
                if (allLetterLv.getVisibility() == View.GONE)
                    allLetterLv.setVisibility(View.VISIBLE);
                if (gLetterLv.getVisibility() == View.VISIBLE)
                    gLetterLv.setVisibility(View.GONE);
                if (myLetterLv.getVisibility() == View.VISIBLE)
                    myLetterLv.setVisibility(View.GONE);

                // The shared gestureDetector is assigned once per list, the first time its tab is
                // selected.
                if (allLetterLv.gestureDetector == null)
                    allLetterLv.gestureDetector = gestureDetector;
                break;
            case 1:
                currLetterUrl = UrlConfig.BaseCircleMarrowLetterUrl;
                currLetterLv = gLetterLv;
                currLetterAdapter = gLetterAdapter;
                currLetterPageno = gLetterPageno;
                currLetterTotalPage = gLetterTotalPage;

                // 设置可见性
                if (allLetterLv.getVisibility() == View.VISIBLE)
                    allLetterLv.setVisibility(View.GONE);
                if (gLetterLv.getVisibility() == View.GONE)
                    gLetterLv.setVisibility(View.VISIBLE);
                if (myLetterLv.getVisibility() == View.VISIBLE)
                    myLetterLv.setVisibility(View.GONE);
                if (gLetterLv.gestureDetector == null)
                    gLetterLv.gestureDetector = gestureDetector;
                break;
            case 2:
                currLetterUrl = UrlConfig.BaseCircleMyLetterUrl;
                currLetterLv = myLetterLv;
                currLetterAdapter = myLetterAdapter;
                currLetterPageno = myLetterPageno;
                currLetterTotalPage = myLetterTotalPage;

                // 设置可见性
                if (allLetterLv.getVisibility() == View.VISIBLE)
                    allLetterLv.setVisibility(View.GONE);
                if (gLetterLv.getVisibility() == View.VISIBLE)
                    gLetterLv.setVisibility(View.GONE);
                if (myLetterLv.getVisibility() == View.GONE)
                    myLetterLv.setVisibility(View.VISIBLE);
                if (myLetterLv.gestureDetector == null)
                    myLetterLv.gestureDetector = gestureDetector;
                break;
        }
    }

    /**
     * Called by the current list's pull-down; a second pull while a refresh is still pending only
     * stops the indicators.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            Handler handler01 = WishCloudApplication.handler;
            // The reset to page 1 and the reload run after a short delay on the application
            // handler, not at once.
            handler01.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currLetterPageno = 1;
                    switch (mlettertype) {
                        case 0:
                            allLetterPageno = currLetterPageno;
                            break;
                        case 1:
                            gLetterPageno = currLetterPageno;
                            break;
                        case 2:
                            myLetterPageno = currLetterPageno;
                            break;
                    }
                    isRefresh = true;
                    getInitData();
                }
            }, 200);
        } else {
            // Stops the indicators of the second pull; the first refresh is still in progress.
            onLoad();
        }
    }

    /**
     * Full refresh: it empties the current adapter and footer, then requests page currLetterPageno
     * of the current tab, the top letters, the circle detail and the membership state, each with
     * the dialog flag.
     */
    private void getInitData() {
        try {
            // Rows are cleared before the request, so an error during refresh leaves the list
            // empty.
            if (currLetterAdapter != null) {
                currLetterAdapter.getDatas().clear();
                currLetterLv.removemFooterView();
            }

            String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
            // The token is appended only for the mine tab and only when logged in, e.g.
            // "?snsId=…&pageSize=20&pageNo=1&token=…".
            if (mlettertype == 2
                    && CommonUtil.getToken() != null) {
                letterUrl += "&token=" + CommonUtil.getToken();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(getString(R.string.isShowDialog), true);
            getRequest(letterUrl, mOtherCallback, bundle);
            // The top list is emptied here so that an appending setTopLetters call after a cleared
            // isRefresh does not duplicate old rows.
            if (mTopLetterList != null) {
                mTopLetterList.clear();
            }
            getRequest(UrlConfig.getCircleTopLetterUrl(mCircleId, mTopPageNumber, mTopPageSize), mTopCallback, bundle);
            getRequest(UrlConfig.getCircleDetailUrl(mCircleId, CommonUtil.getToken()), mCircleDetailCallback, bundle);
            initIFAddCircle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads only what is missing: letters when the current tab has no adapter, detail and top
     * letters when no top adapter exists; otherwise it only makes sure the header view is on the
     * current list.
     */
    private void getInitNetData() {
        Log.e("xxss", currLetterAdapter + ":" + mTopLetterAdapter);
        // A tab whose adapter was saved earlier is shown from memory and not requested again.
        if (currLetterAdapter == null) {
            String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
            if (mlettertype == 2
                    && CommonUtil.getToken() != null) {
                letterUrl += "&token=" + CommonUtil.getToken();
            }
            getRequest(letterUrl, mOtherCallback);
        }
        if (mTopLetterAdapter == null) {
            getRequest(UrlConfig.getCircleDetailUrl(mCircleId, CommonUtil.getToken()), mCircleDetailCallback);
            getRequest(UrlConfig.getCircleTopLetterUrl(mCircleId, mTopPageNumber, mTopPageSize), mTopCallback);
            initIFAddCircle();
        } else {
            // Fewer than two headers is taken to mean the header view is not on this list yet; the
            // adapter and header are then set on the list that setCurrParams made current.
            if (mInclude_circle_top != null && currLetterLv.getHeaderViewsCount() < 2) {
                if (currLetterAdapter == null) {
                    currLetterAdapter = new GroupDetailBbsAdapter(new ArrayList<LetterData>(), handler);
                }
                currLetterLv.setAdapter(currLetterAdapter);
                currLetterLv.addHeaderView(mInclude_circle_top);
            }
        }
    }

    /**
     * Called by the current list's pull-up; it stops at the last known page and otherwise asks for
     * the next page after a short delay.
     */
    @Override
    public void onLoadMore() {
        // Example: with 45 rows the page count is 3, so on page 3 a pull shows a toast and only
        // stops the indicators.
        if (currLetterPageno >= currLetterTotalPage) {
            Toaster.show(this, "亲，没数据啦！");
            onLoad();
        } else {
            Handler handler = WishCloudApplication.handler;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page number is advanced before the request and saved to the tab's own
                    // field. A failed request steps it back in the error callback.
                    setCurrLetterPageNo(++currLetterPageno);
                    String letterUrl = currLetterUrl + "?snsId=" + mCircleId + "&pageSize=" + mOtherPageSize + "&pageNo=" + currLetterPageno;
                    if (CommonUtil.getToken() != null
                            && mlettertype == 2) {
                        letterUrl += "&token=" + CommonUtil.getToken();
                    }
                    getRequest(letterUrl, mOtherCallback);
                }
            }, 200);
        }
    }

    /**
     * Writes a page number into the selected tab's own field, so the value survives a later
     * setCurrParams call for that tab.
     */
    protected void setCurrLetterPageNo(int pageno) {
        switch (mlettertype) {
            case 0:
                allLetterPageno = pageno;
                break;
            case 1:
                gLetterPageno = pageno;
                break;
            case 2:
                myLetterPageno = pageno;
                break;
        }
    }

    /**
     * Ends both pull indicators on the current list and stamps the refresh time.
     */
    private void onLoad() {
        currLetterLv.stopRefresh();
        currLetterLv.stopLoadMore();
        currLetterLv.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * The divider views are shown only when there is at least one top letter. A null list is not
     * added when the list is rebuilt.
     */
    protected void setTopLetters(List<TopLetterData> listtop) {
        if (listtop != null && listtop.size() >= 1) {
            if (view2.getVisibility() == View.GONE)
                view2.setVisibility(View.VISIBLE);
            if (view1.getVisibility() == View.GONE) {
                view1.setVisibility(View.VISIBLE);
            }
        } else {
            if (view2.getVisibility() == View.VISIBLE)
                view2.setVisibility(View.GONE);
            if (view1.getVisibility() == View.VISIBLE) {
                view1.setVisibility(View.GONE);
            }
        }
        // The list is rebuilt on first load or during a refresh and appended to otherwise.
        // isRefresh is also cleared by setLetterList, so which branch runs depends on which of the
        // two responses arrives first.
        if (mTopLetterAdapter == null || isRefresh) {
            mTopLetterList.clear();
            if (listtop != null) {
                mTopLetterList.addAll(listtop);
            }

            mTopLetterAdapter = new CircleTopBbsAdapter(mTopLetterList);
            mLv_topLetter.setAdapter(mTopLetterAdapter);
        } else {
            // Appends with no null check, unlike the rebuild branch above.
            mTopLetterAdapter.addDatas(listtop);
        }
    }

    /**
     * Handles one letter page: it creates or extends the current adapter, saves it and the page
     * count into the tab's fields, reattaches the header after a refresh, shows the load-more
     * footer only when pages remain, and ends the indicators.
     */
    protected void setLetterList(List<LetterData> result) {
        Log.e("xx", "setLetterList");
        // An empty or null page changes neither the adapter nor the tab's saved page count.
        if (result != null && result.size() > 0) {
            if (currLetterAdapter == null) {
                currLetterAdapter = new GroupDetailBbsAdapter(result, handler);
                currLetterLv.setAdapter(currLetterAdapter);
            } else {
                currLetterAdapter.addDatas(result);
            }
            // The other paths that create the adapter set no listener, so it is set here for both.
            currLetterAdapter.setUpDataSourceListDataListener(this);
            // The adapter and page count are saved under the selected tab so that setCurrParams
            // can restore them on the next switch.
            switch (mlettertype) {
                case 0:
                    allLetterTotalPage = currLetterTotalPage;
                    allLetterAdapter = currLetterAdapter;
                    break;
                case 1:
                    gLetterTotalPage = currLetterTotalPage;
                    gLetterAdapter = currLetterAdapter;
                    break;
                case 2:
                    myLetterTotalPage = currLetterTotalPage;
                    myLetterAdapter = currLetterAdapter;
                    break;
            }
        }
        // The refresh flag is cleared whether or not the page had rows.
        if (isRefresh) {
            isRefresh = false;
            if (mInclude_circle_top != null && currLetterLv.getHeaderViewsCount() <= 1) {
                if (currLetterAdapter == null) {
                    currLetterAdapter = new GroupDetailBbsAdapter(new ArrayList<LetterData>(), handler);
                }
                // The header is removed before being added so that it is never on the list twice.
                currLetterLv.removeHeaderView(mInclude_circle_top);
                currLetterLv.addHeaderView(mInclude_circle_top);
            }
        }
        // Example: page 2 of 3 keeps the footer; on page 3 of 3 it is removed so that no further
        // load is offered.
        if (currLetterPageno >= currLetterTotalPage) {
            currLetterLv.removemFooterView();
        } else {
            currLetterLv.addmFooterView();
        }
        onLoad();
    }

    /**
     * Fills the header from the detail response, sets the membership flag and button, and attaches
     * the header to the current list if it is not there yet.
     */
    protected void setCircleDetail(CircleDetailResult result) {
        CircleDetailData data = result.getCircleDetailData();
        ImageParam param = new ImageParam(0, Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        VolleyUtil.loadImage("http://www.hospital-sns.example:8686/sns" + data.getPhotoUrl(), mEnIv, param);
        mTv_attention_count.setText(data.getAttentionCount() + "");
        mTv_comment_count.setText(data.getLetterCount() + "");
        mTv_subject.setText(data.getSubject());
        mTv_content.setText(data.getCircleName());
        MYTitle = data.getCircleName();
        // The button image and isAttend both follow the server's attended flag, replacing any
        // value set before.
        mIb_add_circle.setBackgroundDrawable((data.isAttentioned()) ? getResources().getDrawable(R.drawable.ic_jia)
                : getResources().getDrawable(R.drawable.ic_jian));
        isAttend = data.isAttentioned();
        // Same header check as getInitNetData; the adapter is set before the header is added, and
        // an empty adapter is created when no page has arrived yet.
        if (mInclude_circle_top != null && currLetterLv.getHeaderViewsCount() <= 1) {
            if (currLetterAdapter == null) {
                currLetterAdapter = new GroupDetailBbsAdapter(new ArrayList<LetterData>(), handler);
            }
            currLetterLv.setAdapter(currLetterAdapter);
            currLetterLv.addHeaderView(mInclude_circle_top);
        }
    }

    //心得列表点击事件
    private void setLetterClick() {

        // Item clicks on the three tab lists all read currLetterAdapter, the adapter of the tab
        // that is current when the tap happens.
        allLetterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去两个头部，并限制在数据范围内
                position = position - 2;
                if (currLetterAdapter != null && currLetterAdapter.getDatas() != null) {
                    // Example: with 5 rows, a tap at list position 9 becomes 7 and is clamped to
                    // 4; a tap on a header gives a negative value, and any tap with 0 rows gives
                    // -1, so both return without opening anything.
                    position = position > currLetterAdapter.getDatas().size() - 1 ? currLetterAdapter.getDatas().size() - 1 : position;
                    if (position < 0) {
                        return;
                    }
                    LetterData item = currLetterAdapter.getItem(position);
                    jump2LetterDetail(parent.getContext(), item.getId());
                }
            }
        });
        gLetterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works the same way as the all-letters list: take off two header rows, then
                // clamp to size-1 and ignore header rows.
                position = position - 2;
                if (currLetterAdapter == null) {
                    return;
                }
                position = position > currLetterAdapter.getDatas().size() - 1 ? currLetterAdapter.getDatas().size() - 1 : position;
                if (position < 0) {
                    return;
                }
                LetterData item = currLetterAdapter.getItem(position);
                jump2LetterDetail(parent.getContext(), item.getId());
            }
        });
        myLetterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works the same way as the all-letters list: take off two header rows, then
                // clamp to size-1 and ignore header rows.
                position = position - 2;
                if (currLetterAdapter == null) {
                    return;
                }
                position = position > currLetterAdapter.getDatas().size() - 1 ? currLetterAdapter.getDatas().size() - 1 : position;
                if (position < 0) {
                    return;
                }
                LetterData item = currLetterAdapter.getItem(position);
                jump2LetterDetail(parent.getContext(), item.getId());
            }
        });
    }

    /**
     * Removes the global refresh receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAttentionReceiver != null)
            unregisterReceiver(mAttentionReceiver);
    }

    /**
     * 注册接收胎动服务的本地广播
     *
     * @param receiver : 接受者（广播接受者）
     */
    public void registerLocalReceiver(BroadcastReceiver receiver) {
        // Listens for four service actions: running (bar and timer), click callback (count), stop
        // (hide bar) and save success (toast).
        IntentFilter filter = new IntentFilter("service_running_action");
        filter.addAction("service_click_callback_action");
        filter.addAction("service_stop_callback_action");
        filter.addAction("service_save_success_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Removes a receiver added by registerLocalReceiver; onPause calls it with the same receiver
     * that onResume registered.
     */
    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Runs the fetal bar updates on the main thread from the messages built by myClickReceiver.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 状态为 "2" 或 "3" 时不处理胎动计数消息
            if (TextUtils.equals("2", stateflag) || TextUtils.equals("3", stateflag)) {

            } else {
                switch (msg.what) {
                    // Message 1 shows the accepted count carried in arg2.
                    case 1:
                        fetalClickTimes.setText(msg.arg2 + "");
                        break;
                    // Message 2 shows the bar if needed and sets both the countdown and the
                    // accepted count from the bundle.
                    case 2:
                        if (fetalLinHome.getVisibility() == View.GONE) {
                            fetalLinHome.setVisibility(View.VISIBLE);
                        }
                        Bundle timeBundle = msg.getData();
                        int clickTimes = timeBundle.getInt("acceptTimes");
                        int Residualtime = timeBundle.getInt("Residualtime");
                        // Remaining seconds become mm:ss with zero padding: 125 gives 125 / 60 = 2
                        // shown as "02" and 125 % 60 = 5 shown as "05", so "02:05".
                        tvLeftTime.setText((Residualtime / 60 > 9 ? Residualtime / 60 + "" : ("0" + Residualtime / 60)) + ":" + "" + (Residualtime % 60 > 9 ? Residualtime % 60 + "" : ("0" + Residualtime % 60)));
                        fetalClickTimes.setText(clickTimes + "");
                        break;
                    // Message 3 hides the bar when the service stops.
                    case 3:
                        if (fetalLinHome.getVisibility() == View.VISIBLE) {
                            fetalLinHome.setVisibility(View.GONE);
                        }
                        break;
                    // Message 4 shows a toast that the recording is complete; the bundle is not
                    // read.
                    case 4:
                        showToast("记录完成");
                        break;
                }
            }
        }
    };

    /**
     * Turns each of the four service actions into message codes 1 to 4 for mhandler; an unknown
     * action or a null intent sends nothing.
     */
    private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "service_click_callback_action")) {
                    Bundle clickBundle = intent.getExtras();
                    int clicktimes = clickBundle.getInt("clickTimes");
                    int acceptTimes = clickBundle.getInt("acceptTimes");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = clicktimes;
                    msg.arg2 = acceptTimes;
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_running_action")) {
                    Bundle runningBundle = intent.getExtras();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.setData(runningBundle);
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_stop_callback_action")) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    mhandler.sendMessage(msg);
                } else if (TextUtils.equals(intent.getAction(), "service_save_success_action")) {
                    Bundle saveBundle = intent.getExtras();
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.setData(saveBundle);
                    mhandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Called by the current adapter, which receives this activity as its listener in
     * setLetterList; it removes the row at that index and redraws the list.
     */
    @Override
    public void upDataSourceListData(int position) {
        currLetterAdapter.getDatas().remove(position);
        currLetterAdapter.notifyDataSetChanged();
    }
}
