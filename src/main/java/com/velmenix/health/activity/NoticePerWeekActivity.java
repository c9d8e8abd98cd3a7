/*
 * Shows pregnancy notices for one chosen week, with a sliding panel of all 40 weeks for picking
 * another. refresh works out the starting week, then refreshActivity rebuilds the week panel and
 * requests that week's notices; mCallback fills the header and the notice list from the reply. The
 * fields mWeek, isExpand and mTitleList are shared by the click handlers, the week panel and the
 * reload path. Marking or unmarking a notice through postSelectedCancel sends a request, then
 * reloads the current week.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.NewsWeekListAdapter;
import com.velmenix.health.adapter.NewsWeekTitleListAdapter;
import com.velmenix.health.bean.BaseResultInfo;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HomepageNoticeResultInfo;
import com.velmenix.health.protocol.model.PregWeeksInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticePerWeekActivity extends RefreshActivity implements View.OnClickListener, NewsWeekListAdapter.SelectedCallBack {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.iv_save)
    private ImageView mIv_save;
    @ViewBindHelper.ViewID(R.id.iv_share)
    private ImageView mIv_share;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.lv_list)
    private ListView mLv_list;
    @ViewBindHelper.ViewID(R.id.lv_weeks)
    private ListView mLv_weeksList;
    @ViewBindHelper.ViewID(R.id.lin_weeks_list)
    private LinearLayout mLin_weeks;
    @ViewBindHelper.ViewID(R.id.rl_main)
    private RelativeLayout mRl_main;
    @ViewBindHelper.ViewID(R.id.ev_head_iamge)
    private ExpandNetworkImageView mEv_headImage;
    @ViewBindHelper.ViewID(R.id.tv_context_title)
    private TextView mTv_contextTitle;
    @ViewBindHelper.ViewID(R.id.tv_mother_num)
    private TextView mTv_motherNum;
    @ViewBindHelper.ViewID(R.id.iv_deriction)
    private ImageView mIv_deriction;

    private NewsWeekListAdapter mListAdapter;
    private NewsWeekTitleListAdapter mTitileAdapter;
    private List<PregWeeksInfo> mTitleList;

    /**
     * One-based week currently shown (1 to 40); -1 means not set yet, which initTitleList checks
     * to adopt the user's gestation week.
     */
    private int mWeek = -1;
    /**
     * Tracks whether the week panel is open; it is flipped by title taps and week picks, and
     * cleared by taps on the main layout.
     */
    private boolean isExpand = false;

    /**
     * Only layout, click listeners and the avatar are set up here; notice data is loaded later
     * through refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_weeks);
        mTv_title.setOnClickListener(this);
        mRl_main.setOnClickListener(this);
        setCommonBackListener(mIv_back);
        setUserHeadImage();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Gestation 0 starts at week 1; otherwise the next week is shown, wrapping past 40 back to
        // 1, e.g. gestation 12 gives week 13 and gestation 40 gives 41, which is over 40, so week
        // 1.
        if (CommonUtil.getUserGestation() == 0) {
            mWeek = 1;
        } else
            mWeek = CommonUtil.getUserGestation() + 1 <= 40
                    ? CommonUtil.getUserGestation() + 1 : 1;

        //get user context list datas
        refreshActivity(mWeek);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                // Each title tap flips the panel; the close branch runs the animation before
                // hiding the panel.
                if (isExpand) {
                    mLin_weeks.startAnimation(CommonUtil.getTran(0, 0, 0, -200, 200));
                    mLin_weeks.setVisibility(View.GONE);
                    mIv_deriction.setBackgroundResource(R.drawable.ic_down);
                    Log.d("show", "<------i`m close------->");
                    isExpand = !isExpand;
                } else {
                    mLin_weeks.startAnimation(CommonUtil.getTran(0, 0, -200, 0, 200));
                    mLin_weeks.setVisibility(View.VISIBLE);
                    mIv_deriction.setBackgroundResource(R.drawable.ic_up);
                    Log.d("show", "<------i`m show------->");
                    // ListView positions are zero-based, so scrolling to mWeek - 1 brings the
                    // current week's entry into view, e.g. week 13 is at position 12.
                    mLv_weeksList.setSelection(mWeek - 1);
                    isExpand = !isExpand ? true : false;
                }
                break;
            case R.id.rl_main:
                // A tap on the main area only closes the panel; resetting isExpand first makes the
                // next title tap open it again.
                if (isExpand) {
                    isExpand = false;
                }
                if (mLin_weeks.getVisibility() == View.VISIBLE) {
                    mLin_weeks.startAnimation(CommonUtil.getTran(0, 0, 0, -200, 200));
                    mLin_weeks.setVisibility(View.GONE);
                    mIv_deriction.setBackgroundResource(R.drawable.ic_down);
                }
            // The rl_main case falls into default, which only breaks.
            default:
                break;
        }
        ;
    }

    /**
     * The title list is rebuilt straight away, while the notice request returns later through
     * mCallback, so the panel can show the new week before its notices arrive.
     */
    public void refreshActivity(int week) {
        Log.d("refresh", "<------refreshing------>");
        //init title list
        initTitleList(week);
        //get context list datas
        getContextDatas(week);
    }

    private void setUserHeadImage() {
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        VolleyUtil.loadImage(CommonUtil.getUserHeadImage(), mEv_headImage, param);
    }

    /**
     * get context list datas from server
     *
     * @param week
     */
    private void getContextDatas(int week) {
        // The user's token goes as a request parameter, and mCallback handles both success and
        // network failure.
        getRequest(UrlConfig.getHpNoticeUrl(week),
                new ApiParams().with("token", CommonUtil.getToken()), mCallback);
    }


    private void initTitleList(int week) {
        //set title text
        setTitleText(week);

        // A fresh list of 40 entries is built on every refresh; titles read weeks 1 to 40, while
        // setWeek stores the zero-based index i.
        mTitleList = new ArrayList<PregWeeksInfo>();
        for (int i = 0; i <= 39; i++) {
            PregWeeksInfo pregWeeksInfo = new PregWeeksInfo();
            String string = getResources().getString(R.string.prefix_number) + (i + 1) + getResources().getString(R.string.week);
            pregWeeksInfo.setTitile(string);
            // While mWeek is still -1, the entry matching the user's gestation is checked and
            // adopted, e.g. gestation 8 checks i = 7 and sets mWeek to 8; otherwise only the entry
            // equal to mWeek is checked.
            if (mWeek == -1 && i + 1 == CommonUtil.getUserGestation()) {
                pregWeeksInfo.setIschecked(true);
                mWeek = i + 1;
            } else if (mWeek == i + 1) {
                pregWeeksInfo.setIschecked(true);
            } else {
                pregWeeksInfo.setIschecked(false);
            }
            pregWeeksInfo.setWeek(i);
            mTitleList.add(pregWeeksInfo);
        }

        mTitileAdapter = new NewsWeekTitleListAdapter(mTitleList);
        mLv_weeksList.setAdapter(mTitileAdapter);

        mLv_weeksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // mWeek is used as a list index below, so it is capped at size - 1, e.g. 40
                // becomes 39, to keep get inside the 40 entries.
                if (mWeek >= mTitleList.size()) {
                    mWeek = mTitleList.size() - 1;
                }

                // The checked flag is flipped on the tapped entry and on the entry at index mWeek,
                // then the tapped week is stored one-based, e.g. position 4 gives mWeek 5.
                mTitleList.get(position).setIschecked(
                        !mTitleList.get(position).isIschecked());
                mTitleList.get(mWeek).setIschecked(
                        !mTitleList.get(mWeek).isIschecked());
                mWeek = position + 1;
                mTitileAdapter.notifyDataSetChanged();

                // The picked week is saved under "my_preg_week", and the reload below reads the
                // week through CommonUtil.getMyPregWeek() rather than from mWeek.
                SystemConfig.putObject("my_preg_week", mWeek);
                mLin_weeks.setVisibility(View.GONE);
                mIv_deriction.setBackgroundResource(R.drawable.ic_down);
                Log.d("show", "<------i`m close------->");
                isExpand = !isExpand ? true : false;

                // The reload is posted through MainWorker rather than run inside the item click
                // handler.
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivity(CommonUtil.getMyPregWeek());
                    }
                });
            }
        });
    }

    /**
     * Subject and finished count are always replaced; the list adapter is swapped only when the
     * reply has items, so a null list leaves the previous notices on screen.
     */
    protected void popuNoticeData(HomepageNoticeResultInfo.HomepageNoticeData homepageNoticeData) {
        Log.v("homepageNoticeData", homepageNoticeData.toString());
        mTv_contextTitle.setText(homepageNoticeData.getSubject());
        mTv_motherNum.setText(homepageNoticeData.getFinishedCount());
        final List<HomepageNoticeResultInfo.HomepageNoticeData.NoticeItemData> list = homepageNoticeData.getListItems();

        if (list != null) {
            mListAdapter = new NewsWeekListAdapter(list, this);
            mLv_list.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
        }

    }


    private void setTitleText(int week) {
        // Starting with "" makes the CharSequence parts join as one String: prefix, week number,
        // week label, then the notice title suffix.
        String mTitle = "" + getResources().getText(R.string.prefix_number) + week
                + getResources().getText(R.string.week) + getResources().getText(R.string.news_notice_titile);
        mTv_title.setText(mTitle);
    }

    @Override
    protected void jump2LoginIfNeed() {
        super.jump2LoginIfNeed();
    }

    @Override
    public void postSelectedCancel(boolean selected, String id) {
        // With no token the phone-input screen opens and no request is sent.
        if(CommonUtil.getToken() == null){
            launchActivity(InputPhoneActivity.class);
        }else {
            //post http request
            getRequest(UrlConfig.getHpNoticeSelectedUrl(selected, id),
                    new ApiParams().with("token", CommonUtil.getToken()), mCallBack2);
        }
    }

    /**
     * Parses the notice reply; when it has no notice data, its message is shown as a toast
     * instead, and a network error shows the generic net-error prompt.
     */
    private final VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {

            HomepageNoticeResultInfo resultInfo = new JsonParser(response).parse(HomepageNoticeResultInfo.class);
            // The data is shown only when the result carries notice data; otherwise the message
            // is shown.
            if (resultInfo.getHomepageNoticeData() != null) {
                popuNoticeData(resultInfo.getHomepageNoticeData());
            } else {
                showToast(resultInfo.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };


    /**
     * After any successful reply the current week is reloaded so the marked state is shown again;
     * the parsed result is not checked, and errors are ignored.
     */
    private final VolleyUtil.HttpCallback mCallBack2 = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            BaseResultInfo baseResultInfo = new Gson().fromJson(response, BaseResultInfo.class);
            MainWorker.post(new Runnable() {
                @Override
                public void run() {
                    refreshActivity(mWeek);
                }
            });
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
        }
    };
}
