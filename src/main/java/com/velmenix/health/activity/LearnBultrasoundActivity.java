/*
 * Shows ultrasound reading items for one pregnancy week. A pull-to-refresh XListView lists the
 * items kept in thisWeekList, while the remaining items become buttons in a FlowLayout inside the
 * list footer; tapping either kind opens BultrasoundDetailActivity with the item's bscanId and
 * title. onCreate builds the views and adapter, initWeight picks the week from the intent extras
 * and loads it, and getData fetches that week, splits the items into thisWeekList and
 * otherWeekList, and refreshes both parts. The week label opens a popup picker that reloads the
 * page with the chosen week, and onLoad ends each load by updating the empty-state text and the
 * list's refresh state.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.adapter.MyBUltrasoundAdapter;
import com.velmenix.health.adapter.PregnantTimeAdapter;
import com.velmenix.health.bean.BCHAOResultBean;
import com.velmenix.health.bean.PregnantTimeBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.FlowLayout;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class LearnBultrasoundActivity extends FinalActivity implements XListView.IXListViewListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.select_time)
    TextView selectTime;
    @Bind(R.id.lv)
    XListView mlistview;

    /**
     * Text view inside the list header; onLoad shows it only while thisWeekList is empty.
     */
    public TextView nodata;
    private MyBUltrasoundAdapter mAdapter;

    private View headView;
    private View footerView;
    private FlowLayout mFlowLayout;
    /**
     * thisWeekList backs the adapter and the list's item clicks, and otherWeekList backs the
     * footer buttons; getData empties both before each request.
     */
    private List<BCHAOResultBean.ResultData> thisWeekList;
    private List<BCHAOResultBean.ResultData> otherWeekList;
    /**
     * Week currently shown. It is appended to the request URL, shown in selectTime and reused by
     * onRefresh; it starts at 10 unless the intent supplies another value.
     */
    private int yunzhou = 10;
    /**
     * Replaced in onCreate by the measured screen width in pixels, which AddOtherWeek uses to size
     * its buttons.
     */
    private int screenWidht = 760;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_ultrasound);
        ButterKnife.bind(this);

        // The width is measured before any data arrives, so AddOtherWeek always has the real width
        // to divide.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidht = dm.widthPixels;

        tvTitle.setText("看懂B超");
        initViews();

        // Makes sure the adapter receives a non-null list even before getData has run.
        if (thisWeekList == null)
            thisWeekList = new ArrayList<>();

        mAdapter = new MyBUltrasoundAdapter(this, thisWeekList);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // Passing false for isSelectable keeps them from acting as clickable items.
        mlistview.addFooterView(footerView, null, false);
        mlistview.addHeaderView(headView, null, false);
        mlistview.setAdapter(mAdapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a list position to a data index. For example, with one header view,
                // position 1 maps to item 0, and a tap on the header gives -1 and is ignored.
                int i = position - mlistview.getHeaderViewsCount();
                if (i >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bscanId", thisWeekList.get(position -
                            mlistview.getHeaderViewsCount()).getBscanId());
                    bundle.putString("title", thisWeekList.get(position -
                            mlistview.getHeaderViewsCount()).getTitle());

                    launchActivity(BultrasoundDetailActivity.class, bundle);
                }
            }
        });
    }

    private void initViews() {
        mlistview.setPullLoadEnable(true);
        mlistview.setPullRefreshEnable(true);
        mlistview.setXListViewListener(this);

        inflater = LayoutInflater.from(this);
        selectTime.setOnClickListener(this);
        leftImage.setOnClickListener(this);

        // Inflated without a parent; the header supplies the empty-state text and the footer
        // supplies the FlowLayout that holds the other-week buttons.
        footerView = inflater.inflate(R.layout.footer_b_ultrasound, null);
        headView = inflater.inflate(R.layout.header_b_ultrasound, null);
        nodata = (TextView) headView
                .findViewById(R.id.this_week_no_data);
        mFlowLayout = (FlowLayout) footerView
                .findViewById(R.id.flowLayout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWeight() {
        // Takes the week from the extras when there are any, then loads it. If the extras exist
        // but lack "yunzhou", getInt returns 0 and week 0 is requested.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                yunzhou = bundle.getInt("yunzhou");

            getData(yunzhou);
        } else {
            getData(yunzhou);
        }

        // The label must keep the exact "孕N周" form, because showPopWindow matches it against its
        // entries to preselect a row.
        selectTime.setText("孕" + yunzhou + "周");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.select_time:
                // Passes the current label so the popup can scroll to the matching week.
                showPopWindow(v, selectTime.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Both lists are cleared in place rather than replaced, so the list objects held by the
     * adapter and by the click listeners remain the same. Because clearing happens before the
     * request, a failed request leaves both parts empty.
     */
    private void getData(int weeks) {
        if (thisWeekList == null)
            thisWeekList = new ArrayList<>();
        else
            thisWeekList.clear();

        if (otherWeekList == null)
            otherWeekList = new ArrayList<>();
        else
            otherWeekList.clear();

        // The week number is appended directly to the base URL; for example, week 10 adds "10".
        getRequest(UrlConfig.URL_LEARN_B_CHAO + weeks, new ApiParams(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: url=" + url);
                BCHAOResultBean ResultBean = getGson().fromJson(response, BCHAOResultBean.class);
                // items with a reference value go to the list, the rest become buttons
                for (BCHAOResultBean.ResultData data : ResultBean.getData())
                    if (TextUtils.isEmpty(data.getReferenceValue()))
                        otherWeekList.add(data);
                    else
                        thisWeekList.add(data);

                // The list and the footer buttons are refreshed only after the whole response has
                // been split, so both reflect the same data.
                mAdapter.notifyDataSetChanged();
                AddOtherWeek();

                onLoad();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Falls back to a fixed message when the error is null or has an empty message.
                showToast(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "暂无信息");
                mAdapter.updataDatas(thisWeekList);
                AddOtherWeek();
                onLoad();
            }
        });
    }

    /**
     * Rebuilds the footer buttons from otherWeekList; removing the old ones first keeps repeated
     * loads from stacking duplicate buttons.
     */
    private void AddOtherWeek() {
        mFlowLayout.removeAllViews();
        for (int i = 0; i < otherWeekList.size(); i++) {

            TextView button = (TextView) inflater.inflate(R.layout.inflater_button_bchao, mFlowLayout, false);
            // Each button gets one third of the width left after subtracting 56 dp. For example,
            // with a 1080 px screen and Dp2Px(this, 56) returning 168, each button is (1080 - 168)
            // / 3 = 304 px wide, with 6 dp margins on every side.
            DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams((screenWidht - ViewUtil.Dp2Px(this, 56)) / 3, DrawerLayout.LayoutParams.WRAP_CONTENT);
            mParam.setMargins(ViewUtil.Dp2Px(this, 6), ViewUtil.Dp2Px(this, 6), ViewUtil.Dp2Px(this, 6), ViewUtil.Dp2Px(this, 6));
            button.setLayoutParams(mParam);
            button.setText(otherWeekList.get(i).getTitle());
            // A final copy of the index is needed for the click listener to capture it.
            final int finalI = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bscanId", otherWeekList.get(finalI).getBscanId());
                    bundle.putString("title", otherWeekList.get(finalI).getTitle());

                    launchActivity(BultrasoundDetailActivity.class, bundle);
                }
            });
            mFlowLayout.addView(button);
        }
    }


    /**
     * Shows a dropdown list of weeks under the label and flips the label's arrow to point up while
     * the list is open.
     */
    private void showPopWindow(View v, String current) {
        Drawable nav_up = ContextCompat.getDrawable(this, R.drawable.btn_arrow_gray_up_h);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the arrow does not appear.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        selectTime.setCompoundDrawables(null, null, nav_up, null);

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_pregnant_time, null);
        // The popup is full width, half as tall as the value CommonUtil.getWindowHeigh returns,
        // and focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getWindowHeigh(this) / 2, true);

        final List<PregnantTimeBean> pregnantTimeArr = new ArrayList<>();

        int selectid = 0;
        // Builds 36 entries, for weeks 4 through 39.
        for (int i = 4; i < 40; i++) {
            PregnantTimeBean bean = new PregnantTimeBean();
            bean.TimeI = i;
            bean.TimeS = "孕" + i + "周";
            pregnantTimeArr.add(bean);
        }
        // Finds the entry whose label equals the current one. For example, "孕10周" matches index 6
        // (10 − 4); with no match the selection stays at index 0, week 4.
        for (int j = 0; j < pregnantTimeArr.size(); j++)
            if (TextUtils.equals(current, pregnantTimeArr.get(j).TimeS)) {
                selectid = j;
                break;
            }

        final ListView mlist = (ListView) contentView
                .findViewById(R.id.m_pop_list);
        final PregnantTimeAdapter madapter = new PregnantTimeAdapter(this,
                selectid, pregnantTimeArr);
        mlist.setAdapter(madapter);

        // Scrolls the list so the current week is visible when the popup opens.
        mlist.setSelection(selectid);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                madapter.changeSelected(position);
                // getData receives the chosen week directly, so it does not depend on yunzhou,
                // which is updated on the next line for later refreshes.
                getData(pregnantTimeArr.get(position).TimeI);

                yunzhou = pregnantTimeArr.get(position).TimeI;
                selectTime.setText(pregnantTimeArr.get(position).TimeS);
                popupWindow.dismiss();
            }
        });

        // Restores the down arrow however the popup is closed, whether by a pick or by an outside
        // touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = ContextCompat.getDrawable(LearnBultrasoundActivity.this, R.drawable.btn_arrow_gray_down_h);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                selectTime.setCompoundDrawables(null, null, nav_up, null);
            }
        });

        popupWindow.setTouchable(true);
        // On older platform versions, outside touches only dismiss the popup when a background
        // drawable is set, which is why a transparent one is supplied.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat
                .getDrawable(this, R.color.transparent));
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the week that was last selected.
        getData(yunzhou);
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so loading more only resets the list's loading state.
        onLoad();
    }

    private void onLoad() {
        // The header's no-data text reflects thisWeekList only, so the footer buttons can be
        // present while the text is shown.
        if (thisWeekList.size() == 0)
            nodata.setVisibility(View.VISIBLE);
        else
            nodata.setVisibility(View.GONE);

        mlistview.stopRefresh();
        mlistview.stopLoadMore();
        mlistview.setRefreshTime(CommonUtil.getCurrentDate());

        mlistview.removemFooterView();
    }
}
