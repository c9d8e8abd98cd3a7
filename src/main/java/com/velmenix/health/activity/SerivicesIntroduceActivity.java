/*
 * Shows a hospital's service units in a list, lets the user narrow them by category through a
 * dialog, and opens a detail screen for a tapped unit. onCreate reads hospitalId and sends the
 * first request, and callBack hands any good result to UpdataUI. UpdataUI creates the adapter once
 * and refreshes it on later results. chooseServices opens ChooseServicesDialog and gives it
 * mHander, and a CHAOOSE_SERVICES message carrying categoryId sends a new request to the same URL,
 * which returns through the same callback. SIList is shared by UpdataUI and the item click
 * listener.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ServicesIntroduceAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ServicesIntroduceResult;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.ChooseServicesDialog;

import java.util.ArrayList;
import java.util.List;

public class SerivicesIntroduceActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.si_leftImage)
    private ImageView si_leftImage;
    @ViewBindHelper.ViewID(R.id.services_listview)
    private ListView services_listview;
    /**
     * 筛选服务
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.si_choose_services)
    private ImageButton si_choose_services;


    /**
     * Message code that mHander treats as a category picked in the filter dialog.
     */
    private static final int CHAOOSE_SERVICES = 100;
    private ChooseServicesDialog mDialog;
    private ServicesIntroduceAdapter mServicesIntroduceAdapter;

    /**
     * Read once in onCreate and reused by the first load, by every filtered reload and by the
     * dialog.
     */
    String hospitalId;
    /**
     * Resolved once in onCreate, so the filter reload in mHander asks the same endpoint.
     */
    String urlFindUnitsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_introduce);

        setCommonBackListener(si_leftImage);
        // getStringExtra returns null when the extra is missing, and the value is sent as is.
        hospitalId = getIntent().getStringExtra("hospitalId");
        // 获取url
        urlFindUnitsList = UrlConfig.getFindUnitsList();
        // 网络加载
        getRequest(urlFindUnitsList, new ApiParams().with("hospitalId", hospitalId), callBack);

    }

    /**
     * One callback serves the first load and every filtered reload, so each good response replaces
     * what the list shows.
     */
    VolleyUtil.HttpCallback callBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", response);
            ServicesIntroduceResult info = new JsonParser(response).parse(ServicesIntroduceResult.class);
            // A failed status or null data leaves the current list as it is, with no message to
            // the user.
            if (info.isResponseOk() && info.getData() != null) {
                // 更新UI
                UpdataUI(info);
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_net_error);
        }
    };

    /**
     * 更新UI
     *
     * @param info
     */
    private void UpdataUI(ServicesIntroduceResult info) {

        SIList.clear();
        // From here SIList is the list from this response, which is the list the adapter and the
        // click listener use.
        SIList = info.getData();
        // The adapter is built only on the first good response, and later results such as a filter
        // change go through updataDatas.
        if (mServicesIntroduceAdapter == null) {
            mServicesIntroduceAdapter = new ServicesIntroduceAdapter(SIList);
            services_listview.setAdapter(mServicesIntroduceAdapter);
        } else {
            mServicesIntroduceAdapter.updataDatas(SIList);
        }
        // Set again on each update; it reads the SIList field at click time, so a tapped position
        // maps to the newest data.
        services_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServicesIntroduceResult.ServicesIntroduce si = SIList.get(position);
                Bundle data = new Bundle();
                // These keys match what ServicesSummaryActivity reads from its intent.
                data.putString("unitsId", si.getUnitsId());
                data.putString("TOP_TITLE", si.getUnitsName());
                launchActivity(ServicesSummaryActivity.class, data);
            }
        });

    }

    //----------添加筛选服务----------------
    private ChooseServicesDialog.ImageViewListener mListener = new ChooseServicesDialog.ImageViewListener() {
        @Override
        public void cancel() {
            // mDialog is always assigned in chooseServices before the dialog is shown, so it is
            // set whenever this runs.
            mDialog.dismiss();
        }
    };

    public void chooseServices(View v) {
        // A new dialog is built on each call and receives mHander, so a chosen category comes back
        // as a CHAOOSE_SERVICES message.
        mDialog = new ChooseServicesDialog(this, R.style.MyDialog2, mListener, mHander, hospitalId);
        mDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // The size is set after show() to four fifths of the screen width and three fifths of its
        // height, for example 864 × 1152 pixels on a 1080 × 1920 screen.
        mDialog.getWindow().setLayout(widthPixels * 4 / 5, heightPixels * 3 / 5);
    }

    /**
     * Created while the activity is built, so messages run on that thread's looper.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHAOOSE_SERVICES:
                    String categoryId = msg.getData().getString("categoryId");
                    Log.v("link", categoryId);
                    // Adds unitsCategoryId to the hospital filter, and the new result replaces the
                    // list through callBack.
                    getRequest(urlFindUnitsList, new ApiParams().with("hospitalId", hospitalId).with("unitsCategoryId", categoryId), callBack);
                    break;

                default:
                    break;
            }
        }
    };
    //----------------------------------

    private List<ServicesIntroduceResult.ServicesIntroduce> SIList = new ArrayList<>();
}
