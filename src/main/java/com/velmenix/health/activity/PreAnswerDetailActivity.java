/*
 * Shows one question with its asker header and a paged list of answers, and lets the user collect,
 * share, reply to, copy or adopt answers. onCreate wires the views and calls getData, which
 * requests the question detail; that response builds and fills the list header in processData0,
 * and processData0 then requests the current answer page, whose response is merged in processData.
 * processData uses four mutually exclusive mode flags to decide how a page joins realDatas:
 * standard pull paging, the previous/next buttons, the seek bar, and a relay reload that starts at
 * the last page. pageNo, branchPage and lastPage hold the requested, top-most and bottom-most
 * loaded pages, and every callback shares them.
 */
package com.velmenix.health.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PreAnswerDetailKnowAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PreAnswerDetailResult;
import com.velmenix.health.protocol.model.PreAnswerKnowListResult;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridAdapter;
import com.velmenix.health.widget.zxPicBrowser.NoScrollGridView;
import com.velmenix.health.widget.zxlv.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreAnswerDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewBindHelper.ViewID(R.id.iv_common_back)
    private ImageView mIv_head_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_head_title;

    @ViewBindHelper.ViewID(R.id.rl_all)
    private RelativeLayout rl_all;

    @ViewBindHelper.ViewID(R.id.lv)
    private XListView mLv_list;
    /**
     * Inflated again on each successful detail response, so any older instance must be removed
     * from the list before a reload adds the new one.
     */
    private View myHeader;
    private ExpandNetworkImageView iv1;
    private TextView tv1, tv2, tv3, tv4, mHeader_answer_leve;
    private NoScrollGridView gv_pics;

    @ViewBindHelper.ViewID(R.id.tv_reply)
    private TextView tv_reply;
    @ViewBindHelper.ViewID(R.id.ll_show_page)
    private LinearLayout ll_show_page;

    private ImageParam param;
    /**
     * Detail response for the question; the collect button and its callback read and flip its
     * collected flag.
     */
    private PreAnswerDetailResult info;
    /**
     * Last successful answer-page response; processData and the scroll runnables it posts read
     * their page numbers and list sizes from it.
     */
    private PreAnswerKnowListResult info2;
    private List<PreAnswerDetailResult.ImagesData> detailimages;

    private PreAnswerDetailKnowAdapter preAnswerDetailKnowAdapter;

    private String questionId;
    @ViewBindHelper.ViewID(R.id.tv_page_change)
    private TextView tv_page_change;

    /**
     * Becomes true after the first answer page loads; share does nothing until then.
     */
    private boolean networkIsOk = false;
    /**
     * Whether an answer has already been adopted. It starts as the first answer of the first
     * loaded batch and is set after an adopt succeeds. While true, the adopt option is hidden.
     */
    private boolean firstIsAdopt = false;
    private boolean isPush = false; // 是否是推送

    @ViewBindHelper.ViewID(R.id.tv_reply_page2)
    private TextView tv_reply_page2;
    @ViewBindHelper.ViewID(R.id.tv_previous_page)
    private TextView tv_previous_page;
    @ViewBindHelper.ViewID(R.id.tv_next_page)
    private TextView tv_next_page;
    @ViewBindHelper.ViewID(R.id.ll_search)
    private LinearLayout ll_search;
    @ViewBindHelper.ViewID(R.id.ll_bottom_replay_ui)
    private LinearLayout ll_bottom_replay_ui;


    /**
     * Number of answers requested per page.
     */
    private int pageSize = 10;
    /**
     * Rows shown by the answer adapter. Pages are appended at the end or added in order at the
     * front, depending on the scroll direction and the mode.
     */
    private LinkedList<PreAnswerKnowListResult.RealData> realDatas = new LinkedList<>();

    /**
     * Sent as the keyword query parameter only when not null; refreshData sets it to an empty
     * string, so later requests include an empty keyword.
     */
    private String keywords = null;
    /**
     * Page asked of the server; processData replaces it with the page number the server returns.
     */
    private Integer pageNo = 1;
    /**
     * Total page count. processData keeps it at 1 or more, even when the server reports zero
     * pages.
     */
    private int TotalPageNo = 1;
    private String Flag;
    private SimpleDateFormat sdf;

    /**
     * Result of the collect or uncollect request. On status "200" it broadcasts the action,
     * chooses the toast and icon from the state before the request, and only then flips collected.
     * Example: collected true gives "取消收藏", the empty icon, then false.
     */
    private VolleyUtil.HttpCallback collectCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            try {
                JSONObject json0 = new JSONObject(response);
                String status = json0.getString("status");
                if ("200".equals(status)) {
                    Intent intent = new Intent("action_finsih_question_activity");
                    sendBroadcast(intent); // 发送广播
                    if (info.data.collected) {
                        Toaster.show(PreAnswerDetailActivity.this, "取消收藏");
                        iv_save.setImageResource(R.drawable.ic_collect);
                    } else {
                        Toaster.show(PreAnswerDetailActivity.this, "收藏成功");
                        iv_save.setImageResource(R.drawable.ic_collected);
                    }
                    info.data.collected = !info.data.collected;


                } else {
                    Toaster.show(PreAnswerDetailActivity.this, "网络请求失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Detail response. It dismisses the progress dialog, keeps askerId for the adopt check, and
     * inflates a fresh header with its child views before processData0 fills it.
     */
    private VolleyUtil.HttpCallback callback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            Log.e("详情头response", response);

            DialogUtil.dismiss();
            // 解析
            info = new JsonParser(response).parse(PreAnswerDetailResult.class);
            if (info.isResponseOk()) {
                // 初始化头部
                askerId = info.data.askerId;
                myHeader = View.inflate(PreAnswerDetailActivity.this, R.layout.header_pre_answer_detail, null);
                iv1 = (ExpandNetworkImageView) myHeader.findViewById(R.id.iv1);
                tv1 = (TextView) myHeader.findViewById(R.id.tv1);
                tv2 = (TextView) myHeader.findViewById(R.id.tv2);
                tv3 = (TextView) myHeader.findViewById(R.id.tv3);
                tv4 = (TextView) myHeader.findViewById(R.id.tv4);
                mHeader_answer_leve = (TextView) myHeader.findViewById(R.id.header_answer_leve);
                gv_pics = (NoScrollGridView) myHeader.findViewById(R.id.gv_pics);
                processData0();
            }
        }
    };

    @ViewBindHelper.ViewID(R.id.iv_save)
    private ImageView iv_save;
    @ViewBindHelper.ViewID(R.id.iv_search)
    private ImageView iv_search;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.iv_share, methodName = "share")
    private ImageView iv_share;

    private String askerId;


    /**
     * Answer-page response. Only a successful response with a non-null list reaches processData;
     * any other response shows a toast and leaves realDatas and the page state unchanged.
     */
    private VolleyUtil.HttpCallback Listcallback = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            DialogUtil.dismiss();
            // This local shadows the info field, so the question detail held there stays
            // untouched.
            PreAnswerKnowListResult info = new JsonParser(response).parse(PreAnswerKnowListResult.class);
            if (info.isResponseOk() && info.data.list != null) {
                info2 = info;
                networkIsOk = true;
                processData();
            } else {
                Toaster.show(PreAnswerDetailActivity.this, "网络出错");
            }
        }
    };

    // 分页
    @ViewBindHelper.ViewID(R.id.seekBar1)
    private SeekBar seekBar1;
    @ViewBindHelper.ViewID(R.id.progressBar1)
    private ProgressBar progressBar1;
    /**
     * Page the seek bar currently points at, recomputed in onProgressChanged for each progress
     * change.
     */
    private int currseekbarpage = 1;
    /**
     * When true, the seek bar uses 100 progress units per page so that a short page range still
     * slides smoothly.
     */
    private boolean isC100 = false;
    private boolean isUp = true; //true为升序
    /**
     * Top-most page held in realDatas; a pull-down refresh in the button, seek or relay modes
     * loads the page just above it.
     */
    private int branchPage = 1; //分页的Page
    private int cuPgaeNo; // seekbar当前进度
    private int tPgaeNo;  // seekbar最大值
    /**
     * Bottom-most page held in realDatas; onLoadMore loads the page after it, and processData
     * turns pull-to-load off once it reaches TotalPageNo.
     */
    private int lastPage = 1;
    /**
     * Button mode: set by the previous/next page handlers and reset by defaultModel.
     */
    private boolean isHandleMore = false;
    private boolean isHandleButton = true; //true为上一页下一页
    /**
     * Seek-bar mode: set when a drag lands on a different page.
     */
    private boolean isSeekMore = false;
    private boolean isSeek = true; //true为滑动 （上一页下一页对立）
    /**
     * Standard mode, used from start-up and after the list returns to page one: pull down reloads
     * page one and pull up appends.
     */
    private boolean isStandModel = true; //true为普通上下拉模式

    /**
     * Guards addHeaderView so the header is added once, and tells the previous-page handlers
     * whether page one is still on screen.
     */
    private boolean isHaveHeadView = false;

    // 初始化触摸事件
    private View.OnTouchListener moOnTouchListener = new View.OnTouchListener() {
        // A touch on the root or the list closes the paging panel and brings the reply bar back.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ll_show_page.getVisibility() == View.VISIBLE) {
                ll_show_page.setVisibility(View.GONE);
                ll_bottom_replay_ui.setVisibility(View.VISIBLE);
            }
            // Returning false lets the list go on handling the touch, so scrolling still works.
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_answer_detail);

        mIv_head_back.setVisibility(View.VISIBLE);
        mTv_head_title.setText("问题详情");
        iv_search.setVisibility(View.GONE);
        iv_save.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);



        setCommonBackListener(mIv_head_back);

        Flag = (String) SystemConfig.getObject("key_babe_state");

        questionId = getIntent().getStringExtra("questionId");

        // 初始化分页布局点击事件
        rl_all.setOnTouchListener(moOnTouchListener);
        mLv_list.gestureDetector = gestureDetector;
        mLv_list.setOnTouchListener(moOnTouchListener);
        ll_show_page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the panel stops it from reaching the views beneath.
                return true;
            }
        });

        // 初始化回复点击事件
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the user is sent to phone login instead of the reply screen.
                if (CommonUtil.getToken() != null) {
                    Intent intent = new Intent(PreAnswerDetailActivity.this,
                            PreAnswerReplyActivity.class);
                    intent.putExtra("pre_question_id", questionId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.top_btm, R.anim.top_btm);
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
            }
        });

        // 初始化分页点击事件
        tv_page_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paging panel opens only when there is more than one page and the panel is
                // not already showing.
                if (TotalPageNo > 1 && ll_show_page.getVisibility() == View.GONE) {
                    ll_show_page.setVisibility(View.VISIBLE);
                    ll_bottom_replay_ui.setVisibility(View.GONE);
                }
            }
        });


        //刷新
        mLv_list.setPullLoadEnable(true);
        mLv_list.setXListViewListener(this);


        // 获取评论数据
        getData();
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the user has a token and the question detail has
                // loaded, because the URL depends on the current collected state.
                if (getToken() != null && info != null && info.data != null) {
                    String url = "";
                    // collected picks the uncollect or collect endpoint; the flag itself changes
                    // only in collectCallback after a success.
                    if(info.data.collected){
                        url = UrlConfig.getPreAnswerUnCollection() + "?recordId=" + questionId + "&token=" + getToken();
                    }else{
                        url = UrlConfig.getPreAnswerCollection() + "?recordId=" + questionId + "&module=" + "question" + "&token=" + getToken();
                    }
                    VolleyUtil.get(url, PreAnswerDetailActivity.this, collectCallback);
                }
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drop on the page already shown loads nothing and only snaps the thumb back.
                if (pageNo != currseekbarpage) {
                    // The direction compares the target page with the current one. Example: on
                    // page 2, dropping at page 5 sets isUp and uses nextPageSeek.
                    if (pageNo < currseekbarpage) {
                        isUp = true;
                    } else {
                        isUp = false;
                    }
                    Log.e("sssssss", currseekbarpage + "");
                    progressBar1.setVisibility(View.VISIBLE);
                    mLv_list.setVisibility(View.GONE);
                    // Moving all three page markers to the target makes the seek page a one-page
                    // window, which later pulls grow up or down.
                    pageNo = currseekbarpage;
                    branchPage = currseekbarpage;
                    lastPage = currseekbarpage;
                    defaultModel();
                    isSeekMore = true;
                    isSeek = true;
                    if (isUp) {
                        nextPageSeek();
                    } else {
                        previousPageSeek();
                    }
                    tv_page_change.setText(currseekbarpage + "/" + TotalPageNo + "页");
                    tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo);

                }
                // Snaps the thumb to the exact position of the chosen page. Example: a drop at 250
                // on the scaled bar gives page 3, so the thumb moves to 300.
                if (isC100) {
                    seekBar1.setProgress(currseekbarpage * 100);
                } else {
                    seekBar1.setProgress(currseekbarpage);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currseekbarpage = 0;
                if (isC100) {
                    // Rounds up to a page number. Example: progress 250 gives (250+99)/100 = 3,
                    // and progress 0 gives 0, which becomes page 1.
                    currseekbarpage = (progress + 99) / 100 > 0 ? (progress + 99) / 100 : 1;
                } else {
                    // On the unscaled bar progress is the page itself, with 0 treated as page 1.
                    currseekbarpage = progress != 0 ? progress : 1;
                }

                tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo + "页");
            }
        });

        // 下一页
        tv_next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载进度条，同时隐藏listview
                progressBar1.setVisibility(View.VISIBLE);
                mLv_list.setVisibility(View.GONE);
                // Clears every mode before button mode is set, so processData follows only the
                // button branch.
                defaultModel();
                // 自定义分页
                isHandleMore = true;
                isHandleButton = true;
                // All three markers move together, so the button keeps a one-page window.
                branchPage++;
                pageNo++;
                lastPage++;
                nextPageHandle();
            }
        });

        // 上一页
        tv_previous_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar1.setVisibility(View.VISIBLE);
                mLv_list.setVisibility(View.GONE);
                defaultModel();
                isHandleMore = true;
                isHandleButton = true;
                // Going below page 1 is handled in previousPageHandler, which returns to the
                // standard mode with header.
                branchPage--;
                pageNo--;
                lastPage--;
                previousPageHandler();
            }
        });

        // Pull-down hints for page one; processData rewrites them with the target page once a
        // later page is shown.
        mLv_list.setTimewTip("上次加载时间:");
        mLv_list.mHeaderView.isUpdate = true;
        mLv_list.mHeaderView.normalHit = "已经是第一页";
        mLv_list.mHeaderView.readyHit = "松手刷新";
        mLv_list.mHeaderView.loadingHit = "正在刷新";
    }


    /**
     * Removes this question's id from the two stored id lists that drive notification dots,
     * writing each list back only when it held the id.
     */
    private void clearRedDot() {
        // 清除本地该条通知红点
        getIntent().getIntExtra("flag", -1);
        String SP_PUBLIC_QUESTION = (String) SPUtils.get(
                WishCloudApplication.application, "SP_PUBLIC_QUESTION", "");
        // contains is a plain substring test on the stored text; Gson then parses the text as a
        // list so the id can be removed as an element.
        if (SP_PUBLIC_QUESTION != null && SP_PUBLIC_QUESTION.contains(questionId)) {
            Gson gson = new Gson();
            ArrayList<String> jList = gson.fromJson(SP_PUBLIC_QUESTION,
                    new ArrayList<>().getClass());
            jList.remove(questionId);
            SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_QUESTION", jList.toString());
        }
        String SP_REPLY_QUESTION = (String) SPUtils.get(
                WishCloudApplication.application, "SP_REPLY_QUESTION", "");
        if (SP_REPLY_QUESTION != null && SP_REPLY_QUESTION.contains(questionId)) {
            Gson gson = new Gson();
            ArrayList<String> jList = gson.fromJson(SP_REPLY_QUESTION,
                    new ArrayList<>().getClass());
            jList.remove(questionId);
            SPUtils.put(WishCloudApplication.application, "SP_REPLY_QUESTION", jList.toString());
        }
    }

    // 获取评论数据
    public void getData() {
        requestNet0();
    }


    /**
     * Clears every paging mode flag, including relay; callers set the one they need right after.
     */
    public void defaultModel() {
        isHandleMore = false;
        isSeekMore = false;
        isStandModel = false;
        isRelayModle = false;
    }

    // 页码初始化
    public void initPage() {
        // Puts all three page markers back on page one before a full reload.
        pageNo = 1;
        lastPage = 1;
        branchPage = 1;
    }

    // 刷新list
    @Override
    public void onRefresh() {
        // Pull-down always loads upward. Each mode moves branchPage one page up and asks for that
        // page, and the data is added at the front.
        isUp = false;
        if (isStandModel) {
            // Standard mode simply reloads page one after the delay.
            previousPage();
        } else if (isHandleMore) {
            branchPage--;
            pageNo = branchPage;
            // With isHandleButton false, processData adds the page at the front and does not reset
            // branchPage and lastPage.
            isHandleButton = false;
            previousPageHandler();
        } else if (isSeekMore) {
            branchPage--;
            pageNo = branchPage;
            // With isSeek false, processData adds the page at the front instead of replacing the
            // rows.
            isSeek = false;
            previousPageSeek();
        } else if (isRelayModle) {
            branchPage--;
            pageNo = branchPage;
            // Relay mode reads isUp the other way: true makes processData add the earlier page at
            // the front.
            isUp = true;
            previousPageRelay();
        }

    }

    private void previousPage() {
        // Each page request is posted with a 200 ms delay on the shared application handler, and
        // it runs on that handler's thread.
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageNo = 1;
                progressBar1.setVisibility(View.GONE);
                mLv_list.setVisibility(View.VISIBLE);
                requestNet();

            }
        }, 200);


    }

    private void previousPageHandler() {
        {
            WishCloudApplication.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Reaching page one without the header on screen clears the modes and reloads
                    // through getData, so the header comes back before page one. With the header
                    // shown, the handler only restores the list and requests nothing.
                    if (pageNo <= 1) {
                        pageNo = 1;
                        progressBar1.setVisibility(View.GONE);
                        mLv_list.setVisibility(View.VISIBLE);
                        if (!isHaveHeadView) {

                            defaultModel();
                            initPage();
                            isStandModel = true;

                            getData();
                        }
                    } else {
                        requestNet();
                    }

                }
            }, 200);

        }
    }


    private void previousPageSeek() {
        {
            WishCloudApplication.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Same rule as previousPageHandler, except getData is called before the modes
                    // are reset; both steps run in the same posted task, before any response
                    // arrives.
                    if (pageNo <= 1) {
                        pageNo = 1;
                        progressBar1.setVisibility(View.GONE);
                        mLv_list.setVisibility(View.VISIBLE);
                        if (!isHaveHeadView) {

                            getData();
                            defaultModel();
                            initPage();
                            isStandModel = true;
                        }
                    } else {
                        requestNet();
                    }
                }
            }, 200);

        }
    }

    private void previousPageRelay() {
        {
            WishCloudApplication.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Same page-one rule for relay mode: without the header, the whole detail is
                    // reloaded in standard mode.
                    if (pageNo <= 1) {
                        pageNo = 1;
                        progressBar1.setVisibility(View.GONE);
                        mLv_list.setVisibility(View.VISIBLE);
                        if (!isHaveHeadView) {

                            getData();
                            defaultModel();
                            initPage();
                            isStandModel = true;
                        }
                    } else {
                        requestNet();
                    }
                }
            }, 200);

        }
    }

    // 刷新listview
    private void refreshData() {
        // Full reload: drops the header and the rows, goes back to page one with an empty keyword,
        // and calls getData so the header is rebuilt first.
        if (mLv_list != null && myHeader != null)
            mLv_list.removeHeaderView(myHeader);
        progressBar1.setVisibility(View.VISIBLE);
        preAnswerDetailKnowAdapter.getDatas().clear();
        mLv_list.setVisibility(View.GONE);
        isHaveHeadView = false;
        isUp = false;
        pageNo = 1;
        keywords = "";
        getData();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Pull-up always loads downward. lastPage moves one page down and becomes the request
        // page. Relay mode has no branch here, because a relay load starts at the last page and
        // processData turns pull-to-load off.
        isUp = true;
        isHandleButton = false;
        lastPage++;
        pageNo = lastPage;
        if (isStandModel) {
            nextPage();
        } else if (isHandleMore) {
            nextPageHandle();
        } else if (isSeekMore) {
            nextPageSeek();
        }
    }

    private void nextPage() {
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Asking past the last page clamps pageNo back, shows a "no more data" toast and
                // restores the list without a request. nextPageHandle and nextPageSeek use the
                // same check.
                if (pageNo > TotalPageNo) {
                    pageNo = TotalPageNo;
                    Toaster.show(PreAnswerDetailActivity.this, "没有数据了！");
                    progressBar1.setVisibility(View.GONE);
                    mLv_list.setVisibility(View.VISIBLE);
                } else {
                    requestNet();
                }

            }
        }, 200);

    }

    private void nextPageHandle() {
        {
            WishCloudApplication.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (pageNo > TotalPageNo) {
                        pageNo = TotalPageNo;
                        Toaster.show(PreAnswerDetailActivity.this, "没有数据了！");
                        progressBar1.setVisibility(View.GONE);
                        mLv_list.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("ssxxxx", pageNo + "");
                        requestNet();
                    }

                }
            }, 200);

        }
    }

    private void nextPageSeek() {
        {
            WishCloudApplication.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (pageNo > TotalPageNo) {
                        pageNo = TotalPageNo;
                        Toaster.show(PreAnswerDetailActivity.this, "没有数据了！");
                        progressBar1.setVisibility(View.GONE);
                        mLv_list.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("ssxxxx", pageNo + "");
                        requestNet();
                    }

                }
            }, 200);

        }
    }

    private void onLoad() {
        // Ends both pull animations and stamps the header with the current time; processData calls
        // it at the end of every applied page.
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }

    // 头部的数据请求和数据处理
    protected void requestNet0() {

        ApiParams params = new ApiParams();
        // questionId and token are added only when non-empty, so a guest request carries no token
        // parameter.
        if (!TextUtils.isEmpty(questionId)) {
            params.with("questionId", questionId);
        }
        if (!TextUtils.isEmpty(getOnlyToken())) {
            params.with("token", getOnlyToken());
        }
        getRequest(VolleyUtil.buildGetUrl(UrlConfig.preAnswerDetail, params), callback);
    }

    // 评论列表的数据
    protected void requestNet() {

        // The query string is built by hand. pageSize is always sent, and keyword, questionId and
        // pageNo only when they are not null.
        String url = "?pageSize=" + pageSize;
        if (keywords != null) {
            url += "&keyword=" + keywords;
        }
        if (questionId != null) {
            url += "&questionId=" + questionId;
        }
        if (pageNo != null) {
            url += "&pageNo=" + pageNo;
        }

        url = "http://www.hospital.example:8686/sns/api/answer/" + url;

        getRequest(url, Listcallback);
    }

    protected void processData() {

        // The server's page number wins over the one requested.
        pageNo = info2.data.pageNo;
        // Only a button load (or a load that never cleared isHandleButton) collapses the loaded
        // window to this single page. Pull loads keep the wider window.
        if (isHandleButton) {
            branchPage = pageNo;
            lastPage = pageNo;

        }
        TotalPageNo = info2.data.totalPages > 0 ? info2.data.totalPages : 1;

        tv_page_change.setText(pageNo + "/" + TotalPageNo + "页");
        tv_reply_page2.setText(pageNo + "/" + TotalPageNo);
        // 前进后退100乘以PageNo
        if (TotalPageNo <= 1) {
            isC100 = true;
            cuPgaeNo = 100;
            tPgaeNo = 100;
            seekBar1.setMax(tPgaeNo);
            seekBar1.setProgress(seekBar1.getMax());

        } else {
            cuPgaeNo = pageNo - 1 > 0 ? pageNo - 1 : 0;
            tPgaeNo = TotalPageNo > 0 ? TotalPageNo : 0;
            if (tPgaeNo < 100) {
                isC100 = true;
                cuPgaeNo = (cuPgaeNo) * 100 + 99;
                tPgaeNo = (tPgaeNo) * 100;
            } else {
                isC100 = false;
            }
            // Each programmatic progress change passes through onProgressChanged, which recomputes
            // currseekbarpage and the page label.
            seekBar1.setProgress(cuPgaeNo);
            seekBar1.setMax(tPgaeNo);
        }
        // Snaps the thumb to the start of the page's slot. Example: currseekbarpage 3 on the
        // scaled bar gives progress 300.
        if (isC100) {
            seekBar1.setProgress(currseekbarpage * 100);
        } else {
            seekBar1.setProgress(currseekbarpage);
        }

        // 设置数据（页数，内容，返回按钮）
        if (progressBar1.getVisibility() == View.VISIBLE) {
            progressBar1.setVisibility(View.GONE);
        }
        if (mLv_list.getVisibility() == View.GONE) {
            mLv_list.setVisibility(View.VISIBLE);
        }

        List<PreAnswerKnowListResult.RealData> newData = info2.data.list;

        // 滑动（非处理更多）
        if (isStandModel) {
            // Standard mode: appends on pull-up and replaces the rows otherwise. With a single
            // page the rows are also cleared first, so a reload never doubles them.
            if (TotalPageNo == 1) {
                realDatas.clear();
            }
            if (isUp) {
                realDatas.addAll(newData);
            } else {
                realDatas.clear();
                realDatas.addAll(newData);
            }
        }
        // 处理更多
        if (isHandleMore) {
            // Past page one the question header is taken off the list, so only page one shows it.
            if (pageNo > 1) {
                mLv_list.removeHeaderView(myHeader);
                isHaveHeadView = false;
            }
            // A button press shows just the new page. A pull adds the page at the end when isUp is
            // set, and otherwise at the front.
            if (isHandleButton) {
                realDatas.clear();
                realDatas.addAll(newData);
            } else {
                if (isUp) {
                    realDatas.addAll(newData);
                } else {
                    // Walking backwards with addFirst keeps the page's order at the front.
                    // Example: rows [c,d] and page [a,b] give [b,c,d], then [a,b,c,d].
                    for (int i = newData.size() - 1; i >= 0; i--) {
                        realDatas.addFirst(newData.get(i));
                    }
                }

            }
        }
        // 滑动（处理更多）
        if (isSeekMore) {
            if (pageNo > 1) {
                mLv_list.removeHeaderView(myHeader);
                isHaveHeadView = false;
            }
            // Same merge as button mode, keyed on isSeek: a drag replaces the rows and a later
            // pull extends them.
            if (isSeek) {
                realDatas.clear();
                realDatas.addAll(newData);
            } else {
                if (isUp) {
                    realDatas.addAll(newData);
                } else {

                    for (int i = newData.size() - 1; i >= 0; i--) {
                        realDatas.addFirst(newData.get(i));
                    }
                }

            }
        }

        // 中继模式
        if (isRelayModle) {
            // Relay mode: the first load at the last page replaces the rows, and each pull-down
            // adds the earlier page at the front.
            if (isUp) {
                for (int i = newData.size() - 1; i >= 0; i--) {
                    realDatas.addFirst(newData.get(i));
                }
            } else {
                realDatas.clear();
                realDatas.addAll(newData);
            }
        }


        // The adapter is created once over realDatas; every later merge only calls
        // notifyDataSetChanged.
        if (preAnswerDetailKnowAdapter == null) {
            if (newData != null && newData.size() > 0) {
                // The adopt state is taken from the first answer of the first batch loaded.
                firstIsAdopt = newData.get(0).adopt;
            }
            preAnswerDetailKnowAdapter = new PreAnswerDetailKnowAdapter<>(
                    PreAnswerDetailActivity.this, realDatas);
            mLv_list.setAdapter(preAnswerDetailKnowAdapter);
        } else {
            preAnswerDetailKnowAdapter.notifyDataSetChanged();
        }


        // 滑动（非处理更多）
        if (isStandModel) {
            // Scrolling is posted so that it runs after the list has taken the new rows. Appending
            // selects realDatas.size() minus the page size, the first new row; replacing jumps to
            // the top.
            if (isUp)
                mLv_list.post(new Runnable() {
                    @Override
                    public void run() {

                        mLv_list.setSelection(realDatas.size() - info2.data.list.size());
                    }
                });
            else
                mLv_list.post(new Runnable() {
                    @Override
                    public void run() {
                        mLv_list.setSelection(0);
                    }
                });
        }
        // 处理更多
        if (isHandleMore) {
            // A button page starts at the top. A pull-down that adds rows at the front selects the
            // page size, so the row that was on top stays in view.
            if (isHandleButton)
                mLv_list.post(new Runnable() {
                    @Override
                    public void run() {
                        mLv_list.setSelection(0);
                    }
                });
            else {
                if (isUp)
                    mLv_list.post(new Runnable() {
                        @Override
                        public void run() {
                            mLv_list.setSelection(realDatas.size() - info2.data.list.size());
                        }
                    });
                else {
                    mLv_list.post(new Runnable() {
                        @Override
                        public void run() {
                            mLv_list.setSelection(info2.data.list.size());
                        }
                    });
                }
            }

        }
        // 滑动（处理更多）
        if (isSeekMore) {
            if (isSeek)
                mLv_list.post(new Runnable() {
                    @Override
                    public void run() {
                        mLv_list.setSelection(0);
                    }
                });
            else {
                if (isUp)
                    mLv_list.post(new Runnable() {
                        @Override
                        public void run() {
                            mLv_list.setSelection(realDatas.size() - info2.data.list.size());
                        }
                    });
                else {
                    mLv_list.post(new Runnable() {
                        @Override
                        public void run() {
                            mLv_list.setSelection(realDatas.size());
                        }
                    });
                }
            }
        }
        // After a relay prepend the selection moves past the added page and keeps the earlier top
        // row in view.
        if (isRelayModle) {
            mLv_list.post(new Runnable() {
                @Override
                public void run() {
                    mLv_list.setSelection(info2.data.list.size());
                }
            });
        }

        // Taps on an answer are routed to clickItemFun for the adopt and copy dialog.
        preAnswerDetailKnowAdapter
                .setLvItemClickListener(new PreAnswerDetailKnowAdapter.MyLvItemClickListener() {

                    @Override
                    public void clickFun(String answerId, String content, View v) {
                        clickItemFun(answerId, content, v);
                    }
                });

        // Buttons and pull hints follow the position: middle page (both buttons), last page
        // (previous only), first page (next only), single page (neither). Example: page 3 of 5
        // tells the user that a pull loads "第2页,共5页".
        if (pageNo < TotalPageNo && pageNo > 1) {
            tv_next_page.setEnabled(true);
            tv_next_page.setClickable(true);
            tv_next_page.setTextColor(getResources().getColor(R.color.black));
            tv_previous_page.setEnabled(true);
            tv_previous_page.setClickable(true);
            tv_previous_page.setTextColor(getResources().getColor(R.color.black));
            mLv_list.mHeaderView.isUpdate = true;

            mLv_list.mHeaderView.normalHit = "下拉加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
            mLv_list.mHeaderView.readyHit = "松手加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
            mLv_list.mHeaderView.loadingHit = "正在加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
        } else if (pageNo > 1) {
            tv_next_page.setEnabled(false);
            tv_next_page.setClickable(false);
            tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));
            tv_previous_page.setEnabled(true);
            tv_previous_page.setClickable(true);
            tv_previous_page.setTextColor(getResources().getColor(R.color.black));
            mLv_list.mHeaderView.isUpdate = true;
            mLv_list.mHeaderView.normalHit = "下拉加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
            mLv_list.mHeaderView.readyHit = "松手加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
            mLv_list.mHeaderView.loadingHit = "正在加载，第" + (pageNo - 1) + "页,共" + TotalPageNo + "页";
        } else if (pageNo < TotalPageNo) {
            tv_next_page.setEnabled(true);
            tv_next_page.setClickable(true);
            tv_next_page.setTextColor(getResources().getColor(R.color.black));
            tv_previous_page.setEnabled(false);
            tv_previous_page.setClickable(false);
            tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
            mLv_list.mHeaderView.isUpdate = true;
            mLv_list.mHeaderView.normalHit = "已经是第一页";
            mLv_list.mHeaderView.readyHit = "松手刷新";
            mLv_list.mHeaderView.loadingHit = "正在刷新";
        } else {
            tv_next_page.setEnabled(false);
            tv_next_page.setClickable(false);
            tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));
            tv_previous_page.setEnabled(false);
            tv_previous_page.setClickable(false);
            tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
        }
        // Pull-to-load stays on only while the bottom-most loaded page is before the last page.
        if (lastPage >= TotalPageNo) {
            mLv_list.setPullLoadEnable(false);
        } else {
            mLv_list.setPullLoadEnable(true);
        }
        onLoad();
    }

    /**
     * Adopt callback, rebuilt on each tap when the current user asked the question.
     */
    private VolleyUtil.HttpCallback callback1;

    protected void clickItemFun(final String answerId, final String content, View v) {
        // 设置点击事件

        String userid = getUserId_2();
        if (userid != null) {
            boolean isShow = false;
            String token = "";
            // Only the asker can get the adopt option, and only when login info exists and no
            // answer is adopted yet. For anyone else isShow stays false and the token stays empty.
            if (askerId.equals(userid)) { // 是提问人
                callback1 = new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            // A successful adopt sets firstIsAdopt, which hides the option from
                            // then on, and reloads the page so the new state shows.
                            if ("200".equals(status)) {
                                firstIsAdopt = true;
                                Toaster.show(PreAnswerDetailActivity.this, "采纳成功！");
                                refreshData();
                            } else {
                                Toaster.show(PreAnswerDetailActivity.this, "采纳失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        Toaster.show(PreAnswerDetailActivity.this, "网络出错！");
                    }
                };
                LoginResultInfo info = (LoginResultInfo) SystemConfig
                        .getObject("login_info");
                if (info != null) {
                    isShow = true;
                } else {
                    isShow = false;
                }
                if (isShow) {
                    if (firstIsAdopt) {
                        isShow = false;
                    } else {
                        token = info.getToken();
                    }
                }
            }
            final String finalToken = token;
            // Dialog option 1 is labelled as the best-answer action and option 2 copies the text;
            // isShow is passed along with the labels.
            DialogUtil.showCommonDialog3(PreAnswerDetailActivity.this, "设为最佳答案", "复制详情",
                    "取消", isShow, true, true, new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int dialogId) {
                            switch (dialogId) {
                                // The adopt request uses the token captured when the dialog was
                                // built, together with the tapped answer id.
                                case 1:
                                    VolleyUtil
                                            .get("http://www.hospital.example:8686/sns/api/answer/adopt?token="
                                                            + finalToken + "&id=" + answerId,
                                                    PreAnswerDetailActivity.this,
                                                    callback1);
                                    break;

                                case 2:
                                    // 复制内容
                                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    clip.setText(content);
                                    Toaster.show(PreAnswerDetailActivity.this, "已复制");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    }

    protected void processData0() {
        final PreAnswerDetailResult.PreAnswerDetailData data = info.data;

        // The circular avatar settings are built once and reused for later header loads.
        if (param == null) {
            param = new ImageParam(12.0F, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
        }

        VolleyUtil.loadImage(data.askerAvatar, iv1, param);
        // Tapping the avatar opens that asker's personal page, keyed by askerId.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", data.askerId);
                launchActivity(OhterPersonalCenterActivity.class, bundle);
            }
        });
        tv1.setText(data.askerName);
        if (sdf == null) {
            // The formatter is created once; "hh" is the 12-hour clock field.
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        }
        try {
            // createDate is parsed and formatted again with the same pattern; a parse failure
            // leaves the time label as it was.
            tv2.setText(sdf.format(sdf.parse(data.createDate)));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        tv3.setText(data.subject);

        // 问题复制
        myHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 复制内容
                DialogUtil.showCommonDialog3(PreAnswerDetailActivity.this, "", "复制详情",
                        "取消", false, true, true,
                        new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                switch (dialogId) {

                                    case 2:
                                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        clip.setText(tv3.getText()
                                                .toString());
                                        Toaster.show(PreAnswerDetailActivity.this, "已复制");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        });
        // Answer count and level name come straight from the detail data.
        tv4.setText(data.answerCount + "条回答");
        mHeader_answer_leve.setText(data.levelName);
        TextView tv_pre_date = (TextView) myHeader
                .findViewById(R.id.tv_pre_date);
        // 处理提问日期问题，显示”孕周“
        if (data.gestationalAge == null || "".equals(data.gestationalAge.trim()) || "null".equals(data.gestationalAge.trim()))
            ;
        else {
            // gestationalAge has one field for pregnancy weeks or three colon-separated fields for
            // the baby's age. Any other shape, like an empty or "null" value, leaves the label
            // untouched.
            String age[] = data.gestationalAge.split(":");
            if (age.length == 1) {
                try {
                    // "0" weeks means preparing for pregnancy; any other single value is shown as
                    // a week count.
                    if ("0".equals(data.gestationalAge.trim())) {
                        tv_pre_date.setText("备孕中");
                    } else {
                        tv_pre_date.setText("孕" + data.gestationalAge + "周");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_pre_date.setText("备孕中");
                }
            } else if (age.length == 3) {
                try {
                    // Three fields are read as years, months and days, showing the largest units
                    // that are not zero. Example: "0:0:5" gives 5 days, "0:2:5" gives 2 months 5
                    // days, and "1:3:12" gives 1 year 3 months.
                    if ("0".equals(age[0]) && "0".equals(age[1]) && "0".equals(age[2])) {
                        tv_pre_date.setText("宝宝今天出生");
                    } else if ("0".equals(age[0]) && "0".equals(age[1])) {
                        tv_pre_date.setText("宝宝出生" + age[2] + "天");
                    } else if ("0".equals(age[0])) {
                        tv_pre_date.setText("宝宝" + age[1] + "月" + age[2] + "天");
                    } else if (!"0".equals(age[0])) {
                        tv_pre_date.setText("宝宝" + age[0] + "岁" + age[1] + "月");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_pre_date.setText("宝宝今天出生");
                }
            }
        }

        // Only the collected state changes the icon here; the uncollected icon comes from the
        // layout.
        if (info.data.collected) {
            iv_save.setImageResource(R.drawable.ic_collected);
        }

        if (detailimages != null) {
            detailimages.clear();
        }
        detailimages = info.data.images;

        // Full-size URLs go to the image browser and thumbnail URLs to the grid, both built by
        // adding each path to the picture base URL in the same order, so a grid position matches a
        // browser index.
        imageUrls = new ArrayList<String>();
        ArrayList<String> minimageUrls = new ArrayList<String>();
        //先填充Datas
        if (detailimages != null) {
            for (PreAnswerDetailResult.ImagesData imdata : detailimages) {
                imageUrls.add(UrlConfig.getBasePic() + imdata.photo);
                minimageUrls.add(UrlConfig.getBasePic() + imdata.miniPhoto);
            }

        }
        // The grid is shown only when the question has at least one image.
        if (imageUrls.size() > 0) {
            gv_pics.setVisibility(View.VISIBLE);
            gv_pics.setAdapter(new NoScrollGridAdapter(this, minimageUrls));
            gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommonUtil.imageBrower(PreAnswerDetailActivity.this, position, imageUrls);
                }

            });
        } else {
            gv_pics.setVisibility(View.GONE);
        }
        progressBar1.setVisibility(View.GONE);
        mLv_list.setVisibility(View.VISIBLE);
        // 头部视图
        if (!isHaveHeadView) {
            // The header is added only once, however often the detail is reloaded.
            mLv_list.addHeaderView(myHeader);
            isHaveHeadView = true;
        }
        // The answer page is requested only after the header is filled, so the list always loads
        // after the question.
        requestNet();
    }

    /**
     * Full-size image URLs read later by the grid click handler.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void refreshActivity(Intent in) {
        super.refreshActivity();
        // A push intent is reloaded in onResume through refreshData; any other new intent jumps to
        // the last page through relay mode.
        isPush = in.getBooleanExtra("is_push", false);
        if (!isPush) {
            RelayRefreshData();
        }
    }

    private boolean isRelayModle = false;

    /**
     * Relay mode reloads from the last known page: the header and the rows are dropped, all three
     * page markers move to TotalPageNo, and later pull-downs add earlier pages at the front.
     */
    private void RelayRefreshData() {

        if (isHaveHeadView)
            mLv_list.removeHeaderView(myHeader);
        defaultModel();
        isRelayModle = true;
        // isHandleButton false keeps processData from collapsing branchPage and lastPage, which
        // relay mode depends on.
        isHandleButton = false;
        progressBar1.setVisibility(View.VISIBLE);
        if (preAnswerDetailKnowAdapter != null && preAnswerDetailKnowAdapter.getDatas() != null) {
            preAnswerDetailKnowAdapter.getDatas().clear();
        }
        mLv_list.setVisibility(View.GONE);
        isUp = false;
        branchPage = TotalPageNo;
        pageNo = TotalPageNo;
        lastPage = TotalPageNo;
        isHaveHeadView = false;
        // With only one page the detail is reloaded first through requestNet0, so the header comes
        // back with page one.
        if (pageNo == 1) {
            requestNet0();
        } else {
            requestNet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending push triggers one full reload and the flag is then cleared.
        if (isPush) {
            refreshData();
            isPush = false;
        }

        // 清除该条提问的个人通知中心的通知和小红点
        clearRedDot();
    }

    /**
     * Sharing is possible only after an answer page has loaded.
     */
    public void share(View view) {
        //api/question/share/ ${recordId}    分享链接
        if (networkIsOk)
            ShareDialogFragment.newInstance(PreAnswerDetailActivity.this, "取消", getShareContent()).show();
    }

    private ShareContent shareContent;

    /**
     * The share content is built on first use and then reused for the rest of the activity, so it
     * keeps the subject shown at that moment.
     */
    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();
            String url = "http://www.hospital.example:8686/sns/api/question/share/" + questionId;
            shareContent.shareTitle = "互联网医院"; // 标题
            shareContent.titleUrl = url; // 标题url
            shareContent.url = url; // 转发出去的链接
            // Every whitespace character is stripped from the subject. An empty result falls back
            // to the fixed description text.
            String content = tv3.getText().toString().trim().replaceAll("\\s", "");
            shareContent.text = TextUtils.isEmpty(content) ? "国内首个与医院深度整合的孕幼移动服务平台" : content;
            shareContent.site = "互联网医院";
            shareContent.siteUrl = url;
        }
        return shareContent;
    }
}
