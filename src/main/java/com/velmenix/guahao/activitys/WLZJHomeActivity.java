/*
 * Shows the user's queued online consultations as pages: a horizontal strip of consultation
 * headers sits above a pager that holds one pull-to-refresh list per consultation. On creation it
 * fetches the queue list in the background, and when consultations come back intData builds one
 * page for each, backed by a WlAdapter and an entry in walu, then loads the queue for the chosen
 * page. Loading a page fetches the patient queue for that consultation's source id and reshapes it
 * into five rows around the user's own queue number. The lists lists, walu, was and uiwalu are
 * indexed by pager position, so removing a consultation removes the same index from all four. A
 * broadcast closes the screen when a shown consultation is updated, and the falg flag, cleared in
 * onDestroy, stops late task results from touching views.
 */
package com.velmenix.guahao.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.adpter.UserInterrogationWlAdapter;
import com.velmenix.guahao.adpter.ViewPagerAdapter;
import com.velmenix.guahao.adpter.WlAdapter;
import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;
import com.velmenix.health.widget.NoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.bugtags.ui.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WLZJHomeActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnTouchListener {

    private ImageView btn_back;//返回按钮
    private TextView titletext;//标题
    private HorizontalListView listview_docter;
    private ViewPagerAdapter adapter;
    private TextView rightimg;
    private NoScrollViewPager viewPager;
    private LinearLayout viewpager_l;
    /**
     * Page views for the pager, one inflated list layout per consultation; onLoad walks it to stop
     * each list's refresh indicator.
     */
    private List<View> lists = new ArrayList<View>();
    private LinearLayout viewpagert;
    private View[] viewt;
    /**
     * Number of pages to build; stays 0 until a non-empty queue list arrives, so initView builds
     * no pages on first creation.
     */
    private int timeSize = 0;
    private LoadingView pDialog;
    /**
     * Row data for each page's list, appended in initViewLcm; OnlineDoctorPatientList refills the
     * entry at the current pager index.
     */
    private List<List<UserInterrogation>> walu = new ArrayList<List<UserInterrogation>>();
    /**
     * One adapter per page, in page order; cleared before each rebuild.
     */
    private List<WlAdapter> was = new ArrayList<WlAdapter>();
    /**
     * Consultations from the queue-list request, one per page and one per header in
     * listview_docter.
     */
    private List<UserInterrogation> uiwalu = new ArrayList<UserInterrogation>();
    private TextView title_msg;
    DisplayImageOptions options;
    /**
     * Pager height measured after layout and handed to each WlAdapter; 0 until the first layout
     * pass.
     */
    int height = 0;

    /**
     * Consultation passed in the launching Intent; intData uses it once to choose the starting
     * page, then clears it.
     */
    private UserInterrogation uan;
    private UserInterrogationWlAdapter uiwa;
    /**
     * Consultation of the page on screen: its source id drives onRefresh and its queue number
     * anchors the five-row window. Its id is set to -100 before any data loads.
     */
    private UserInterrogation optione_u = new UserInterrogation();
    private LinearLayout cx_no_l;
    /**
     * Cleared in onDestroy so AsyncTask results that arrive later skip all view work.
     */
    private boolean falg = true;

    private View line_v;
    /**
     * Touch surface whose horizontal drags turn pages in onTouch.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wlzjhome);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        uan = (UserInterrogation) getIntent().getSerializableExtra("uan");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
        listview_docter = (HorizontalListView) findViewById(R.id.listview_docter);
        rightimg = (TextView) findViewById(R.id.rightimg);
        viewpager_l = (LinearLayout) findViewById(R.id.viewpager_l);
        title_msg = (TextView) findViewById(R.id.title_msg);
        cx_no_l = (LinearLayout) findViewById(R.id.cx_no_l);
        rightimg.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        line_v = findViewById(R.id.line_v);
        view = findViewById(R.id.view);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager1);
        view.setOnTouchListener(this);
        // Options for asyncloadImage: memory and disc caching, RGB_565 bitmaps, and the tx
        // drawable while loading, on failure and for an empty uri.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.tx)
                .showImageOnFail(R.drawable.tx).showStubImage(R.drawable.tx)
                .build();
    }

    @Override
    protected void initView() {

        titletext.setText("网络诊间");
        HashMap<Integer, List<UserInterrogation>> gm = new HashMap<Integer, List<UserInterrogation>>();
        // On first creation uiwalu is still empty, so timeSize stays 0 and the loops below build
        // no pages; intData builds them once data arrives.
        if (uiwalu != null && uiwalu.size() > 0) {
            timeSize = uiwalu.size();
            viewt = new View[timeSize];
        }
        for (int i = 0; i < uiwalu.size(); i++) {
            gm.put(i, uiwalu.get(i).getDocUserInterrogationList());
        }
        uiwa = new UserInterrogationWlAdapter(this, uiwalu);
        listview_docter.setAdapter(uiwa);
        // The header strip only shows which consultation is selected; it takes no touches, and
        // paging goes through the pager and the touch overlay.
        listview_docter.setEnabled(false);
        was.clear();
        for (int i = 0; i < timeSize; i++) {
            View view = getLayoutInflater().inflate(R.layout.ghxlistview_activity,
                    null);
            XListView gv_gh1 = (XListView) view.findViewById(R.id.gv_gh1);
            gv_gh1.setPullLoadEnable(false);
            gv_gh1.setXListViewListener(this);
            gv_gh1.setSelector(new ColorDrawable(Color.TRANSPARENT));
            initViewLcm(gv_gh1, gm.get(i));
            lists.add(view);
        }
        adapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(false);
        // Selecting a page keeps the header strip in step, makes that consultation current, and
        // reloads its patient queue.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // 传入位置arg0
                listview_docter.setSelection(arg0);
                optione_u = uiwalu.get(arg0);
                onRefresh();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // -100 is the same id the queue-list response uses to mean there are no consultations.
        optione_u.setUserinterrogationid(-100);
        // The pager area and the empty-state layout stay hidden, and the right button invisible,
        // until the first request answers.
        viewpager_l.setVisibility(View.GONE);
        cx_no_l.setVisibility(View.GONE);
        rightimg.setVisibility(View.INVISIBLE);

        // Starts the queue-list fetch; its onPostExecute calls intData when consultations come
        // back.
        new UserInterrogationQueueList().execute("");
        initReLoginReceiver();
    }

    // 初始化消息接收器
    private void initReLoginReceiver() {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        reUpdataRecever = new ReUpdataRecever();
        IntentFilter filter = new IntentFilter("com.jksc.yonhu.updata");
        registerReceiver(reUpdataRecever, filter);
    }

    /**
     * Rebuilds the pages from uiwalu after a successful queue-list response, then picks a start
     * page and loads its queue.
     */
    private void intData() {

        // 布局完成后把 ViewPager 高度传给各列表适配器
        ViewTreeObserver mViewTreeObserver = viewPager.getViewTreeObserver();
        // The listener removes itself on its first call, so the height is measured once and given
        // to every adapter in was at that moment.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WLZJHomeActivity.this.viewPager.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                height = WLZJHomeActivity.this.viewPager.getHeight();
                for (int i = 0; i < was.size(); i++) {
                    was.get(i).setWith(height);
                }
            }
        });

        // Old page views are dropped before one is inflated again for each consultation.
        lists.clear();
        HashMap<Integer, List<UserInterrogation>> gm = new HashMap<Integer, List<UserInterrogation>>();
        if (uiwalu != null && uiwalu.size() > 0) {
            timeSize = uiwalu.size();
            viewt = new View[timeSize];
        }
        for (int i = 0; i < uiwalu.size(); i++) {
            gm.put(i, uiwalu.get(i).getDocUserInterrogationList());
        }
        was.clear();
        for (int i = 0; i < timeSize; i++) {
            View view = getLayoutInflater().inflate(R.layout.ghxlistview_activity,
                    null);
            XListView gv_gh1 = (XListView) view.findViewById(R.id.gv_gh1);
            gv_gh1.setPullLoadEnable(false);
            gv_gh1.setXListViewListener(this);
            gv_gh1.setSelector(new ColorDrawable(Color.TRANSPARENT));
            initViewLcm(gv_gh1, gm.get(i));
            lists.add(view);
        }

        // Both adapters are told so the header strip and the pager show the rebuilt data.
        uiwa.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        int u = 0;
        // If uan matches, say, the third consultation, u becomes 2 and the pager moves there; that
        // page change runs onPageSelected, which sets optione_u and calls onRefresh.
        if (uan != null) {
            for (int i = 0; i < uiwalu.size(); i++) {
                if (uan.getUserinterrogationid() == uiwalu.get(i)
                        .getUserinterrogationid()) {
                    u = i;
                    break;
                }
            }
            uan = null;
        }
        // A match at index 0 or no match leaves u at 0, so the first page is refreshed directly
        // instead of through a page change.
        if (u == 0) {
            // intData is reached only from a response whose first element was read, so uiwalu has
            // at least one entry here.
            optione_u = uiwalu.get(0);
            onRefresh();
        } else {
            optione_u = uiwalu.get(u);
            viewPager.setCurrentItem(u);
        }
    }

    /**
     * Loads uri into imageView through the shared ImageLoader with the options built in
     * findViewById.
     */
    private void asyncloadImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Builds one page's list: the items are appended to walu and the adapter is built on that
     * entry, using the current height, which may still be 0. Item clicks do nothing.
     */
    protected void initViewLcm(XListView gv_gh1,
                               List<UserInterrogation> items) {
        walu.add(items);
        WlAdapter wa = new WlAdapter(this, walu.get(walu.size() - 1), height);
        was.add(wa);
        gv_gh1.setAdapter(wa);
        gv_gh1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
    }

    // 异步访问
    class UserInterrogationQueueList extends
            AsyncTask<String, String, List<UserInterrogation>> {

        @Override
        protected List<UserInterrogation> doInBackground(String... params) {
            // Runs on a background thread; params[0] is passed through as the request argument.
            List<UserInterrogation> result = new ServiceApi(
                    WLZJHomeActivity.this).apiUserInterrogationQueueList(params[0]);
            return result;
        }

        /**
         * Shows the loading dialog; cancelling it cancels this task.
         */
        @Override
        protected void onPreExecute() {
            pDialog.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(WLZJHomeActivity.this,
                        "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        UserInterrogationQueueList.this.cancel(true);
                    }

                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(List<UserInterrogation> result) {
            // Skips all view work once the activity has been destroyed.
            if (falg) {
                // The first element carries the status for the whole list; error code "00" in its
                // JSON bean means success.
                if (result != null && result.get(0).getJsonBean() != null
                        && "00".equals(result.get(0).getJsonBean().getErrorcode())) {
                    // A successful reply whose first id is -100 has no consultations, so the
                    // empty-state layout is shown instead of pages.
                    if (result.get(0).getUserinterrogationid()!=-100) {
                        uiwalu.clear();
                        uiwalu.addAll(result);
                        viewpager_l.setVisibility(View.VISIBLE);
                        cx_no_l.setVisibility(View.GONE);
                        intData();
                    }else {
                        viewpager_l.setVisibility(View.GONE);
                        cx_no_l.setVisibility(View.VISIBLE);
                    }
                } else if (result != null && result.get(0).getJsonBean() != null) {
                    // A failure with a message shows that message both as a toast and in
                    // title_msg.
                    Toast.makeText(WLZJHomeActivity.this,
                            result.get(0).getJsonBean().getMsg(WLZJHomeActivity.this),
                            Toast.LENGTH_SHORT).show();
                    viewpager_l.setVisibility(View.GONE);
                    cx_no_l.setVisibility(View.VISIBLE);
                    title_msg
                            .setText(result.get(0).getJsonBean().getMsg(WLZJHomeActivity.this));
                } else {
                    // A null result, or one without a JSON bean, gets a fixed "no data" message.
                    viewpager_l.setVisibility(View.GONE);
                    cx_no_l.setVisibility(View.VISIBLE);
                    title_msg.setText("无法获取相关数据！");
                    Toast.makeText(WLZJHomeActivity.this, "无法获取相关数据！",
                            Toast.LENGTH_SHORT).show();
                }

                // The right button, which opens QxXyActivity, is shown only while there is a
                // consultation to act on.
                if (uiwalu.size()>0) {
                    rightimg.setVisibility(View.VISIBLE);
                }else {
                    rightimg.setVisibility(View.INVISIBLE);
                }
                pDialog.missDalog();
                // Stops the refresh indicators on every page list.
                onLoad();
            }
        }

    }

    // 异步访问
    class OnlineDoctorPatientList extends
            AsyncTask<String, String, List<UserInterrogation>> {

        @Override
        protected List<UserInterrogation> doInBackground(String... params) {

            // params[0] is the current consultation's source id, passed in by onRefresh.
            List<UserInterrogation> result = new ServiceApi(WLZJHomeActivity.this)
                    .apiOnlineDoctorPatientList(params[0]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            pDialog.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(WLZJHomeActivity.this,
                        "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        OnlineDoctorPatientList.this.cancel(true);
                    }

                });
            }
            pDialog.showDalog();
        }

        @Override
        protected void onPostExecute(List<UserInterrogation> result) {
            if (falg) {
                if (result != null && result.get(0).getJsonBean() != null
                        && "00".equals(result.get(0).getJsonBean().getErrorcode())) {

                    // 校验矫正排队信息
                    List<UserInterrogation> resulttwo = new ArrayList<UserInterrogation>();
                    // size becomes the 1-based position of the first entry whose queue number
                    // equals the current consultation's; a null number matches only null.
                    int size = 0;
                    for (int i = 0; i < result.size(); i++) {
                        Integer ownNo = optione_u.getQueueUpNo();
                        Integer otherNo = result.get(i).getQueueUpNo();
                        if (ownNo == null ? otherNo == null : ownNo.equals(otherNo)) {
                            size = i + 1;
                            break;
                        }
                    }

                    // Every branch builds five rows. With size 3 and own number 12, two
                    // placeholders are numbered 12-0+5-3=14 and 12-1+5-3=13, followed by result[2]
                    // (12), result[1] and result[0].
                    if (size < 5) {
                        int QueueUpNo = result.get(size - 1).getQueueUpNo();
                        for (int i = 0; i < 5 - size; i++) {
                            UserInterrogation ug = new UserInterrogation();
                            ug.setQueueUpNo(QueueUpNo - i + 5 - size);
                            resulttwo.add(ug);
                        }
                        for (int i = size - 1; i >= 0; i--) {
                            resulttwo.add(result.get(i));
                        }
                    } else if (size == 5) {
                        for (int i = size - 1; i >= 0; i--) {
                            resulttwo.add(result.get(i));
                        }
                    } else if (size > 5) {
                        resulttwo.add(result.get(size - 1));
                        resulttwo.add(result.get(size - 2));
                        result.get(result.size() - 3).setUtid(1);
                        resulttwo.add(result.get(result.size() - 3));
                        resulttwo.add(result.get(1));
                        resulttwo.add(result.get(0));
                    }
                    // Refills the walu entry for the page on screen and has its adapter redraw it.
                    int current = viewPager.getCurrentItem();
                    walu.get(current).clear();
                    walu.get(current).addAll(resulttwo);

                    // Gives the adapter the user's own queue number.
                    was.get(current).setQueueUpNo(optione_u.getQueueUpNo());
                    was.get(current).notifyDataSetChanged();

                    // The fifth row is result.get(0) in every branch, so the header's current
                    // number is one less than the first returned entry's queue number.
                    uiwalu.get(current).setDqqueueUpNo(
                            resulttwo.get(4).getQueueUpNo() - 1);
                    uiwa.notifyDataSetChanged();
                } else if (result != null && result.get(0).getJsonBean() != null) {
                    Toast.makeText(WLZJHomeActivity.this,
                            result.get(0).getJsonBean().getMsg(WLZJHomeActivity.this),
                            Toast.LENGTH_SHORT).show();
                    title_msg
                            .setText(result.get(0).getJsonBean().getMsg(WLZJHomeActivity.this));
                } else {
                    title_msg.setText("无法获取相关数据！");
                    Toast.makeText(WLZJHomeActivity.this, "无法获取相关数据！",
                            Toast.LENGTH_SHORT).show();
                }
                // Closes the loading dialog and stops the refresh indicators, whatever the
                // outcome.
                pDialog.missDalog();
                onLoad();
            }
        }

    }

    /**
     * Resets each page list's refresh and load-more state and sets its refresh-time label.
     */
    private void onLoad() {
        for (int i = 0; i < lists.size(); i++) {
            XListView gv_gh1 = (XListView) lists.get(i).findViewById(R.id.gv_gh1);
            gv_gh1.stopRefresh();
            gv_gh1.stopLoadMore();
            gv_gh1.setRefreshTime("刚刚");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rightimg:
                // Opens QxXyActivity with the current consultation under "optione_u"; request code
                // 201 is handled in onActivityResult.
                Intent intent = new Intent(this, QxXyActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("optione_u", optione_u);
                intent.putExtras(bd);
                startActivityForResult(intent, 201);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK when this screen is left.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {

                // The four lists share pager indices, so the current page's entry is removed from
                // each before the adapters are told.
                lists.remove(viewPager.getCurrentItem());
                walu.remove(viewPager.getCurrentItem());
                uiwalu.remove(viewPager.getCurrentItem());
                was.remove(viewPager.getCurrentItem());

                adapter.notifyDataSetChanged();
                uiwa.notifyDataSetChanged();
                // With pages left, the pager moves to the first; with none left, the screen closes
                // with RESULT_OK.
                if (lists.size() > 0) {

                    viewPager.setCurrentItem(0);
                }else {
                    onBackPressed();
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Consumes every touch that reaches the activity itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Raw X where the current drag started or last turned a page.
     */
    private int mLastMotionX = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the overlay view drives paging. Returning true keeps the move events of the gesture
        // coming to this listener.
        if (v.getId() == view.getId()) {
            int x = (int) event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are handled at most once every 50 ms. A horizontal drag of more than
                    // 100 px from where the drag started or last turned a page turns one page,
                    // staying within the first and last page.
                    if (System.currentTimeMillis() - exitTime > 50) {
                        exitTime = System.currentTimeMillis();
                        int deltax = x - mLastMotionX;
                        if (deltax > 100) {
                            mLastMotionX = x;
                            // 切换到上一页
                            if (viewPager.getCurrentItem() > 0) {
                                viewPager.setCurrentItem(viewPager
                                        .getCurrentItem() - 1);
                            }
                        } else if (deltax < -100) {
                            mLastMotionX = x;
                            // 切换到下一页
                            if (adapter.getCount() - 1 > viewPager
                                    .getCurrentItem()) {
                                viewPager.setCurrentItem(viewPager
                                        .getCurrentItem() + 1);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that tasks still running skip their results.
        falg = false;

        if (reUpdataRecever != null) {
            unregisterReceiver(reUpdataRecever);
        }
    }

    /**
     * Time of the last handled move event, used for the 50 ms limit in onTouch.
     */
    long exitTime = 0;

    /**
     * Called by pull-to-refresh and on page selection; fetches the patient queue for the current
     * consultation.
     */
    @Override
    public void onRefresh() {
        new OnlineDoctorPatientList().execute(optione_u.getSourceid());
    }

    // 排队更新广播接收器，当前列表中的问诊被更新时关闭页面
    private class ReUpdataRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0, so only broadcasts that carry updata equal to 1 are acted
            // on.
            int updata = intent.getIntExtra("updata", 0);
            int userinterrogationid = intent.getIntExtra("userinterrogationid", 0);
            if (updata == 1) {
                for (int i = 0; i < uiwalu.size(); i++) {
                    // The screen closes only when the updated consultation's id is one of those
                    // shown.
                    if (uiwalu.get(i).getUserinterrogationid() == userinterrogationid) {

                        WLZJHomeActivity.this.finish();
                        break;
                    }
                }
            }

        }

    }

    /**
     * Set in initReLoginReceiver; onDestroy unregisters it only if it was set.
     */
    private ReUpdataRecever reUpdataRecever;

}
