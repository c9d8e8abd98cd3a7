/*
 * Shows one category of the user's saved items, chosen by the module string, in a pull-to-refresh,
 * load-more list. requestNet sends the module with the token and page parameters to one of several
 * collection endpoints and picks a matching callback. The post, question, knowledge and cyclopedia
 * callbacks parse a result object that carries a total, from which they compute the page count.
 * The patient, video and zhuanjia_interact callbacks parse a bare JSON array and stop paging when
 * a page comes back empty. All paths share pageno and isrefresh, so only one request should be in
 * flight at a time.
 */
package com.velmenix.health.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.MyCollectAdapter;
import com.velmenix.health.adapter.MyCollectConsultAdapter;
import com.velmenix.health.adapter.MyCollectPatientAdapter;
import com.velmenix.health.adapter.MyCollectVideoAdapter;
import com.velmenix.health.adapter.MyCollectWikiAdapter;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.MyCollectPatientBean;
import com.velmenix.health.protocol.model.MyCollectResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Public so other code can reach the list; it is assigned in onCreateView and used by every
     * callback, so no request should finish before the view exists.
     */
    public XListView cardlist;
    private String module;
    /**
     * One-based page cursor. onLoadMore raises it before the request, and the error and
     * empty-result paths lower it again.
     */
    private int pageno = 1;
    private MyCollectAdapter mca;
    private MyCollectWikiAdapter wikiAdapter;
    public boolean isFirst = true;

    /**
     * Used both as the request's pageSize and as the divisor when the total is turned into a page
     * count.
     */
    private int pageSize = 15;
    private int total;
    /**
     * Starts at 2 so the first load-more passes the limit check in onLoadMore before any total has
     * arrived.
     */
    private int totalpages = 2;
    private MyCollectVideoAdapter collectConsultAdapter;
    private Gson gson = new Gson();
    /**
     * Holds the rows for both the video and the zhuanjia_interact paths; a fragment serves only
     * one module, so the two never mix.
     */
    private List<HomeZhuanjiaInteractBean> zhuanjiaInteractDatas = new ArrayList<HomeZhuanjiaInteractBean>();
    private MyCollectConsultAdapter collectVideoAdapter;
    private MyCollectPatientAdapter collectPatientAdapter;
    private List<MyCollectPatientBean> jiuyiJinyanDatas = new ArrayList<MyCollectPatientBean>();

    /**
     * The module is stored in the field for immediate use and also in the arguments bundle, which
     * Android restores when it recreates the fragment with the no-argument constructor.
     */
    public static MyCollectFragment newInstance(String module) {
        MyCollectFragment mBaseFragment = new MyCollectFragment();
        mBaseFragment.module = module;
        Bundle args = new Bundle();
        args.putString("module", module);
        mBaseFragment.setArguments(args);
        return mBaseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_cardlistview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The field is null after the system recreates the fragment, so the module is read back
        // from the arguments saved by newInstance.
        if (module == null && getArguments() != null) {
            module = getArguments().getString("module");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        cardlist = (XListView) view.findViewById(R.id.lv_mycollect_cardlist);
        if ("post".equals(module)) {
            // Only the post list takes the host's gesture detector, and the cast requires the host
            // activity to be a BaseActivity.
            cardlist.gestureDetector = (((BaseActivity) getActivity()).gestureDetector);
        }
        cardlist.setPullLoadEnable(true);
        cardlist.setXListViewListener(this);
        return view;
    }

    private boolean isrefresh;


    /**
     * Sends one page request for the current module. With no stored token it returns without
     * sending anything, so no callback runs and the list is left as it is. A module string that
     * matches no branch sends nothing either.
     */
    public void requestNet(int pageNo, boolean isrefresh) {
        this.isrefresh = isrefresh;
        String mToken = CommonUtil.getToken();
        if (mToken == null || mToken.length() <= 0)
            return;
        ApiParams ap = new ApiParams();
        ap.with("token", mToken);
        ap.with("pageSize", pageSize);
        ap.with("pageNo", pageNo);
        ap.with("module", module);
        // post and question use the same endpoint but have separate callbacks. The knowledge
        // module must be the exact combined string "knowledge,hotKnowledge" to match.
        if ("post".equals(module)) {
            getRequest("http://www.hospital.example:8686/sns/api/collection/list", ap, mMycollectcallback);
        } else if ("question".equals(module)) {
            getRequest("http://www.hospital.example:8686/sns/api/collection/list", ap, mMycollectQustioncallback);
        } else if ("knowledge,hotKnowledge".equals(module)) {
            getRequest("http://www.hospital.example:8686/mom/api/collection/list", ap, mMycollectKnowledgecallback);
        } else if ("cyclopedia".equals(module)) {
            getRequest("http://www.hospital.example:8686/mom/api/collection/list", ap, mMycollectWikipedglcallback);
        } else if ("patient".equals(module)) {
            // These three modules skip getRequest and go through VolleyUtil.get1 with a prebuilt
            // GET URL. Their callbacks expect a bare JSON array, not a result object.
            VolleyUtil.get1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/mom/api/collection/list", ap), mActivity, mMycollectJiuyiJinyan_Callback);
        } else if ("video".equals(module)) {
            VolleyUtil.get1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/collection/list", ap), mActivity, mMycollectVideoCallback);
        } else if ("zhuanjia_interact".equals(module)) {
            VolleyUtil.get1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/collection/list", ap), mActivity, mMycollectZhuanjiaZX_Callback);
        }
    }

    /**
     * Handles post pages. A refresh replaces the adapter and a load-more adds rows to the existing
     * one, and either way the footer is then shown or hidden against the page count.
     */
    private VolleyUtil.HttpCallback mMycollectcallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            MyCollectResult info = new JsonParser(response).parse(MyCollectResult.class);
            if (info.isResponseOk()) {
                // getTotals must hold a decimal integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                total = Integer.parseInt(info.getTotals());
                // number of pages, rounded up
                totalpages = (total + pageSize - 1) / pageSize;
                if (isrefresh) {
                    pageno = 1;
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    mca = new MyCollectAdapter(listmydata);

                    cardlist.setAdapter(mca);
                    isrefresh = false;

                } else {
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    // A load-more can arrive before any refresh has built an adapter, and in that
                    // case this page becomes the whole list.
                    if (mca == null) {
                        mca = new MyCollectAdapter(listmydata);

                        cardlist.setAdapter(mca);
                        isrefresh = false;
                    } else {
                        mca.getDatas().addAll(listmydata);
                    }

                }

                // The load-more footer stays only while pages remain. For example, at pageno 2 of
                // 3 it is kept, and at 3 of 3 it is removed.
                if (pageno >= totalpages) {
                    cardlist.removemFooterView();
                } else {
                    cardlist.addmFooterView();
                }


            } else {
                showToast(info.getMessage());
            }


            onLoad();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            // Takes back the increment made by onLoadMore so the next load-more asks for the same
            // page again. A refresh already sits at page 1 and is left alone.
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            onLoad();
        }
    };

    /**
     * Works like the post callback, except that it appends through addDatas and does not reset
     * isrefresh.
     */
    private VolleyUtil.HttpCallback mMycollectQustioncallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            MyCollectResult info = new JsonParser(response).parse(MyCollectResult.class);
            if (info.isResponseOk()) {
                total = Integer.parseInt(info.getTotals());
                totalpages = (total + pageSize - 1) / pageSize;
                if (isrefresh) {
                    pageno = 1;
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    mca = new MyCollectAdapter(listmydata);
                    cardlist.setAdapter(mca);
                } else {
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    if (mca == null) {
                        mca = new MyCollectAdapter(listmydata);
                        cardlist.setAdapter(mca);
                    } else {
                        mca.addDatas(listmydata);
                    }

                }

                if (pageno >= totalpages) {
                    cardlist.removemFooterView();
                } else {
                    cardlist.addmFooterView();
                }

            } else {
                showToast(info.getMessage());
            }

            onLoad();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            onLoad();
        }
    };
    private VolleyUtil.HttpCallback mMycollectKnowledgecallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            // An empty body only shows the toast; onLoad and the paging updates below run only
            // once the body has been parsed.
            if (TextUtils.isEmpty(response)) {
                showToast("未获取到数据");
            } else {
                MyCollectResult info = new JsonParser(response).parse(MyCollectResult.class);
                if (info.isResponseOk()) {
                    total = Integer.parseInt(info.getTotals());
                    totalpages = (total + pageSize - 1) / pageSize;
                    if (isrefresh) {
                        pageno = 1;
                        List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                        mca = new MyCollectAdapter(listmydata);
                        cardlist.setAdapter(mca);
                    } else {
                        List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                        if (mca == null) {
                            mca = new MyCollectAdapter(listmydata);
                            cardlist.setAdapter(mca);
                        } else {
                            mca.addDatas(listmydata);
                        }

                    }

                    if (pageno >= totalpages) {
                        cardlist.removemFooterView();
                    } else {
                        cardlist.addmFooterView();
                    }

                } else {
                    showToast(info.getMessage());
                }

                onLoad();
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            onLoad();
        }
    };
    /**
     * Same flow as the post callback but with the wiki adapter. It logs the raw response under the
     * tag "link".
     */
    private VolleyUtil.HttpCallback mMycollectWikipedglcallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            MyCollectResult info = new JsonParser(response).parse(MyCollectResult.class);
            if (info.isResponseOk()) {
                total = Integer.parseInt(info.getTotals());
                totalpages = (total + pageSize - 1) / pageSize;
                if (isrefresh) {
                    pageno = 1;
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    wikiAdapter = new MyCollectWikiAdapter(listmydata);
                    cardlist.setAdapter(wikiAdapter);
                } else {
                    List<MyCollectResult.MyCollectData> listmydata = info.getMyCollectData();
                    if (wikiAdapter == null) {
                        wikiAdapter = new MyCollectWikiAdapter(listmydata);
                        cardlist.setAdapter(wikiAdapter);
                    } else {
                        wikiAdapter.addDatas(listmydata);
                    }
                }

                if (pageno >= totalpages) {
                    cardlist.removemFooterView();
                } else {
                    cardlist.addmFooterView();
                }


            } else {
                showToast(info.getMessage());
            }

            onLoad();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            onLoad();
        }
    };

    /**
     * Resets the cursor at once, but the request goes out one second later on the application
     * handler. onLoad runs right after requestNet returns, so the refresh indicator stops before
     * the response arrives.
     */
    @Override
    public void onRefresh() {
        pageno = 1;
        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestNet(pageno, true);
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        WishCloudApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page limit applies only to modules whose responses carry a total. The
                // array-based modules have no total, so they always request the next page and rely
                // on an empty reply to step pageno back.
                if (pageno >= totalpages && !"video".equals(module) && !"patient".equals(module)
                        && !"zhuanjia_interact".equals(module)) {
                    showToast(R.string.nodatamycollect);
                    onLoad();
                } else {
                    // The cursor is raised before the request. Every failure path in the callbacks
                    // must lower it again, or a page would be skipped.
                    pageno++;
                    requestNet(pageno, false);
                }
            }
        }, 200);
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the header with the current
     * time. Every total-based callback ends here.
     */
    private void onLoad() {
        cardlist.stopRefresh();
        cardlist.stopLoadMore();
        cardlist.setRefreshTime(CommonUtil.getCurrentDate());
    }

    private VolleyUtil.HttpCallback mMycollectVideoCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(response);
            setVideoListAdapter(response);
        }

        // These array-based callbacks show no toast on error; they only roll back the page and
        // close the indicators through CommonTool.onLoad.
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            CommonTool.onLoad(cardlist);
        }
    };
    private VolleyUtil.HttpCallback mMycollectZhuanjiaZX_Callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(response);
            setZhuanjiaInteractListAdapter(response);
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            CommonTool.onLoad(cardlist);
        }
    };
    private VolleyUtil.HttpCallback mMycollectJiuyiJinyan_Callback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(response);
            setJiuyiJinyanListAdapter(response);
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            if (!isrefresh && pageno > 1) {
                pageno--;
            }
            CommonTool.onLoad(cardlist);
        }
    };

    /**
     * Parses one page as a list of HomeZhuanjiaInteractBean. Malformed JSON is caught and logged
     * and then handled as an empty page.
     */
    private void setVideoListAdapter(String dataString) {
        ArrayList<HomeZhuanjiaInteractBean> tempItems = null;
        try {
            tempItems = gson.fromJson(dataString, new TypeToken<ArrayList<HomeZhuanjiaInteractBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tempItems != null && tempItems.size() > 0) {
            // The first non-empty page builds the adapter over the field list. Later pages add to
            // that list, and page 1 clears it first so that a refresh replaces the rows.
            if (collectConsultAdapter == null) {
                zhuanjiaInteractDatas.clear();
                zhuanjiaInteractDatas.addAll(tempItems);
                collectConsultAdapter = new MyCollectVideoAdapter(mActivity, zhuanjiaInteractDatas);
                cardlist.setAdapter(collectConsultAdapter);
            } else {
                if (pageno == 1)
                    zhuanjiaInteractDatas.clear();
                zhuanjiaInteractDatas.addAll(tempItems);
                collectConsultAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or unparsable page undoes the increment from onLoadMore. For example, 3
            // drops back to 2, so the next load-more asks for page 3 again. An empty refresh takes
            // pageno from 1 to 0, and the next load-more then asks for page 1.
            pageno--;
        }
        CommonTool.onLoad(cardlist);
    }

    /**
     * Parses into the same bean type and the same shared list as the video path, but binds them to
     * a MyCollectConsultAdapter.
     */
    private void setZhuanjiaInteractListAdapter(String dataString) {
        ArrayList<HomeZhuanjiaInteractBean> tempItems = null;
        try {
            tempItems = gson.fromJson(dataString, new TypeToken<ArrayList<HomeZhuanjiaInteractBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tempItems != null && tempItems.size() > 0) {
            if (collectVideoAdapter == null) {
                zhuanjiaInteractDatas.clear();
                zhuanjiaInteractDatas.addAll(tempItems);
                collectVideoAdapter = new MyCollectConsultAdapter(mActivity, zhuanjiaInteractDatas);
                cardlist.setAdapter(collectVideoAdapter);
            } else {
                if (pageno == 1)
                    zhuanjiaInteractDatas.clear();
                zhuanjiaInteractDatas.addAll(tempItems);
                collectVideoAdapter.notifyDataSetChanged();
            }
        } else {
            pageno--;
        }
        CommonTool.onLoad(cardlist);
    }

    /**
     * Parses the patient module as MyCollectPatientBean rows into their own list, with the same
     * clear-on-page-1 and roll-back-on-empty rules as the other array paths.
     */
    private void setJiuyiJinyanListAdapter(String dataString) {
        ArrayList<MyCollectPatientBean> tempItems = null;
        try {
            tempItems = gson.fromJson(dataString, new TypeToken<ArrayList<MyCollectPatientBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tempItems != null && tempItems.size() > 0) {
            if (collectPatientAdapter == null) {
                jiuyiJinyanDatas.clear();
                jiuyiJinyanDatas.addAll(tempItems);
                collectPatientAdapter = new MyCollectPatientAdapter(mActivity, jiuyiJinyanDatas);
                cardlist.setAdapter(collectPatientAdapter);
            } else {
                // Only page 1 clears the list, so a refresh that returns rows swaps the whole
                // list, while any later page is added after the rows already shown.
                if (pageno == 1)
                    jiuyiJinyanDatas.clear();
                jiuyiJinyanDatas.addAll(tempItems);
                collectPatientAdapter.notifyDataSetChanged();
            }
        } else {
            pageno--;
        }
        // Closes the indicators on every path, including the empty one, so the list never stays
        // stuck in a loading state after a reply.
        CommonTool.onLoad(cardlist);
    }
}
