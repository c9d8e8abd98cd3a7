/*
 * Shows a paged list of replies for one room id inside a parent scroll view. Each page is fetched
 * by getReplydata with the token, page size, page number and id, then parsed by DocReplyaCallBack
 * with Gson. Each row is stamped with the doctor name and title and merged into the shared data
 * list by setListAdapter. Page state lives in mPageNumber, mOnRefreshPageNumber and
 * mLoadMorePageNumber, which the several paging methods move before each fetch. The parent
 * callback gets total pages, current page and total results after each response, or zeros when
 * there is nothing to show.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.lss.DoctorConsultActicity;
import com.velmenix.health.adapter.DocResponseAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DocReseponseResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询回复
 */
public class ExpertResponseFragment extends RefreshFragment implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.lv_response)
    private XListView mlistv;
    private DocResponseAdapter mAdapter;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.btn_quik_up, methodName = "BackupParent")
    private TextView Gotop;

    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<DocReseponseResult.DataList> data = new ArrayList<DocReseponseResult.DataList>();
    private String RoomId = "";
    private int pageSize = 10;
    private int mPageNumber = 1;
    /**
     * Set from the server's totalPages on each valid response and stays 0 until the first one, so
     * paging guards see page 1 as past the end until data arrives.
     */
    private int totalmPageNumber = 0;
    private int currseekbarpage = 1;
    private boolean isUp = true;
    /**
     * Chooses how setListAdapter merges a page: false appends to the list (or replaces it on page
     * 1), true replaces the list so only the fetched page shows.
     */
    private boolean isHandleLoadMore = false;

    private View footerView;
    private TextView footertv;
    private DoctorConsultActicity.DoctorConsultCallBack parentCallback;
    private View view;
    private String docName;
    private String docTech;

    private boolean isGetdata = false;
    private boolean isCreated = false;
    private MyScrollView parentScrollView;

    public void SetparentScrollView(MyScrollView mScrollView) {
        parentScrollView = mScrollView;
    }

    public void SetRoomID(String id) {
        RoomId = id;
    }


    public void setParentCallback(DoctorConsultActicity.DoctorConsultCallBack Callback) {
        parentCallback = Callback;
    }

    /**
     * False after a pull-to-refresh and true after forward paging through nextPage, nextPageTwo or
     * nextPageThere.
     */
    public boolean getIsup() {
        return isUp;
    }

    public int getmPageNumber() {
        return mPageNumber;
    }


    public void setmPageNumber(int currentpageNumber) {
        mPageNumber = currentpageNumber;
    }

    public int getTotalmPageNumber() {
        return totalmPageNumber;
    }

    public int getmOnRefreshPageNumber() {
        return mOnRefreshPageNumber;
    }

    public int getmLoadMorePageNumber() {
        return mLoadMorePageNumber;
    }

    public void setmOnRefreshPageNumber(int currentpageNumber) {
        mOnRefreshPageNumber = currentpageNumber;
    }

    public void setmLoadMorePageNumber(int currentpageNumber) {
        mLoadMorePageNumber = currentpageNumber;
    }

    public boolean getIsHandleLoadMore() {
        return isHandleLoadMore;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expertresponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view on re-creation, so the footer, adapter and touch listener below
        // are set up only once.
        if (null != view) {
            return view;
        }
        view = super.onCreateView(inflater, container, savedInstanceState);

        // The arguments bundle must be set, or getArguments() returns null and this line throws.
        RoomId = getArguments().getString("LIVE_ID");

        // 列表底部提示
        footerView = inflater.inflate(R.layout.teachnote_footer, null);
        footertv = (TextView) footerView.findViewById(R.id.tv_note);
        footertv.setVisibility(View.VISIBLE);
        mlistv.addFooterView(footerView);
        mAdapter = new DocResponseAdapter(getActivity(), data);

        CommonTool.initXList(mlistv, this);
        mlistv.setAdapter(mAdapter);
        mlistv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down stops the parent scroll view from intercepting so the list can scroll
                // itself; up or cancel hands scrolling back. parentScrollView must be set before
                // the first touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setParentScrollAble(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setParentScrollAble(true);
                        break;
                }
                if (parentCallback != null){
                    parentCallback.OntuchCallback();
                }
                // Returning false leaves the event for the list's own scrolling and pull handling.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
        // The first fetch needs both the view and the doctor info; whichever of onViewCreated and
        // setDocInfo runs second starts it.
        if (isGetdata) {
            getReplydata();
        }
    }

    public void setDocInfo(String id, String name, String techname) {
        RoomId = id;
        // Kept so each fetched row can be stamped with these values in DocReplyaCallBack.
        docName = CommonTool.nullToEmpty(name);
        docTech = CommonTool.nullToEmpty(techname);
        isGetdata = true;
        if (isCreated) {
            getReplydata();
        }
    }

    /**
     * 获取回复列表
     */
    private void getReplydata() {

        ApiParams mApiParams = new ApiParams();
        // The token is added only when one exists, so requests work without a login.
        if (CommonUtil.getToken() != null) {
            mApiParams.with("token", CommonUtil.getToken());
        }

        mApiParams
                .with("pageSize", pageSize)
                .with("pageNo", mPageNumber)
                .with("id", RoomId);

        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/zhuanjiaReply", mApiParams, DocReplyaCallBack);
    }

    /**
     * 控制父ScrollView是否拦截触摸事件
     */
    private void setParentScrollAble(boolean flag) {
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * 集合数据
     */
    private void setListAdapter(List<DocReseponseResult.DataList> temps) {

        // A non-empty page removes the empty-state footer; removeFooterView may throw when the
        // footer is already gone, and that is ignored.
        if (temps != null && temps.size() > 0) {
            try {
                mlistv.removeFooterView(footerView);
            } catch (Exception e) {
            }
            if (mAdapter == null) {
                data.clear();
                data.addAll(temps);
                mAdapter = new DocResponseAdapter(getActivity(), data);
                mlistv.setAdapter(mAdapter);
            } else if (!isHandleLoadMore) {
                // Pull-to-refresh and plain load-more: page 1 starts the list over, while later
                // pages append. With 10 rows shown, loading page 2 gives 20 rows.
                if (mPageNumber == 1) {
                    data.clear();
                }
                data.addAll(temps);
                mAdapter.notifyDataSetChanged();
            } else if (isHandleLoadMore) {
                // Paging mode shows one page at a time: page 3 replaces whatever page was showing.
                data.clear();
                data.addAll(temps);
                mAdapter.SetDatas(data);
            }
        } else {
            // An empty page undoes the page step that led to it, so the next request retries the
            // same page number.
            mPageNumber--;
            if (data.size() == 0) {
                footertv.setText("暂无回复");
                mlistv.setPullLoadEnable(false);
            }
            showToast(getResources().getString(R.string.notNomore));
        }

        CommonTool.onLoad(mlistv);
    }

    private void nextPage() {
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // onLoadMore already increments mPageNumber, so this catches a page number that is
                // past totalmPageNumber when the delayed task runs. It then clamps to the last
                // page and resets the load-more state.
                if (mPageNumber > totalmPageNumber) {
                    Toaster.show(getActivity(), "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    isHandleLoadMore = false;
                    isUp = true;
                    mLoadMorePageNumber--;
                } else {
                    getReplydata();
                }
            }
        }, 200L);
    }

    /**
     * 获取上一页
     */
    private void previousPage() {

        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Refresh can decrement the page to 0; this clamps the request to page 1 and
                // re-enables pull-to-load.
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                }
                mlistv.setPullLoadEnable(true);
                getReplydata();
            }
        }, 200L);
    }

    /**
     * 下拉加载更多分页处理
     */

    public void nextPageTwo() {
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // All three counters move together. With mLoadMorePageNumber 2 and 3 total pages,
                // page 3 is fetched and shown alone; with 2 total pages the toast shows and
                // mPageNumber stays at 2.
                mLoadMorePageNumber++;
                mPageNumber = mLoadMorePageNumber;
                mOnRefreshPageNumber = mLoadMorePageNumber;
                if (mPageNumber > totalmPageNumber) {

                    Toaster.show(getActivity(), "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    isHandleLoadMore = false;
                } else {
                    isHandleLoadMore = true;
                    isUp = true;
                    getReplydata();
                    mlistv.setPullLoadEnable(true);
                }
            }
        }, 200L);
    }

    public void previousPageTwo() {

        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // At page 2, all three counters drop to 1 and page 1 replaces the list. Below 1,
                // the page is clamped to 1 and re-fetched.
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                    isHandleLoadMore = true;
                } else {
                    mPageNumber -= 1;
                    mLoadMorePageNumber -= 1;
                    mOnRefreshPageNumber -= 1;
                    isHandleLoadMore = true;
                }
                mlistv.setPullLoadEnable(true);
                getReplydata();
            }
        }, 200L);
    }

    /**
     * 下拉加载更多分页处理
     */

    public void nextPageThere() {
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page number is not advanced here, so this fetches whatever mPageNumber
                // already holds, unless it is past the total.
                if (mPageNumber > totalmPageNumber) {

                    Toaster.show(getActivity(), "已经是最后一页了！");
                    mPageNumber = totalmPageNumber;
                    isHandleLoadMore = false;
                } else {
                    isHandleLoadMore = true;
                    isUp = true;
                    getReplydata();
                }
            }
        }, 200L);
    }

    public void previousPageThere() {

        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Like nextPageThere, this fetches the current mPageNumber in replace mode and
                // moves counters only when the page is below 1.
                if (mPageNumber < 1) {
                    mPageNumber = 1;
                    mLoadMorePageNumber = 1;
                    isHandleLoadMore = true;
                } else {
                    isHandleLoadMore = true;
                }
                mlistv.setPullLoadEnable(true);
                getReplydata();
            }
        }, 200L);
    }


    /**
     * Page reached by pull-to-refresh; each refresh steps it back by one.
     */
    int mOnRefreshPageNumber = 1;
    /**
     * Page reached by the explicit paging methods; nextPageTwo copies it into both other counters.
     */
    int mLoadMorePageNumber = 1;

    @Override
    public void onRefresh() {
        isHandleLoadMore = false;
        isUp = false;
        //记录刷新的页面
        mOnRefreshPageNumber--;
        mPageNumber = mOnRefreshPageNumber;
        previousPage();
    }

    @Override
    public void onLoadMore() {
        isHandleLoadMore = false;
        //父布局滚动到底部
        parentScrollView.fullScroll(View.FOCUS_DOWN);
        // At or past the last page nothing is fetched; the loading indicator is stopped straight
        // away so it does not spin forever.
        if (mPageNumber >= totalmPageNumber) {
            showToast(R.string.nodatamycollect);
            CommonTool.onLoad(mlistv);
            mlistv.stopLoadMore();

        } else {
            mPageNumber++;
            nextPage();
        }
    }

    private void onLoad() {

        // Runs first in both response paths, so refresh and load-more indicators stop whether or
        // not data came back.
        mlistv.stopRefresh();
        mlistv.stopLoadMore();
        mlistv.setRefreshTime(CommonUtil.getCurrentDate());
    }

    /**
     * Bound to the btn_quik_up view through ViewBindInfo; scrolls the parent back near its top and
     * re-enables pull-to-load.
     */
    public void BackupParent(View v) {
        parentScrollView.scrollTo(10, 10);
        mlistv.setPullLoadEnable(true);
    }

    VolleyUtil.HttpCallback DocReplyaCallBack = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            onLoad();
            // An empty body is treated like a failed request: paging is disabled, the empty footer
            // text shows and the parent gets zeros.
            if (TextUtils.isEmpty(CommonTool.nullToEmpty(response))) {
                mlistv.setPullLoadEnable(false);
                footertv.setText("暂无回复");
                if (parentCallback != null) {
                    parentCallback.DataInfoCallback(0, 0, 0);
                }
                return;
            }
            DocReseponseResult temp = new Gson().fromJson(response, DocReseponseResult.class);
            if (getActivity() != null && temp != null && temp.data != null) {
                totalmPageNumber = temp.data.totalPages;
                // Rows are stamped with the name and title from setDocInfo before they reach the
                // adapter.
                for (DocReseponseResult.DataList databean : temp.data.list) {
                    databean.answererName = docName;
                    databean.answererOffice = docTech;
                }
                setListAdapter(temp.data.list);
            } else {
                mlistv.setPullLoadEnable(false);
                footertv.setText("暂无回复");
                if (parentCallback != null) {
                    parentCallback.DataInfoCallback(0, 0, 0);
                }
            }
            // Sends the server's page number and result count after the list is updated; an
            // unparsable response gets only the zero callback above.
            if (parentCallback != null && temp != null && temp.data != null) {
                parentCallback.DataInfoCallback(totalmPageNumber, temp.data.pageNo, temp.data.totalResults);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            onLoad();
            mlistv.setPullLoadEnable(false);
            footertv.setText("暂无回复");
            if (parentCallback != null) {
                parentCallback.DataInfoCallback(0, 0, 0);
            }
        }
    };
}
