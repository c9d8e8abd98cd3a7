/*
 * Shows the user's friend requests and friends in a pull-to-refresh list. The user can accept a
 * request through the adapter callback, delete one by long press, or open a friend's page by tap.
 * initWeight reads the stored mother info and sends the user to login when it is missing;
 * otherwise it attaches the adapter and listeners and loads data. Loading, confirming and deleting
 * are Volley GETs carrying the token and tagged with this activity, so onDestroy can cancel them.
 * Callbacks do nothing once the activity is finishing.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ConfirmListAdapter;
import com.velmenix.health.bean.FriendsListBean;
import com.velmenix.health.bean.FriendsListResault;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmFriendsListActivity extends FinalActivity implements XListView.IXListViewListener, ConfirmListAdapter.ControlViewListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener//确认好友列表
{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.mlv)
    XListView mLv_list;

    private String mToken;
    ConfirmListAdapter mAdapter;
    private Integer pageNo = 1;
    private int TotalPageNo = 2;
    private boolean isrefresh = true;
    private MothersResultInfo motherInfo;
    private int mPageSize = 20;                                           // 每页显示的数据数量
    /**
     * Sorted list from the latest load; the click handlers map list positions into it.
     */
    private List<FriendsListBean> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_friends_list);
        ButterKnife.bind(this);

    }

    /**
     * Both missing-data branches redirect to InputPhoneActivity and finish. So the adapter, the
     * item listeners and the first load are set up only when the mothers data exists, and the
     * adapter receives the mother id from it.
     */
    @Override
    public void initWeight() {
        //头部标题
        tvTitle.setText("验证信息");
        mLv_list.setPullLoadEnable(true);
        mLv_list.setPullRefreshEnable(true);
        mLv_list.setXListViewListener(this);
        //读取Mother_Info
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo == null) {
            showToast("数据缺失请重新登录");
            launchActivity(InputPhoneActivity.class);
            finish();
        } else if (motherInfo.getMothersData() == null) {
            showToast("数据缺失请重新登录");
            launchActivity(InputPhoneActivity.class);
            finish();
        } else {
            mAdapter = new ConfirmListAdapter(this, this, motherInfo.getMothersData().getMotherId());
            mLv_list.setAdapter(mAdapter);
            getNewFriendsData(); //获取新好友数据

            //item点击监听
            mLv_list.setOnItemClickListener(this);
            //长按事件
            mLv_list.setOnItemLongClickListener(this);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity returns to the foreground, not only during setup.
        getNewFriendsData(); //获取请求数据
    }

    @Override
    public void onRefresh() {
        getNewFriendsData(); //获取请求数据
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Called by ConfirmListAdapter for an entry. It accepts the request by the entry's target id,
     * and the success callback then reloads the list.
     */
    @Override
    public void ClickCallBack(FriendsListBean friendInfo) {
        //确认好友请求
        ConfirmFriendAsk(friendInfo.getTargetId());
    }

    /**
     * 获取请求数据
     */
    private void getNewFriendsData() {
        // Without a token the user is sent to login and no request is made.
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
        } else {
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://api.hospital.example:8686/UserPlatform/api/friend/findAll", params), this, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    // A reply can arrive after the user has left; skipping it keeps a finishing
                    // activity's views untouched.
                    if (!isFinishing()) {
                        FriendsListResault fresault = getGson().fromJson(response, FriendsListResault.class);
                        if (fresault != null) {
                            // Any response that parses resets the stored count of new friends to
                            // zero.
                            SPHelper.putInt(Constant.NUM_NEW_FRIENDS, 0);

                            // A null or empty friends array becomes an empty list, so the adapter
                            // clears instead of keeping old rows.
                            if (fresault.friends != null && fresault.friends.size() > 0) {
                                data = fresault.friends;
                            } else {
                                data = new ArrayList<>();
                            }
                        }
                        // If the response parses to null, data keeps the previous list, which is
                        // sorted and shown again.
                        data = orderTheList(data);
                        mAdapter.SetData(data);
                        Log.d("friends", "onResponse: " + response);
                        if (data.size() >= 0) {
                            mLv_list.removemFooterView();  //待处理
                        } else {
                            mLv_list.addmFooterView();  //待处理
                        }
                        // Runs after both success and error, so the refresh header stops spinning
                        // either way.
                        onLoad();
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (!isFinishing()) {
                        onLoad();
                    }
                }
            });
        }


    }


    /*
    * 好友确认请求
    * */
    private void ConfirmFriendAsk(String friendid) {
        ApiParams confirmparams = new ApiParams();
        confirmparams.with("targetId", friendid);
        confirmparams.with("token", getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("http://api.hospital.example:8686/UserPlatform/api/friend/validFriend", confirmparams), this, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (!isFinishing()) {
                    // On success the list is reloaded so the screen shows the server's updated
                    // state.
                    showToast("添加成功");
                    getNewFriendsData(); //获取请求数据
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (!isFinishing()) {
                    showToast(error.getMessage());
                }
            }
        });


    }

    /*
    * 好友删除请求
    * */
    private void DelFriendsAsk(String ftargetId) {
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
        } else {
            ApiParams delparems = new ApiParams();
            delparems.with("targetId", ftargetId);
            delparems.with("token", getToken());
            // Deleting does not reload the list, because the long-press handler already removed
            // the row locally.
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://api.hospital.example:8686/UserPlatform/api/friend/removeValidFriend", delparems), this, false, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (!isFinishing()) {
                        showToast("删除成功");
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    if (!isFinishing()) {
                        showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 排序(请求好友处理)
     */
    private List<FriendsListBean> orderTheList(List<FriendsListBean> list) {
        // Builds a new list in three groups, keeping the input order inside each group. First come
        // non-friend entries requested by someone else, then those the current mother requested,
        // then confirmed friends. Example: [friend A, request from B, request sent by me to C]
        // gives [B, C, A]. Non-friend entries are dropped when motherInfo or its data is null,
        // since their group cannot be decided.
        List<FriendsListBean> listback = new ArrayList<>(); //拼接列表
        List<FriendsListBean> list1 = new ArrayList<>(); //待处理申请
        List<FriendsListBean> list2 = new ArrayList<>(); //待验证
        List<FriendsListBean> list3 = new ArrayList<>(); //已添加
        List<FriendsListBean> list4 = new ArrayList<>();
        for (FriendsListBean friendbean : list) {
            if (friendbean.isFriend()) {
                list3.add(friendbean);
            } else {
                if (motherInfo != null && motherInfo.getMothersData() != null) {
                    if (friendbean.getRequestUserId().equals(motherInfo.getMothersData().getMotherId())) {
                        list2.add(friendbean);
                    } else {
                        list1.add(friendbean);
                    }
                }
            }
        }
        listback.addAll(list1);
        listback.addAll(list2);
        listback.addAll(list3);
        return listback;
    }

    // 完成刷新和加载更多
    private void onLoad() {
        mLv_list.stopRefresh();
        mLv_list.stopLoadMore();
        // Stamps the pull header with the current date as the last refresh time.
        mLv_list.setRefreshTime(CommonUtil.getCurrentDate());
    }


    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity before teardown, so their callbacks
        // do not run afterwards.
        VolleyUtil.cancelAll(this);
        super.onDestroy();
    }

    /*
    * 列表长点击事件,弹出Dialog
    * */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Asks for confirmation first; nothing is deleted unless the confirm button is pressed.
        NoticeDialog delDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("是否删除此好友请求？");
        delDialog.setComfirmMessage("删除");
        delDialog.show();
        delDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog) {
                dialog.dismiss();
                // Positions include header rows, so they are shifted by the header count; with one
                // header, position 3 is entry 2. The server delete is sent and the row is removed
                // locally at once, without waiting for the reply.
                DelFriendsAsk(((FriendsListBean) mAdapter.getItem(position - mLv_list.getHeaderViewsCount())).getTargetId());
                data.remove(position - mLv_list.getHeaderViewsCount());
                mAdapter.notifyDataSetChanged();
            }
        });

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /*
    *
    * 列表Item点击事件
    * OnItemClickListener
    * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳到好友主界面
        Bundle bundle = new Bundle();
        bundle.putInt("comminType", 202);
        // Applies the same header offset as the long-press handler to pick the entry whose ids are
        // passed on.
        bundle.putString("motherId", data.get(position - mLv_list.getHeaderViewsCount()).getMotherId());
        bundle.putString("friendid", data.get(position - mLv_list.getHeaderViewsCount()).getFriendId());
        launchActivity(OhterPersonalCenterActivity.class, bundle);
    }

    @OnClick(R.id.leftImage)
    public void onClick() {
        // The back button hands closing over to AppManager instead of calling finish directly.
        AppManager.getAppManager().finishActivity();
    }
}
