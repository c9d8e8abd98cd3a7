/*
 * Shows the signed-in user's notices as plain text rows in a list and then marks them read on the
 * server. Each onResume checks for a token: without one it opens the phone-input screen, and with
 * one getNotice fetches up to 100 letters from page 1. The response is parsed into content strings
 * in mNotice and bound through NoticeAdapter. SetNoticeRead is posted only after binding succeeds.
 * getNoticeInfoList separately requests a paged notice list using pageSize and pageNo.
 */
package com.velmenix.health.fragment.msgcenter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MCNoticeBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCNoticeFragment extends RefreshFragment implements XListView.IXListViewListener {
    /**
     * Sent as query strings by getNoticeInfoList, so pageSize 15 and pageNo 1 become "15" and "1".
     */
    int pageSize = 15;
    int pageNo = 1;
    @ViewBindHelper.ViewID(R.id.id_notice_list_view)
    ListView mNoticeXListView;

    /**
     * Replaced by a fresh list on every getNotice call; the same instance is filled in the
     * callback and handed to NoticeAdapter by reference.
     */
    private List<String> mNotice;
    private ArrayList<MCNoticeBean.MCNoticeData> noticeDataList = new ArrayList<MCNoticeBean.MCNoticeData>();
    private boolean isOnfresh = true;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mc_notice;
    }


    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so each return to this fragment repeats the request and rebuilds
        // the list.
        if (CommonUtil.getToken()!=null){
            getNotice();
        }else {
            launchActivity(getActivity(), InputPhoneActivity.class);
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {

    }

    /**
     * 获取系统公告
     */
    private void getNoticeInfoList() {
        ApiParams params = new ApiParams();
        params.put("noticeType", "3");
        params.put("token", CommonUtil.getToken());
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        getRequest("http://hospital-api.example:8686/mom/api/notice/findList/receive", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String paramT) {
                Log.v("link", paramT);

                // A response is only used when isResponseOk holds and data is non-null and
                // non-empty.
                MCNoticeBean personlObj = WishCloudApplication.getInstance().getGson().fromJson(paramT, MCNoticeBean.class);
                if (personlObj.isResponseOk()) {
                    if (personlObj.data != null && personlObj.data.size() > 0) {

                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });

    }


    /**
     * 获取通知列表
     */
    private void getNotice() {
        ApiParams parms = new ApiParams();
        parms.with("token", CommonUtil.getToken());
        parms.with("page_index", "1");
        parms.with("page_size", "100");
        // Created before the request, so until the callback runs the field holds an empty list.
        mNotice = new ArrayList<String>();

        VolleyUtil.getByNoCache(VolleyUtil.buildGetUrl("http://hospital-api.example:8686/hlwyy-new/api/private_letter", parms), getActivity(), new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                // An empty body skips parsing, so no adapter is set and the read request is not
                // sent.
                if (!"".equals(response)) {
                    mNotice.clear();



                    try {
                        // The body must be a top-level JSON array whose elements each carry a
                        // string "content"; otherwise a JSONException ends the loop, leaving a
                        // partial list with no adapter set and no read request.
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                        {

                            String notice = array.getJSONObject(i).getString("content");
                            // After clear the list size equals i, so inserting at i appends in
                            // response order, e.g. three elements give indexes 0, 1 and 2.
                            mNotice.add(i, notice);
                        }

                        // A new adapter is built on each successful response, and marking read
                        // happens only once the notices are displayed.
                        mNoticeXListView.setAdapter(new NoticeAdapter(mNotice));
                        SetNoticeRead();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        }, null);


    }

    /**
     * 将通知记为已阅
     *
     * @throws JSONException
     */
    private void SetNoticeRead() throws JSONException {
        // The body carries only the token, so the read action is not limited to particular
        // letters.
        JSONObject params = new JSONObject();
        params.put("token", CommonUtil.getToken());
        VolleyUtil.postBody("http://hospital-api.example:8686/hlwyy-new/api/private_letter/action/read", params, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }


    /**
     * Wraps the caller's list by reference rather than copying it.
     */
    private class NoticeAdapter extends BaseAdapter {

        List<String> notices;

        public NoticeAdapter(List<String> notices) {

            this.notices = notices;
        }

        @Override
        public int getCount() {

            return notices.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the raw content string, and the row position doubles as its id.
            return notices.get(position);

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // Reuses recycled rows: only a new row is inflated and gets its TextView looked up,
            // then it is cached in a holder stored as the view tag.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                // Inflating with a null parent means the row root's layout parameters from XML are
                // not applied.
                convertView = LayoutInflater.from(MCNoticeFragment.this.getActivity()).inflate(R.layout.item_mc_notice_info, null);
                viewHodler.tv = (TextView) convertView.findViewById(R.id.Item_context_Tv);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            viewHodler.tv.setText(notices.get(position));

            return convertView;
        }

    }

    private class ViewHodler {
        TextView tv;
    }
}
