/*
 * Shows one of two paged server lists, picked by the integer "text" argument: the value 1 loads
 * chairs, which have a per-row sign state and an apply action, and any other value loads knowledge
 * items. Every load goes through asyncRequest, which chooses both the endpoint and the matching
 * callback. That callback parses the JSON and posts to MainWorker, which builds a new adapter or
 * extends the current one. mPageNumber and mAppend are shared state: refresh goes back to page 1
 * and replaces the rows, while pull and last-item events move to the next page, append, and step
 * the page back on a network error.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.PregChairDetailActivity;
import com.velmenix.health.activity.PregKnowledgeDetailActivity;
import com.velmenix.health.adapter.PregContextChiarAdapter;
import com.velmenix.health.adapter.PregContextKnowledgeAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.PregChairDeatilResultInfo;
import com.velmenix.health.protocol.model.PregChairResultInfo;
import com.velmenix.health.protocol.model.PregKnowledgeResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.widget.basetools.CommonTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 该类是妊娠须知界面
 */

public class PregContextFragment extends RefreshListFragment implements PregContextChiarAdapter.ApplyCallBack{
    /**
     * When true, the next populate call adds rows to the existing adapter; when false it builds a
     * new adapter. The error callbacks also read it to decide whether to undo the page increment.
     */
    private  boolean  mAppend;
    /**
     * Page number sent as pageNo; it starts at 1 and is reset to 1 by checkToken.
     */
    private int mPageNumber=1;
    private int mPageSize=15;
    /**
     * chairId and time are stored by postApply and read later in onLogined, so they carry the
     * pending apply across the login step.
     */
    private String chairId;
    private String time;
    private  String mToken;
    private  String Url;
    private  String  hospitalId;
    /**
     * Read from the "text" argument; 1 selects the chair endpoint and callback, any other value
     * selects knowledge.
     */
    private  int    mPage;
    private  PregContextChiarAdapter mChairAdapter;
    private  PregContextKnowledgeAdapter  mKnowledgeAdapter;
    private  VolleyUtil.HttpCallback  mCallBack;
    /**
     * These hold the first page of each kind as it arrived; later pages are added through the
     * adapter instead.
     */
    private   List<PregChairResultInfo.PregChairResult.PregChairResultList> list;
    private   List<PregKnowledgeResultInfo.PregKnowledgeResult> listPreg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt gives 0 when "text" is absent, which selects the knowledge list.
        mPage=getArguments().getInt("text");
        hospitalId= getArguments().getString("hospitalId");
    }

    /**
     * Reloads the token and restarts at page 1, so the coming response replaces the list instead
     * of extending it.
     */
    private void checkToken() {
        mToken = CommonUtil.getToken();
        mPageNumber = 1;
        asyncRequest(mToken);
    }

    @Override
    public void  refresh() {
        super.refresh();
        Log.v("refresh", "<-------refreshing------->");
        // Cleared before the request so the page-1 response builds a fresh adapter rather than
        // appending to the old rows.
        mAppend=false;
        checkToken();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads the next page and marks it to be appended to the current rows.
        mPageNumber++;
        asyncRequest(mToken);
        mAppend=true;
    }

    @Override
    public void onLastItemVisible() {
        // Same as a pull: for example, after pages 1 and 2 have loaded, mPageNumber becomes 3 and
        // its rows are appended.
        mPageNumber++;
        mAppend=true;
        asyncRequest(mToken);
    }
    private  void  asyncRequest(String mToken){

              // The endpoint and the callback both come from mPage, so each response is parsed by
              // the callback for its own list type.
              Url=  mPage==1 ?"http://api.hospital.example:8686/mom/api/chair":"http://api.hospital.example:8686/mom/api/knowledge/findList";
              mCallBack=mPage==1?mChairCallback:mKnowledgeCallback;
              // All params are sent as strings; for example, the second page sends pageNo "2",
              // pageSize "15", the token and hospitalId.
              getRequest(Url,new ApiParams().with("pageNo",mPageNumber + "").
                                            with("token",mToken).
                                            with("pageSize",mPageSize + "")
                                            .with("hospitalId",hospitalId),mCallBack);
    }

    @Override
    public void postApply(View v, String chairId, String time) {
        this.chairId=chairId;
        this.time=time;
        jump2LoginIfNeed(getActivity());
        getActivity().overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    protected void onLogined(LoginResultInfo info) {
        super.onLogined(info);
        // The saved time must match this pattern (year-month-day hour:minute). If parsing fails,
        // the stack trace is printed and neither a toast nor a request follows.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(time);
            Date datenow = new Date(System.currentTimeMillis());
            // A chair whose time is already past only shows the expired toast, and no apply
            // request is sent.
            if (datenow.after(date))
            {
                showToast("已过期");
            }
            else
            {
                // Sends the current token; the response is read only through isResponseOk and
                // getMessage.
                getRequest(UrlConfig.getPregApplyUrl(this.chairId), new ApiParams().with("token", CommonUtil.getToken()),mApplyCallback);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private final VolleyUtil.HttpCallback mApplyCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            PregChairResultInfo info = new JsonParser(response).parse(PregChairResultInfo.class);

            // Success
            if (info.isResponseOk()) {
                    // On success, reloads from page 1 so every chair's sign state is fetched
                    // again, including the one just applied for.
                    MainWorker.post(new Runnable() {
                         @Override public void run() {
                                refresh();
                                showToast(R.string.pregnancy_item_apply_ok);
                        }
                    });
                // Fail
            } else {
                showToast(info.getMessage());
            }
        }

        @Override public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    private final VolleyUtil.HttpCallback mChairCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            final PregChairResultInfo info = new JsonParser(response).parse(PregChairResultInfo.class);

            // Success
            if (info.getPregChairResult() != null) {

                MainWorker.post(new Runnable() {
                    @Override public void run() {
                        // Sends one detail request per row on this page. Their responses arrive
                        // later and update rows through mChairAdapter, which populateDataChair
                        // below has already set by then.
                        for(int i=0;i<info.getPregChairResult().getPregChairResultLists().size();i++)
                        {
                            getSignState(info.getPregChairResult().getPregChairResultLists(), info.getPregChairResult().getPregChairResultLists().get(i).getChairId(), i);
                        }
                        populateDataChair(info);
                    }
                });
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
            // Undoes the page advance so the next pull asks for the same page again; a failed
            // refresh leaves the page at 1.
            if (mAppend) {
                mPageNumber--;
            }
            getPullToRefreshListView().onRefreshComplete();
        }
    };

    private final VolleyUtil.HttpCallback mKnowledgeCallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            final PregKnowledgeResultInfo info = new JsonParser(response).parse(PregKnowledgeResultInfo.class);
            // Success
            if (info.getPregKnowledgeResultLists() != null) {

                MainWorker.post(new Runnable() {
                    @Override public void run() {

                              populateDataKnowledge(info);

                    }
                });
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Same rollback as in the chair callback: a failed append keeps mPageNumber on the
            // last page that loaded.
            showToast(R.string.prompt_net_error);
            if (mAppend) {
                mPageNumber--;
            }
            getPullToRefreshListView().onRefreshComplete();
        }
    };

    /**
     * Takes the append branch only when an adapter exists and mAppend is true; a first load or a
     * refresh replaces the adapter and resets the divider.
     */
    private void populateDataChair(PregChairResultInfo info) {
        setListShown(true);
        if (mChairAdapter  != null&&mAppend == true) {

            // Refresh complete
            getPullToRefreshListView().onRefreshComplete();

            // Add data
            mChairAdapter .addDatas(info.getPregChairResult().getPregChairResultLists());
            mAppend = true;
        } else {

            list=info.getPregChairResult().getPregChairResultLists();

            // New adapter
            mChairAdapter = new PregContextChiarAdapter(info.getPregChairResult().getPregChairResultLists(),this);

            // Set adapter
            getPullToRefreshListView().setAdapter(mChairAdapter);
            getPullToRefreshListView().getRefreshableView().setDividerHeight(CommonUtil.dip2px(1, getActivity()));
            getPullToRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.drawable.jindutiao_gray));

        }
        // The listener is rebuilt with the adapter's current data, so rows added by an append can
        // be clicked too.
        getPullToRefreshListView().setOnItemClickListener(new ChairListItemClickListeners(mChairAdapter.getDatas()));
    }

    private void getSignState(final List<PregChairResultInfo.PregChairResult.PregChairResultList> liatdata,final String id,final int index) {
        final  boolean[] signed={false};
        mToken=CommonUtil.getToken();
        ApiParams param=new ApiParams();
        // The token is left out when it is null, and the detail request is still sent.
        if(mToken!=null) {
            param.with("token",mToken);
        }
           getRequest(UrlConfig.getPregApplyDetailUrl(id),param,new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {

                    PregChairDeatilResultInfo info = new JsonParser(response).parse(PregChairDeatilResultInfo.class);
                   // Only chairs the server reports as appointed are marked. Rows are matched by
                   // chairId within the list passed in, and the adapter is notified so the visible
                   // row redraws.
                   if (info.isResponseOk()&&info.getPregDeatilResult().isAppoint) {
                       for(PregChairResultInfo.PregChairResult.PregChairResultList pchair:liatdata)
                       {
                        if(pchair.getChairId().equals(id))
                        {
                            pchair.setisSign(true);
                            mChairAdapter.notifyDataSetChanged();
                        }
                       }
                 }
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
               // On error only a toast is shown, and the row keeps its current sign state.
               showToast(R.string.prompt_net_error);
            }
        });
     }



    /**
     * Mirrors populateDataChair: it appends when an adapter exists and mAppend is true, and
     * otherwise builds a new adapter from this page.
     */
    private void populateDataKnowledge(PregKnowledgeResultInfo info) {
        setListShown(true);
        if (mKnowledgeAdapter  != null&&mAppend == true) {

            // Refresh complete
            getPullToRefreshListView().onRefreshComplete();

            // Add data
            mKnowledgeAdapter .addDatas(info.getPregKnowledgeResultLists());
            mAppend = true;
        } else {
            listPreg=info.getPregKnowledgeResultLists();
            // New adapter
            mKnowledgeAdapter = new PregContextKnowledgeAdapter(listPreg);

            // Set adapter
            getPullToRefreshListView().setAdapter(mKnowledgeAdapter);
            getPullToRefreshListView().getRefreshableView().setDividerHeight(CommonUtil.dip2px(1, getActivity()));
            getPullToRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.drawable.jindutiao_gray));

        }
        // Rebuilt on every populate so click positions cover appended rows as well.
        getPullToRefreshListView().setOnItemClickListener(new KnowledgeListItemClickListeners(mKnowledgeAdapter.getDatas()));
    }

    /**
     * Opens the chair detail screen with the clicked row's id and subject.
     */
    class ChairListItemClickListeners implements AdapterView.OnItemClickListener {
        private List<PregChairResultInfo.PregChairResult.PregChairResultList> list;

        public ChairListItemClickListeners(List<PregChairResultInfo.PregChairResult.PregChairResultList> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle data=new Bundle();
            // The list position is shifted down by one before indexing, so position 1 maps to the
            // first data row.
            data.putString("id",list.get(position-1).getChairId());
            data.putString("title",list.get(position-1).getChairSubject());
            launchActivity(getActivity(), PregChairDetailActivity.class,data);
        }
    }
    /**
     * Opens the knowledge detail screen with the clicked item's id, subject and a short summary.
     */
    class KnowledgeListItemClickListeners implements AdapterView.OnItemClickListener {
        private List<PregKnowledgeResultInfo.PregKnowledgeResult> list;

        public KnowledgeListItemClickListeners(List<PregKnowledgeResultInfo.PregKnowledgeResult> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle data=new Bundle();
            data.putString("id",list.get(position-1).getKnowledgeId());
            data.putString("title",list.get(position-1).getSubject());
            // A null summary becomes an empty string, so the length check below does not fail.
            String summary= CommonTool.nullToEmpty(list.get(position - 1).getSummary());
            // The key is the string resource text, and the summary is cut to 20 characters: for
            // example, a 25-character summary passes its first 20 and a 12-character one passes
            // whole.
            data.putString(getActivity().getString(R.string.summary),summary.length()>20?summary.substring(0,20):summary);
            launchActivity(getActivity(), PregKnowledgeDetailActivity.class,data);
        }
    }

}
