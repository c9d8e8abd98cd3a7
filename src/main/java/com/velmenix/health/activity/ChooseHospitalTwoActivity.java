/*
 * Shows a hospital picker made of two lists: an optional header list of hot hospitals and a main
 * searchable list, both filled from HTTP requests built with the current city. onResume and each
 * search call refresh, which reads the city from SPHelper, updates the title's location text and
 * sends one or two requests. callback1 and callback2 parse each response into data1 or data2 and
 * pass it to processData1 or processData2, which create the adapter once and afterwards only
 * notify it. The search text is kept in SPHelper while the screen lives and is cleared in
 * onDestroy.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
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
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ChooseHospitalTwoAdapter;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择医院的页面
 */
public class ChooseHospitalTwoActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.et_serach)
    EditText etSerach;

    @Bind(R.id.choose_hosplital_xlist2)
    ListView chooseHosplitalXlist2;
    private ListviewForScrollView chooseHosplitalXlist1;
    private ChooseHospitalTwoAdapter adapter1;
    private ChooseHospitalTwoAdapter adapter2;
    private List<HospitalResult.HospitalData> data1 = new ArrayList<>();
    private String hospitalName = "";
    private List<HospitalResult.HospitalData> data2 = null;
    private LocationCity locationCity;
    private int buildRequestCode = -1;
    /**
     * Read from the Constant.KEY_MOULDE extra in initWeight. When it is true, the hot-hospital
     * header is never added, refresh skips the header request, and the main list request carries
     * the flag.
     */
    boolean addSeeCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hospital);
    }

    /**
     * pageSize and page are set only here, so every main-list request asks for page 0 with 15
     * entries.
     */
    private int pageSize = 15;
    private int page = 0;
    /**
     * Both callbacks share this flag. The first empty result from either list switches to the
     * fallback city and clears the flag, so the fallback is tried at most once per screen
     * instance.
     */
    private boolean isFirst = true;

    @Override
    public void initWeight() {
        baseTitle.getLeftImage().setVisibility(View.VISIBLE);
        chooseHosplitalXlist2.removeHeaderView(chooseHosplitalXlist2);
        addSeeCard = getIntent().getBooleanExtra(Constant.KEY_MOULDE, false);
        if (addSeeCard == false) {
            chooseHosplitalXlist2.addHeaderView(getBorder());
        }
        etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either an Enter key event or the IME send action counts as a search. The text is
                // saved under the hospitalName key, and refresh reloads the lists with it.
                // Returning true tells the editor the action was consumed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_SEND)) {
                    hospitalName = etSerach.getText().toString();
                    SPHelper.putString(ChooseHospitalTwoActivity.this, getString(R.string.hospitalName), hospitalName);
                    refresh();
                    handled = true;
                }
                return handled;
            }

        });

    }

    private View getBorder() {

        View v = getLayoutInflater().inflate(R.layout.hot_hospital, null);
        chooseHosplitalXlist1 = (ListviewForScrollView) v.findViewById(R.id.choose_hosplital_xlist1);

        return v;
    }

    @Override
    public void refresh() {
        super.refresh();
        // The city is reloaded from SPHelper on every refresh, so a fallback city set by a
        // callback lasts only until the next refresh. An empty LocationCity is used when none is
        // stored.
        locationCity = SPHelper.getObjDefault(this, LocationCity.class);
        if (locationCity == null) {
            locationCity = new LocationCity();
        }
        baseTitle.getRightLbsText().setText(locationCity.getCity());
        if (!addSeeCard)
            initData1();
        initData2(addSeeCard);
    }


    private void initData1() {
        getRequest(UrlConfig.getHospitalList1(5, 0, locationCity),
                callback1);
    }

    private void initData2(boolean addSeeCard) {
        getRequest(UrlConfig.getHospitalList2(hospitalName, pageSize, page, 0, addSeeCard, locationCity),
                callback2);
    }

    @Override
    public void refreshActivity() {
        initData2(addSeeCard);
    }

    private VolleyUtil.HttpCallback callback1 = new AbshttpCallback(mToaster) {

        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            DialogUtil.dismiss();
            if (response != null) {
                HospitalResult info = new JsonParser(response).parse(HospitalResult.class);
                if (info.isResponseOk()) {
                    List<HospitalResult.HospitalData> newdata = info.getData();
                    // data1 starts as an empty list and is refilled in place. adapter1 is built
                    // over this same list instance, so it sees the new rows after
                    // notifyDataSetChanged.
                    if (data1 != null) {
                        data1.clear();
                        if (newdata != null)
                            data1.addAll(newdata);
                    } else {
                        data1 = newdata;
                    }
                    // Example: on the first load, the stored city returns no hospitals, so the
                    // request is repeated once with the fixed fallback id and name. If that
                    // request also comes back empty, isFirst is now false, and processData1 shows
                    // the empty list.
                    if ((data1 == null || data1.size() == 0) && isFirst) {
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirst = false;
                        initData1();
                        return;
                    }
                    processData1();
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
                HospitalResult info = new JsonParser(response).parse(HospitalResult.class);
                if (info.isResponseOk()) {

                    List<HospitalResult.HospitalData> newdata = info.getData();
                    // data2 starts null, so the first response's list is taken as it is and
                    // becomes the list adapter2 is built over. Later responses clear and refill
                    // that same instance, so notifyDataSetChanged shows them.
                    if (data2 != null) {
                        data2.clear();
                        if (newdata != null)
                            data2.addAll(newdata);
                    } else {
                        data2 = newdata;
                    }
                    if ((data2 == null || data2.size() == 0) && isFirst) {
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirst = false;
                        initData2(addSeeCard);
                        return;
                    }
                    processData2();
                }
            }
        }
    };


    private void processData2() {
        if (adapter2 == null) {
            // The Update callbacks let the adapter reload this list or close the screen. Both
            // adapters receive buildRequestCode, which stays -1 in this class.
            adapter2 = new ChooseHospitalTwoAdapter(this, data2, buildRequestCode);
            adapter2.setUpdate(new ChooseHospitalTwoAdapter.Update() {
                @Override
                public void refresh() {
                    initData2(addSeeCard);
                }

                @Override
                public void close() {
                    ChooseHospitalTwoActivity.this.finish();
                }
            });
            if (chooseHosplitalXlist2 != null)
                chooseHosplitalXlist2.setAdapter(adapter2);
        } else {
            adapter2.notifyDataSetChanged();
        }

    }

    private void processData1() {
        if (adapter1 == null) {
            adapter1 = new ChooseHospitalTwoAdapter(this, data1, buildRequestCode);
            adapter1.setUpdate(new ChooseHospitalTwoAdapter.Update() {
                @Override
                public void refresh() {
                    initData1();
                }

                @Override
                public void close() {
                    ChooseHospitalTwoActivity.this.finish();
                }
            });
            // chooseHosplitalXlist1 is non-null only after getBorder has run. initWeight calls
            // getBorder exactly when addSeeCard is false, which is the same condition under which
            // refresh requests this list.
            chooseHosplitalXlist1.setAdapter(adapter1);
        } else {
            adapter1.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored search text lasts only as long as this screen: each search writes it, and it
        // is reset to null here.
        SPHelper.putString(this, getString(R.string.hospitalName), null);
    }

    @Override
    @OnClick({R.id.leftImage, R.id.searchIv, R.id.rightLl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
            case R.id.searchIv:
                hospitalName = etSerach.getText().toString();
                SPHelper.putString(this, getString(R.string.hospitalName), hospitalName);
                refresh();
                break;

            case R.id.rightLl:
                // After the city screen closes, onResume runs refresh, which picks up whatever
                // city SPHelper then holds.
                launchActivity(ChooseCityActivity.class);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, the first one included, sends the list requests again.
        // refresh relies on addSeeCard and the bound views already being set.
        refresh();
    }
}
