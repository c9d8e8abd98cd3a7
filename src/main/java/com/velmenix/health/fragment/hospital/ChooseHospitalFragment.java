/*
 * Lists hospitals in two sections: a small list for the current city, shown inside the header of a
 * main list that can be filtered by a typed hospital name. refresh reads the stored location city,
 * may overwrite it with a default, shows the city in the title, then fires both requests.
 * callback1 fills data1 and adapter1, and callback2 fills data2 and adapter2. The search keyword
 * passes through SPHelper: search actions write it, initData2 reads it back, and onDestroy blanks
 * it. Tapping the title's right area opens the city picker, and the refresh in the next onResume
 * picks up whatever city is then stored.
 */
package com.velmenix.health.fragment.hospital;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.ChooseCityActivity;
import com.velmenix.health.adapter.ChooseHospitalAdapter;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.ListviewForScrollView;
import com.velmenix.health.widget.basetools.RefreshFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
public class ChooseHospitalFragment extends RefreshFragment2 {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.et_serach)
    EditText etSerach;
    @Bind(R.id.choose_hosplital_xlist2)
    ListView chooseHosplitalXlist2;
    /**
     * Public static flag read by refresh; while it is false, every refresh replaces the stored
     * city with the default one.
     */
    public static boolean hasChange=false;
    private String hospitalName;
    private LocationCity locationCity;
    private List<HospitalResult.HospitalData> data1 = new ArrayList<>();
    private List<HospitalResult.HospitalData> data2 = null;
    private int buildRequestCode = -1;
    private int pageSize = 15, page = 0;
    /**
     * Static, so it outlives any single instance of this fragment within the process. Once it is
     * true, refresh resets the city only while hasChange is false, and callback1 no longer retries
     * with the default city.
     */
    private static boolean isFirstTime=false;
    private ListviewForScrollView chooseHosplitalXlist1;
    @Override
    public int getLayoutID() {
        return R.layout.activity_choose_hospital;
    }


    private ChooseHospitalAdapter adapter1;
    private ChooseHospitalAdapter adapter2;

    @Override
    public void initWeight() {
        chooseHosplitalXlist2.removeHeaderView(chooseHosplitalXlist2);
        // The inflated header carries the city list, so both lists scroll together inside one list
        // view.
        chooseHosplitalXlist2.addHeaderView(getBorder());
        //键盘动作键或回车触发搜索，调用这个方式，而不是onclick方法
        etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // A hardware Enter key arrives with a KeyEvent, but an IME send action may arrive
                // with event null, which is why event is checked before getKeyCode; returning true
                // marks the action as handled.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEND) {
                    hospitalName = etSerach.getText().toString();
                    // Stored before refresh because initData2 reads the keyword back from
                    // SPHelper, not from the text field.
                    SPHelper.putString(mActivity, getString(R.string.hospitalName), hospitalName);
                    refresh();
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart issues both requests, and onResume then calls refresh, which issues them again.
        initData1();
        initData2();
    }

    private View getBorder() {
        View v = mActivity.getLayoutInflater().inflate(R.layout.hot_hospital, null);
        // Kept in a field because processData1 later sets adapter1 on this list.
        chooseHosplitalXlist1 = (ListviewForScrollView) v.findViewById(R.id.choose_hosplital_xlist1);
        return v;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Read fresh on each refresh so that a city stored meanwhile is used; a missing value
        // gives an empty LocationCity.
        locationCity = SystemConfig.getObject(getString(R.string.locationcity), LocationCity.class);
        if(locationCity==null){
            locationCity=new LocationCity();
        }
        // Example: on the first refresh in the process isFirstTime is false, so the city becomes
        // "四川省" with id "99" and is saved. Later refreshes keep the stored city only if hasChange
        // is true.
        if(!isFirstTime||!hasChange){
            locationCity.setCity("四川省");
            locationCity.setCityId("99");
            SystemConfig.putObject(getString(R.string.locationcity),locationCity);
            isFirstTime=true;
        }
        if(baseTitle!=null){
            baseTitle.getRightLbsText().setText(locationCity.getCity());
        }
        initData1();
        initData2();
    }

    private void initData1() {
        // Always asks for 5 items from offset 0 for the current locationCity.
        getRequest(UrlConfig.getHospitalList1(5, 0,locationCity), callback1);
    }

    private void initData2() {
        // The keyword is the last searched name until onDestroy clears it.
        hospitalName = SPHelper.getString(mActivity, getString(R.string.hospitalName));
        getRequest(UrlConfig.getHospitalList0(hospitalName, pageSize, page,0, false), callback2);
    }

    @Override
    public void refreshActivity() {
        initData2();
    }

    private VolleyUtil.HttpCallback callback1 = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            DialogUtil.dismiss();
            if (response != null) {
                JsonParser jp = new JsonParser(response);
                HospitalResult info = jp.parse(HospitalResult.class);
                if (info.isResponseOk()) {
                    List<HospitalResult.HospitalData> newdata = info.getData();
                    // Cleared and refilled in place because adapter1 is built on this same list
                    // object; assigning a new list would leave the adapter showing the old rows.
                    if (data1 != null) {
                        data1.clear();
                        if (newdata != null)
                            data1.addAll(newdata);
                    } else {
                        data1 = newdata;
                    }
                    // An empty city result on a first pass switches to the default city and
                    // requests again, skipping processData1. Setting isFirstTime before the
                    // request limits this to a single retry.
                    if((data1==null||data1.size()==0)&&!isFirstTime){
                        locationCity=new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirstTime=true;
                        initData1();
                    }else{
                        processData1();
                    }
                }
            }
        }
    };

    private VolleyUtil.HttpCallback callback2 = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            DialogUtil.dismiss();
            if (response != null) {
                JsonParser jp = new JsonParser(response);
                HospitalResult info = jp.parse(HospitalResult.class);
                if (info.isResponseOk()) {
                    // An empty result still goes on to clear data2, so the list empties while the
                    // toast asks for another keyword.
                    if (info.getData() == null || info.getData().size() == 0) {
                        showToast("无相关内容，请更换关键字搜");
                    }
                    List<HospitalResult.HospitalData> newdata = info.getData();
                    // data2 starts null, so the first response's list becomes data2 itself and
                    // adapter2 is built on it; later responses refill that same list in place.
                    if (data2 != null) {
                        data2.clear();
                        if (newdata != null)
                            data2.addAll(newdata);
                    } else {
                        data2 = newdata;
                    }
                    processData2();
                }
            }
        }
    };

    private void processData2() {
        // The adapter is built only once, and later calls only notify it, which relies on data2
        // still being the same list object.
        if (adapter2 == null) {
            adapter2 = new ChooseHospitalAdapter(mActivity, data2, buildRequestCode);
            // Rows can ask this fragment to reload the main list or to finish the hosting
            // activity.
            adapter2.setUpdate(new ChooseHospitalAdapter.Update() {
                @Override
                public void refresh() {
                    initData2();
                }

                @Override
                public void close() {
                    mActivity.finish();
                }
            });
            // The adapter is attached only when the bound list view exists.
            if (chooseHosplitalXlist2 != null) {
                chooseHosplitalXlist2.setAdapter(adapter2);
            }
        } else {
            adapter2.notifyDataSetChanged();
        }
    }


    private void processData1() {
        if (adapter1 == null) {
            adapter1 = new ChooseHospitalAdapter(mActivity, data1, buildRequestCode);
            adapter1.setUpdate(new ChooseHospitalAdapter.Update() {
                @Override
                public void refresh() {
                    initData1();
                }

                @Override
                public void close() {
                    mActivity.finish();
                }
            });
            chooseHosplitalXlist1.setAdapter(adapter1);
        } else {
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the keyword so that a later instance starts with an unfiltered main list.
        SPHelper.putString(mActivity, getString(R.string.hospitalName), null);
    }

    @Override
    @OnClick({R.id.rightLl, R.id.searchIv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchIv:
                // Same flow as the keyboard action: store the keyword, then refresh.
                hospitalName = etSerach.getText().toString();
                SPHelper.putString(mActivity, getString(R.string.hospitalName), hospitalName);
                refresh();
                break;
            case R.id.rightLl:
                launchActivity(mActivity, ChooseCityActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so coming back from the city picker reloads both
        // lists.
        refresh();
    }
}
