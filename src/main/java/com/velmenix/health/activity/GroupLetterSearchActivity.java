/*
 * Loads a paged list of posts over HTTP and shows it in an XListView, searching either by keyword
 * or by a category id, depending on the intent's isHotWord flag. Pull gestures call onRefresh or
 * onLoadMore, which set pageNo and the onRefresh mode and then call requestNet. The callback
 * parses a LetterResult and passes it to setListAdapter, which merges the page into ListDatas;
 * onLoad then stops the list's spinners. isNetWorking blocks item clicks while a request is in
 * flight, and mhandler plays a like animation when the adapter posts message 100.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.GroupDetailHotLetterBbsAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.LoveLayout;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GroupLetterSearchActivity extends BaseActivity implements
        XListView.IXListViewListener {
    @ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
    private LoveLayout dianZanLoveLayout;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.XListView)
    private XListView mXListView;
    private int pageNo = 1;
    private int pageSize = 15;
    private boolean onRefresh = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. The adapter gets this handler at construction; message 100 plays the like animation
     * and every other code is ignored.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    dianZanLoveLayout.addLove();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts true so item clicks are ignored until the first response or error arrives.
     */
    private boolean isNetWorking = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_letter_search);
        setCommonBackListener(leftImage);
        Bundle bundle = this.getIntent().getExtras();
        // The extra keys come from string resources, so the sender must use the same resources.
        // getExtras() must be non-null here.
        title.setText(bundle.getString(getString(R.string.my_name)));

        keywords = bundle.getString(getString(R.string.keywords));
        isHotWord = bundle.getBoolean("isHotWord");
        // Registers this activity as the pull listener, so pull-down calls onRefresh and pull-up
        // calls onLoadMore.
        CommonTool.initXList(mXListView, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a post detail reloads the list from the first
        // page in refresh mode.
        onRefresh();
    }

    protected void requestNet() {
        // For example, the second page gives "?pageNo=2&pageSize=15".
        String param = "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        // Set before sending so item clicks wait until the response or error handler clears it.
        isNetWorking = true;
        if (isHotWord) {
            if (!TextUtils.isEmpty(keywords)) {
                String words = null;
                try {
                    // UTF-8 URL encoding keeps spaces and non-ASCII text intact in the query. If
                    // encoding throws, the keyword parameter is left out.
                    words = URLEncoder.encode(keywords, "utf-8");
                    param = param + "&keyword=" + words;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // With an empty keyword the toast is shown, but the request below is still sent,
                // carrying only the paging parameters.
                showToast("无相关内容，请更换关键字");
            }
        } else {
            // In category mode the value is appended as-is, without encoding.
            param = param + "&postCategoryId=" + keywords;
        }
        getRequest("http://www.sns-host.example:8686/sns/api/post2/sns" + param, callback);

    }

    private String keywords;
    private boolean isHotWord;
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            if (response == null || "null".equals(response)) {
                showInnerError("服务器内部正在维护,请稍等.......");
            }
            // Parsing happens on both paths, including after the maintenance message.
            LetterResult result = new JsonParser(response)
                    .parse(LetterResult.class);
            // Only a non-empty list reaches setListAdapter. An empty or failed result shows a
            // toast and leaves the current list unchanged.
            if (result.isResponseOk() && result.getLetterDatas() != null) {
                if (result.getLetterDatas().size() > 0) {
                    setListAdapter(result.getLetterDatas());
                } else {
                    showToast(getString(R.string.serach_keywords));
                }
            } else {
                showToast(getString(R.string.serach_keywords));
            }
            // Cleared on success and on error alike, so item clicks always resume.
            isNetWorking = false;
            onLoad();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
            isNetWorking = false;
            onLoad();
        }
    };

    /**
     * The adapter keeps this same list object, so it is cleared and refilled rather than
     * reassigned; otherwise notifyDataSetChanged would show stale data.
     */
    List<LetterResult.LetterData> ListDatas = new ArrayList<LetterResult.LetterData>();
    private GroupDetailHotLetterBbsAdapter mAdapter;

    private void setListAdapter(List<LetterResult.LetterData> datas) {
        // Refresh replaces the list, while load-more appends the new page after the existing rows.
        if (onRefresh) {
            ListDatas.clear();
            ListDatas.addAll(datas);
        } else {
            ListDatas.addAll(datas);
        }

        if (mAdapter == null) {
            mAdapter = new GroupDetailHotLetterBbsAdapter(ListDatas, mhandler);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A short page means the end has been reached. For example, 15 items keeps load-more on
        // and 9 items turns it off.
        if (datas.size() < pageSize) {
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        // Set again on every load, replacing the previous listener.
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!isNetWorking) {
                    Bundle b = new Bundle();
                    // XListView positions count its header views, so they are subtracted. With one
                    // header, position 1 maps to ListDatas[0].
                    b.putString("post_id", ListDatas.get(
                            position - mXListView.getHeaderViewsCount())
                            .getId());
                    b.putBoolean("isAdded", true);
                    launchActivity(PatientLetterDetailActivity.class, b);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            }
        });
        onLoad();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        onRefresh = true;
        requestNet();
    }

    @Override
    public void onLoadMore() {
        onRefresh = false;
        // pageNo moves forward before the request and is not rolled back if the request fails.
        pageNo++;
        requestNet();
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(CommonUtil.getCurrentDate());

    }
}
