/*
 * Searches circles by name and shows the paged results in an XListView. It posts pageNo and
 * snsName to the circle data URL. Requests start from the search button, the keyboard enter or
 * send action, and the list's pull gestures; each one sets pageNo and isUp before posting.
 * callback passes non-empty pages to setListAdapter, which merges them into list. When the
 * intent's Constant.KEY_COMEFROM_RG flag is set, a different adapter is used and tapping a row
 * returns that circle to the caller through setResult and finishes; otherwise no click listener is
 * set here.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseAdapter3;
import com.velmenix.health.adapter.GroupItemAdapterThree;
import com.velmenix.health.adapter.GroupItemAdapterTwo;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CircleDataResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxmultipdownfile.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微圈搜索结果页面
 */
public class GroupSearchActivity extends BaseActivity implements
        XListView.IXListViewListener {

    private List<CircleDataResult.CircleRealData> list = new ArrayList<CircleDataResult.CircleRealData>();
    /**
     * true appends the next page (load-more), and false replaces the list (new search or refresh).
     */
    private boolean isUp = true;
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    @ViewBindHelper.ViewID(R.id.groupSearchXListView)
    private XListView groupSearchXListView;
    @ViewBindHelper.ViewID(R.id.back)
    private ImageView back;
    @ViewBindHelper.ViewID(R.id.search)
    private TextView search;
    @ViewBindHelper.ViewID(R.id.etGroupSearch)
    private EditText etGroupSearch;
    private BaseAdapter3 mGIAdapter;
    private boolean isComeFromeRg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        setCommonBackListener(back);
        CommonTool.initXList(groupSearchXListView, this);
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String snsName = etGroupSearch.getText().toString().trim();
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // toast.
                if (snsName.length() > 0) {
                    isUp = false;
                    pageNo = 1;
                    getNetRequset();
                } else {
                    showToast(R.string.No_keyWords);
                }
            }
        });
        etGroupSearch.setHint("根据圈子名称进行搜索");

        etGroupSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts a hardware ENTER event or the soft keyboard's send action, where event
                // may be null. Returning true consumes the action; false leaves it to the default
                // handling.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    String snsName = etGroupSearch.getText().toString().trim();
                    if (snsName.length() > 0) {
                        pageNo = 1;
                        isUp = false;
                        // Posts the same parameters as getNetRequset, built inline.
                        postRequest(UrlConfig.getCircleDataBaseUrl(null),
                                new ApiParams().with("pageNo", pageNo).with("snsName", snsName), callback);
                    } else {
                        showToast(R.string.No_keyWords);
                    }

                    return true;
                }
                return false;
            }
        });
        // Read after the listeners are set up; it is only used once results arrive in
        // setListAdapter.
        isComeFromeRg = getIntent().getBooleanExtra(Constant.KEY_COMEFROM_RG,
                false);
    }

    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            LogUtil.v("link", response);
            LogUtil.v("link", url);
            // Called before parsing, so the spinners stop whatever the content is.
            onLoad();
            CircleDataResult info = new JsonParser(response)
                    .parse(CircleDataResult.class);
            if (info.isResponseOk()) {
                if ((info.getReallyCircleData() != null)
                        && (info.getReallyCircleData().size() > 0)) {
                    setListAdapter(info.getReallyCircleData());
                } else {
                    // With no results, load-more is turned off. A fresh search (isUp false) also
                    // empties the list so old results don't remain, while a failed load-more keeps
                    // the rows already shown.
                    groupSearchXListView.setPullLoadEnable(false);
                    if (!isUp) {
                        list.clear();
                        if (mGIAdapter != null) {
                            mGIAdapter.notifyDataSetChanged();
                        }
                    }
                    showToast(getString(R.string.serach_keywords));
                }
            } else {
                // For a non-OK response, the server's own message is shown.
                showToast(info.getMessage());
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            LogUtil.v("link", url);
            onLoad();
            showToast("网络异常");
        }
    };

    private void getNetRequset() {
        String snsName = etGroupSearch.getText().toString().trim();
        // pageSize is not sent; the end-of-data check in setListAdapter compares against the local
        // value 20.
        postRequest(UrlConfig.getCircleDataBaseUrl(null),
                new ApiParams().with("pageNo", pageNo).with("snsName", snsName), callback);
    }

    private void setListAdapter(List<CircleDataResult.CircleRealData> ListDatas) {
        if (isUp) {
            list.addAll(ListDatas);
        } else {
            list.clear();
            list.addAll(ListDatas);
        }
        // The adapter type is chosen once, on the first non-empty result, from isComeFromeRg.
        if (mGIAdapter == null) {
            if (isComeFromeRg) {
                mGIAdapter = new GroupItemAdapterThree(list);
            } else {
                mGIAdapter = new GroupItemAdapterTwo(list);
            }
            groupSearchXListView.setAdapter(mGIAdapter);
        } else {
            mGIAdapter.notifyDataSetChanged();
        }

        // a page shorter than pageSize means there is nothing more to load
        if (ListDatas.size() < pageSize) {
            groupSearchXListView.setPullLoadEnable(false);
        } else {
            groupSearchXListView.setPullLoadEnable(true);
        }

        // Only later pages show the "no more data" toast. For example, page 3 with 7 items turns
        // off load-more and shows it, while page 1 with 7 items only turns off load-more.
        if (pageNo >= 2 && ListDatas.size() < pageSize) {
            Toaster.show(this, "没有更多数据了！");
        }

        if (isComeFromeRg) {
            groupSearchXListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The position is offset by one so row 0, the header, is skipped;
                            // position 1 maps to list[0].
                            bundle.putString(Constant.KEY_CIRCLE_ID,
                                    list.get(position - 1).getCircleId());
                            bundle.putString("title",
                                    list.get(position - 1).getCircleName());
                            intent.putExtras(bundle);
                            // The caller gets result code 100, with the circle id under
                            // Constant.KEY_CIRCLE_ID and the name under "title".
                            setResult(100, intent);
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isUp = false;
        getNetRequset();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and not rolled back if the request fails.
        pageNo++;
        isUp = true;
        getNetRequset();
    }

    private void onLoad() {
        groupSearchXListView.stopRefresh();
        groupSearchXListView.stopLoadMore();
        groupSearchXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }
}
