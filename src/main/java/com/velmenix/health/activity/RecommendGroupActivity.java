/*
 * Lets the user pick a recommended circle. A category list loaded from SystemConfig sends message
 * 100 through mHandler when one is chosen, which resets paging and requests that category's first
 * page. Results fill an XListView 20 at a time: refresh replaces the list, load-more appends to
 * it, and isUp selects which. Picking a circle, or getting a result back from the search screen,
 * finishes with the circle id and title as result code 8 or 12.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.GroupItemAdapterThree;
import com.velmenix.health.adapter.RecommendGroupClassListAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.protocol.model.GroupTitlenId;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendGroupActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;
    @ViewBindHelper.ViewID(R.id.groupClassMemberList)
    private XListView mXListView;
    @ViewBindHelper.ViewID(R.id.groupClassList)
    private ListView groupClassList;
    /**
     * Backing data for mGIAdapter, changed in place so notifyDataSetChanged picks up both appends
     * and clears.
     */
    private List<CircleDataResult.CircleRealData> list = new ArrayList<CircleDataResult.CircleRealData>();
    private ArrayList<GroupTitlenId> mTitleList;
    private GroupItemAdapterThree mGIAdapter;
    private String id;
    /**
     * True means the next response is appended (load-more); false means it replaces the list.
     */
    private boolean isUp = true;

    /**
     * 1-based page index sent as pageNo.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_group);
        baseTitle.getRightImageBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putBoolean(Constant.KEY_COMEFROM_RG, true);
                // Request code 10 is matched in onActivityResult to forward the search screen's
                // choice.
                launchActivityForResult(GroupSearchActivity.class, extras, 10);
            }
        });

        // When no list is stored, no category is shown and no request is sent.
        mTitleList = (ArrayList<GroupTitlenId>) SystemConfig.getObject("circledata");
        CommonTool.initXList(mXListView, this);
        if (mTitleList != null) {
            // The first category is selected by default; an empty list would throw
            // IndexOutOfBoundsException here.
            id = mTitleList.get(0).getId();
            initClassData();
            SetUrl(id);
            // Set after SetUrl, but the response arrives later, so the callback still sees false
            // and replaces the list.
            isUp = false;
        }
    }

    @Override
    protected void refreshActivity() {
        super.refreshActivity();
        if (mTitleList != null) {
            id = mTitleList.get(0).getId();
            initClassData();
            SetUrl(id);
            isUp = false;
        }
    }

    private void initClassData() {
        RecommendGroupClassListAdapter mRGCAdapter = new RecommendGroupClassListAdapter(this, mTitleList, mHandler);
        groupClassList.setAdapter(mRGCAdapter);
    }

    /**
     * Sends one page request for the given category; the token is added only when non-null and the
     * progress dialog is suppressed.
     */
    private void SetUrl(String id) {
        ApiParams params = new ApiParams();
        String token = CommonUtil.getToken();

        String Url = UrlConfig.getCircleDataBaseUrl(token);
        if (token != null) {
            params.with("token", token);
        }
        // For the first page of category id this sends pageSize=20, pageNo=1, categoryId=id.
        params.with("pageSize", mPageSize).with("pageNo", mPageNumber).with("categoryId", id);
        Bundle extras = new Bundle();
        extras.putBoolean(getString(R.string.isShowDialog), false);
        getRequest(Url, params, mCallback, extras);
    }

    private VolleyUtil.HttpCallback mCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String json) {
            onLoad();
            JsonParser jpCircleDataResult = new JsonParser(json);
            CircleDataResult mCircleDataResult = jpCircleDataResult.parse(CircleDataResult.class);

            // A response that is not OK shows the server message and leaves the list as it was.
            if (mCircleDataResult.isResponseOk()) {
                if (mCircleDataResult.getReallyCircleData() != null && mCircleDataResult.getReallyCircleData().size() > 0) {
                    populateDataChair(mCircleDataResult.getReallyCircleData());
                } else {
                    // An empty page turns off load-more; when replacing, it also empties the list.
                    mXListView.setPullLoadEnable(false);
                    if (!isUp) {
                        list.clear();
                        if (mGIAdapter != null) {
                            mGIAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                showToast(mCircleDataResult.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            onLoad();
            // A failed load-more from page 3 goes back to 2; the guard keeps the page at 1 or
            // more, and refresh failures change nothing.
            if (isUp && mPageNumber > 1) {
                mPageNumber--;
            }
            showToast(R.string.prompt_net_error);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Message 100 carries the chosen category's ID and NAME in its data bundle; the title
            // becomes the name followed by a fixed suffix.
            case 100:
                id = msg.getData().getString("ID");
                mPageNumber = 1;
                isUp = false;
                baseTitle.getTitleTv().setText(msg.getData().getString("NAME") + "圈子");
                SetUrl(id);
                break;

            default:
                break;
            }
        };
    };

    /**
     * Appends or replaces according to isUp, creates the adapter on first data and only notifies
     * it afterwards.
     */
    private void populateDataChair(List<CircleDataResult.CircleRealData> Result) {
        if (isUp)
            list.addAll(Result);
        else {
            list.clear();
            list.addAll(Result);
        }
        if (mGIAdapter == null) {
            mGIAdapter = new GroupItemAdapterThree(list);
            mXListView.setAdapter(mGIAdapter);
        } else {
            mGIAdapter.notifyDataSetChanged();
        }
        // Compares the whole list, not the last page, with the page size: page 1 with 20 rows
        // enables load-more, and a second page of 5 makes 25, so it stays enabled.
        if (list.size() < mPageSize) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }

        // The listener is set again on each update; position is shifted by one, so row 1 maps to
        // list index 0.
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                Bundle extras = new Bundle();
                extras.putString(Constant.KEY_CIRCLE_ID, list.get(position - 1).getCircleId());
                extras.putString("title", list.get(position - 1).getCircleName());
                mIntent.putExtras(extras);
                // Result code 8 marks a direct pick, while 12 in onActivityResult marks a pick
                // made through search.
                setResult(8, mIntent);
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 in replace mode for the current category.
        mPageNumber = 1;
        isUp = false;
        SetUrl(id);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed request rolls it back.
        mPageNumber++;
        isUp = true;
        SetUrl(id);
    }

    /**
     * Stops both the refresh and load-more indicators whatever triggered the request, and stamps
     * the current time as refresh time.
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result from the search screen is forwarded whatever its resultCode.
        if (requestCode == 10 && data != null) {
            Intent mIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putString(Constant.KEY_CIRCLE_ID, data.getStringExtra(Constant.KEY_CIRCLE_ID));
            extras.putString("title", data.getStringExtra("title"));
            mIntent.putExtras(extras);
            setResult(12, mIntent);
            finish();
        }
    }
}
