/*
 * Shows a paged list of videos, optionally topped by a header of recommended videos, with a sort
 * dropdown on the left and a category dropdown on the right. Three mode flags (standard,
 * smartSort, filtrate) pick which query getRequestAllTheVideoData sends. A dropdown choice goes
 * through defaultPattern, which leaves exactly one of the two later modes set. In standard mode
 * each reload first fetches the recommended videos, installs them as a list header and then
 * requests the paged list; the other modes request only the paged list. pageNo and onRefesh are
 * shared by refresh, load-more and the response handlers, which either replace or append to
 * dataSource.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.VideoAllTheListAdapter;
import com.velmenix.health.adapter.VideoHotRecommendListAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.protocol.model.VideoSelectortCondationResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.AutoResizeListView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.popupwindow.VideoSmartSortPopupWindow;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the XListView pull-to-refresh and load-more listener, and as the click listener for the
 * search icon and both dropdown bars.
 */
public class VideoListActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.iv_search)
    private ImageView mSearch;
    @ViewBindHelper.ViewID(R.id.leftLinearLayout)
    private LinearLayout mLeftLL;
    @ViewBindHelper.ViewID(R.id.ArrowLeft)
    private ImageView mLeftImage;
    @ViewBindHelper.ViewID(R.id.leftTitle)
    private TextView mLeftTitle;
    @ViewBindHelper.ViewID(R.id.rightLinearLayout)
    private LinearLayout mRightLL;
    @ViewBindHelper.ViewID(R.id.ArrowRight)
    private ImageView mRightImage;
    @ViewBindHelper.ViewID(R.id.rightTitle)
    private TextView mRightTitle;
    @ViewBindHelper.ViewID(R.id.VideoXListView)
    private XListView mVideoXListView;

    private String hospitalId;

    /**
     * Starts true. Only defaultPattern assigns it, and always to false, so once any dropdown item
     * is picked the recommended header is never loaded again for this activity.
     */
    private boolean standard=true;
    private boolean smartSort=false;
    private boolean filtrate=false;
    /**
     * Sort option id from the left popup, matched against "1", "2" and "3" in
     * getRequestAllTheVideoData.
     */
    private String Id;
    /**
     * Category id from the right popup. It starts empty and is sent as catagory in both the sort
     * and the filter requests.
     */
    private String selecteId = "";
    private VideoSmartSortPopupWindow popupWindowLeft;
    private VideoSmartSortPopupWindow popupWindowRight;

    private View mTopViewHotRecommend;
    private ListView mTopHotRecommendListView;
    /**
     * Makes the header removal in setAllTheVideoListAdapter run only once after leaving standard
     * mode.
     */
    private boolean isHaveHeadView = true;
    /**
     * True means the next list response replaces dataSource; false means it is appended for
     * load-more.
     */
    private boolean onRefesh = true;
    private int pageSize =15;
    private int pageNo = 1;


    private VideoAllTheListAdapter mAdapter;
    VideoHotRecommendListAdapter mHotAdapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called rather than building a new adapter.
     */
    List<VideoRecommendResult.VideoInfo> dataSource = new ArrayList<VideoRecommendResult.VideoInfo>();
    /**
     * Sort options built by initSortData and given to the left popup.
     */
    List<VideoSelectortCondationResult.SCdata> list = new ArrayList<VideoSelectortCondationResult.SCdata>();


    /**
     * 排序条件选择回调
     */
    private VideoSmartSortPopupWindow.DataCallBackListener LeftListener = new VideoSmartSortPopupWindow.DataCallBackListener() {
        @Override
        public void success(String catagory, String catagoryId) {
            // defaultPattern clears all three flags and resets to page 1, so the flag set next is
            // the only active mode. A chosen category stays in selecteId and is still sent with
            // the sort.
            defaultPattern();
            smartSort=true;
            mLeftTitle.setText(catagory);
            Id = catagoryId;
            getRequestAllTheVideoData();
        }
    };
    private VideoSmartSortPopupWindow.DataCallBackListener RightListener = new VideoSmartSortPopupWindow.DataCallBackListener() {
        @Override
        public void success(String catagory, String catagoryId) {
            // Switching to filter mode clears smartSort. Id is kept, but getRequestAllTheVideoData
            // sends no sort parameter in this branch.
            defaultPattern();
            filtrate=true;
            mRightTitle.setText(catagory);
            selecteId = catagoryId;
            getRequestAllTheVideoData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list);
        setCommonBackListener(mBack);
        // A missing extra becomes "", so the later hospitalId.equals("") checks never run on null.
        hospitalId = getIntent().getStringExtra("hospitalId");
        if(null==hospitalId){
            hospitalId = "";
        }

        mTitle.setText("视频");
        mSearch.setVisibility(View.VISIBLE);
        CommonTool.initXList(mVideoXListView, this);

        // The sort list must be filled before initPopupWindowView hands it to the left popup.
        initSortData();
        initPopupWindowView();
        initEvent();

    }
    private void initSortData(){
        VideoSelectortCondationResult.SCdata scData1 = new VideoSelectortCondationResult.SCdata();
        scData1.id = "1";
        scData1.name = "评价最高";

        VideoSelectortCondationResult.SCdata scData2 = new VideoSelectortCondationResult.SCdata();
        scData2.id = "2";
        scData2.name = "播放次数";

        VideoSelectortCondationResult.SCdata scData3 = new VideoSelectortCondationResult.SCdata();
        scData3.id = "3";
        scData3.name = "最新发布";

        list.add(scData1);
        list.add(scData2);
        list.add(scData3);

}

    private void initPopupWindowView(){

        // The left popup is built right away from the local options; the right one can only be
        // built once the category request answers.
        popupWindowLeft = new VideoSmartSortPopupWindow(VideoListActivity.this, list,LeftListener);
        /*
                弹窗关闭处理
         */
        popupWindowLeft.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLeftImage.setBackgroundResource(R.drawable.selector_video_state);
                mLeftImage.setSelected(false);
                mRightImage.setBackgroundResource(R.drawable.selector_feedback_state);
                mRightImage.setSelected(false);
                // Both titles are grayed first, then this popup's own title is highlighted, so the
                // order of these two calls decides which title ends up colored.
                defaultSeletColor();
                mLeftTitle.setTextColor(getResources().getColor(R.color.tvColorfe787f));
            }
        });

        // Until this succeeds with non-null data, popupWindowRight stays null and taps on the
        // right bar are ignored by the null check in onClick. A failure only shows a toast and is
        // not retried.
        getRequest("http://api.hospital.example:8686/doctor/api/video/category",
                new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        VideoSelectortCondationResult result = new JsonParser(response).parse(VideoSelectortCondationResult.class);
                        if(result.isResponseOk()){
                            if(null!=result.getData()){
                                popupWindowRight = new VideoSmartSortPopupWindow(VideoListActivity.this, result.getData(),RightListener);
                        /*
                                弹窗关闭处理
                         */
                                popupWindowRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        mRightImage.setBackgroundResource(R.drawable.selector_video_state);
                                        mRightImage.setSelected(false);
                                        mLeftImage.setBackgroundResource(R.drawable.selector_feedback_state);
                                        mLeftImage.setSelected(false);
                                        defaultSeletColor();
                                        mRightTitle.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                                    }
                                });
                            }

                        }
                    }
                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast("获取筛选条件失败");
                    }
                }
        );


    }
    /**
     * Puts paging back to a fresh page-1 replace and clears every mode flag; callers then set the
     * one mode they want.
     */
    private void defaultPattern(){
        pageNo = 1;
        onRefesh = true;
        standard=false;
        smartSort=false;
        filtrate=false;
    }
    private void defaultSeletColor(){
        mLeftTitle.setTextColor(getResources().getColor(R.color.tvColor646464));
        mRightTitle.setTextColor(getResources().getColor(R.color.tvColor646464));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is where the first load happens. It runs again
        // on every return, for example from the search screen, and always reloads page 1.
        pageNo = 1;
        onRefesh = true;
        // In standard mode the old header is detached and a new one is inflated before refetching;
        // otherwise only the list is reloaded.
        if(standard){
            //首次加载的是Header和AllThe请求
            mVideoXListView.removeHeaderView(mTopViewHotRecommend);
            //Header数据
            initTopViewHotRecommend();
        }else {
            //完事只走AllThe请求
            getRequestAllTheVideoData();
        }

    }

    /**
     * Builds a fresh header view, then requests recommended videos. The four branches add token
     * and hospitalId only when they are present: with a token and an empty hospitalId, only
     * recommend and token are sent.
     */
    private void initTopViewHotRecommend(){
        mTopViewHotRecommend = View.inflate(this, R.layout.include_video_list_top, null);
        mTopHotRecommendListView = (AutoResizeListView) mTopViewHotRecommend.findViewById(R.id.recommendListView);
        if(CommonUtil.getToken() != null){
            if(!hospitalId.equals("")){
                getRequest("http://api.hospital.example:8686/doctor/api/video/list",new ApiParams()
                                .with("recommend", "1")
                                .with("hospitalId", hospitalId)
                                .with("token", CommonUtil.getToken()),
                        TopRecommendCallBack);
            }else{
                getRequest("http://api.hospital.example:8686/doctor/api/video/list",new ApiParams()
                                .with("recommend", "1")
                                .with("token", CommonUtil.getToken()),
                        TopRecommendCallBack);
            }

        }else{
            if(!hospitalId.equals("")){
                getRequest("http://api.hospital.example:8686/doctor/api/video/list",new ApiParams()
                                .with("hospitalId", hospitalId)
                                .with("recommend", "1"),
                        TopRecommendCallBack);
            }else{
                getRequest("http://api.hospital.example:8686/doctor/api/video/list",new ApiParams()
                                .with("recommend", "1"),
                        TopRecommendCallBack);
            }

        }
    }
    /**
     * The header is attached here, and only when recommendations arrived; the paged list is
     * requested afterwards, so the two requests run one after the other rather than in parallel.
     */
    private void setTopAdapter(List<VideoRecommendResult.VideoInfo> videoDatas){
        mHotAdapter = new VideoHotRecommendListAdapter(this,videoDatas);
        mTopHotRecommendListView.setAdapter(mHotAdapter);
        mVideoXListView.addHeaderView(mTopViewHotRecommend);
        //走点播视频列表接口
        getRequestAllTheVideoData();
    }


    private VolleyUtil.HttpCallback TopRecommendCallBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {

            Log.v("link", response);
            VideoRecommendResult result = new JsonParser(response).parse(VideoRecommendResult.class);
            // With no usable recommendation list, the header is skipped but the paged list is
            // still requested.
            if(result.isResponseOk() && null != result.data.list ){
                setTopAdapter(result.data.list);
            }else{
                getRequestAllTheVideoData();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // On a network failure only the toast appears; this path requests neither the header
            // nor the paged list.
            showToast("网络异常:获取热门推荐失败");
        }
    };

    /**
     * Precedence is standard, then smartSort, then filtrate. With smartSort set and Id "2", the
     * request carries bfcs=1 plus catagory, hospitalId, pageSize and pageNo. With no flag set,
     * nothing is sent.
     */
    private void getRequestAllTheVideoData(){
        if(standard){
            getRequest("http://api.hospital.example:8686/doctor/api/video/list", new ApiParams().with("token", CommonUtil.getToken())
                    .with("pageSize", pageSize)
                    .with("hospitalId", hospitalId)
                    .with("pageNo", pageNo),
                            AllTheVideoCallBack);
        }else if(smartSort){
            // Each sort id maps to one of the flag parameters pjzg, bfcs or zxfb set to "1". An id
            // outside "1" to "3" sends no request.
            switch (Id){
                case "1":
                    getRequest("http://api.hospital.example:8686/doctor/api/video/list", new ApiParams().with("token", CommonUtil.getToken())
                                    .with("pjzg", "1")
                                    .with("catagory", selecteId)
                                    .with("hospitalId", hospitalId)
                                    .with("pageSize", pageSize)
                                    .with("pageNo", pageNo),
                            AllTheVideoCallBack);
                    break;
                case "2":
                    getRequest("http://api.hospital.example:8686/doctor/api/video/list", new ApiParams().with("token", CommonUtil.getToken())
                                    .with("bfcs", "1")
                                    .with("catagory", selecteId)
                                    .with("hospitalId", hospitalId)
                                    .with("pageSize", pageSize)
                                    .with("pageNo", pageNo),
                            AllTheVideoCallBack);
                    break;
                case "3":
                    getRequest("http://api.hospital.example:8686/doctor/api/video/list", new ApiParams().with("token", CommonUtil.getToken())
                                    .with("zxfb", "1")
                                    .with("catagory", selecteId)
                                    .with("hospitalId", hospitalId)
                                    .with("pageSize", pageSize)
                                    .with("pageNo", pageNo),
                            AllTheVideoCallBack);
                    break;
            }

        }else if(filtrate){
            getRequest("http://api.hospital.example:8686/doctor/api/video/list", new ApiParams().with("token", CommonUtil.getToken())
                            .with("catagory", selecteId)
                            .with("hospitalId", hospitalId)
                            .with("pageSize", pageSize)
                            .with("pageNo", pageNo),
                    AllTheVideoCallBack);
        }

    }
    private VolleyUtil.HttpCallback AllTheVideoCallBack =new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            VideoRecommendResult result = new JsonParser(response).parse(VideoRecommendResult.class);
            // A failed or list-less response changes nothing here, so onLoad is not called and the
            // refresh indicator is left as it is.
            if(result.isResponseOk() && null != result.data.list ) {
                setAllTheVideoListAdapter(result.data.list);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError volleyError) {
            onLoad();
            // Undoes the increment from onLoadMore. For example, if loading page 3 fails, pageNo
            // goes back to 2 and the next pull asks for page 3 again. A refresh keeps page 1.
            if (!onRefesh && pageNo > 1) {
                pageNo--;
            }
            showToast("网络异常:获取所有的点播视频败失败");
        }
    };
    private void setAllTheVideoListAdapter(List<VideoRecommendResult.VideoInfo> allDatas){
        // Stops both the refresh and load-more indicators before the data is applied.
        onLoad();
        if (onRefesh) {
            dataSource.clear();
            dataSource.addAll(allDatas);
        } else {
            dataSource.addAll(allDatas);
        }
        // The adapter is created on the first successful response and reused afterwards.
        if (mAdapter == null) {
            mAdapter = new VideoAllTheListAdapter(this,dataSource);
            mVideoXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // After the first non-standard response, the recommended header is removed once.
        if (!standard && isHaveHeadView == true) {
            isHaveHeadView = false;
            mVideoXListView.removeHeaderView(mTopViewHotRecommend);
        }
        // A short page is taken as the last one. For example, 15 items keep pull-to-load enabled,
        // while 9 items disable it.
        if (allDatas.size() < 15) {
            mVideoXListView.setPullLoadEnable(false);
        } else {
            mVideoXListView.setPullLoadEnable(true);
        }
    }

    private void initEvent() {
        mSearch.setOnClickListener(this);
        mLeftLL.setOnClickListener(this);
        mRightLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftLinearLayout:
                // Shows the popup under its bar and flips the arrow's selected state; the dismiss
                // listener later clears it. Taps are ignored while the popup is null.
                if(null!=popupWindowLeft){
                    popupWindowLeft.showAsDropDown(mLeftLL);
                    mLeftImage.isSelected();
                    if(mLeftImage.isSelected()){
                        mLeftImage.setSelected(false);
                    }else{
                        mLeftImage.setSelected(true);
                    }
                }
                break;
            case R.id.rightLinearLayout:
                if(null!=popupWindowRight){
                    popupWindowRight.showAsDropDown(mRightLL);
                    mRightImage.isSelected();
                    if(mRightImage.isSelected()){
                        mRightImage.setSelected(false);
                    }else{
                        mRightImage.setSelected(true);
                    }
                }

                break;
            case R.id.iv_search:
                // Opens search with a custom transition; returning triggers onResume, which
                // reloads page 1.
                launchActivity(VideoSearchActivity.class);
                VideoListActivity.this.overridePendingTransition(
                        R.anim.push_right_out, R.anim.push_right_in);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to a page-1 replace and restores pageSize; standard mode refetches the header
        // first, just like onResume.
        onRefesh = true;
        pageNo = 1;
        pageSize = 15;
        if(standard){
            //首次加载的是Header和AllThe请求
            mVideoXListView.removeHeaderView(mTopViewHotRecommend);
            //Header数据
            initTopViewHotRecommend();
        }else {
            //完事只走AllThe请求
            getRequestAllTheVideoData();
        }
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and asks for the next page. For example, after page 1 this
        // requests page 2, whose items are added after the current ones.
        onRefesh = false;
        pageNo++;
        pageSize = 15;
        getRequestAllTheVideoData();
    }

    /**
     * Ends both list animations and stamps the refresh time; both success and failure of the list
     * request go through here.
     */
    private void onLoad() {
        mVideoXListView.stopRefresh();
        mVideoXListView.stopLoadMore();
        mVideoXListView.setRefreshTime(CommonUtil.getCurrentDate());
    }

}
