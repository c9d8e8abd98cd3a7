/*
 * Hospital picker that mirrors ChooseHospitalActivity but uses its own adapter type and a
 * different query for the lower list. refresh loads the saved LocationCity, shows its name in the
 * title and requests both lists. The five-row header list and the fifteen-row searched list are
 * each refilled in place by their callbacks, which create an adapter once and notify it
 * afterwards. Unlike the other screen, the lower list's request carries locationCity, so the
 * one-time fallback city chosen on an empty first result affects both retries. The launching
 * intent's "ClassName" extra is read into a public field.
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
import com.velmenix.health.R;
import com.velmenix.health.adapter.ChooseHospitalThreeAdapter;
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
 * 选择医院
 */
public class ChooseHospitalThreeActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    /**
     * Assigned by getBorder from the inflated header, not by the binder, so initWeight must build
     * the header before processData1 can set its adapter.
     */
    private ListviewForScrollView chooseHosplitalXlist1;
    @Bind(R.id.choose_hosplital_xlist2)
    ListView chooseHosplitalXlist2;
    @Bind(R.id.et_serach)
    EditText etSerach;

    private ChooseHospitalThreeAdapter adapter1;
    private ChooseHospitalThreeAdapter adapter2;

    private LocationCity locationCity;

    private String hospitalName; //(医院名称)

    /**
     * data1 is never replaced, only cleared and refilled; data2 is null until the first response,
     * which assigns the parsed list directly.
     */
    private List<HospitalResult.HospitalData> data1 = new ArrayList<>();
    private List<HospitalResult.HospitalData> data2 = null;

    private int buildRequestCode = -1;

    /**
     * page is never changed here, so each list two request asks for page 0 with 15 rows.
     */
    private int pageSize = 15;
    private int page = 0;
    /**
     * One flag serves both callbacks: the first fallback from either clears it, and any later
     * empty result is displayed instead of retried.
     */
    private boolean isFirst = true;

    public String ClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hospital);
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        ClassName= getIntent().getStringExtra("ClassName");
    }

    @Override
    public void initWeight() {
        baseTitle.getLeftImage().setVisibility(View.VISIBLE);

        chooseHosplitalXlist2.removeHeaderView(chooseHosplitalXlist2);
        // getBorder assigns chooseHosplitalXlist1 as a side effect, so this must run before
        // initData1's response is processed.
        chooseHosplitalXlist2.addHeaderView(getBorder());

        initData1();

        etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With && before ||, this fires on an Enter key event or on the send action alone.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
                    hospitalName = etSerach.getText().toString();
                    // Saved first because initData2 takes the name from SPHelper, not from this
                    // field.
                    SPHelper.putString(ChooseHospitalThreeActivity.this, getString(R.string.hospitalName), hospitalName);
                    refresh();
                    return true;
                }

                return false;
            }
        });

        initData2();

    }

    private View getBorder() {
        View v = getLayoutInflater().inflate(R.layout.hot_hospital, null);
        chooseHosplitalXlist1 = (ListviewForScrollView) v.findViewById(R.id.choose_hosplital_xlist1);

        return v;
    }


    @Override
    public void refresh() {
        super.refresh();

        // A fallback city chosen by a callback is overwritten here by the saved one on the next
        // refresh.
        locationCity = SPHelper.getObjDefault(this, LocationCity.class);
        if (locationCity == null) {
            locationCity = new LocationCity();
        }
        baseTitle.getRightLbsText().setText(locationCity.getCity());
        initData1();
        initData2();
    }

    private void initData1() {
        // The header list always requests 5 rows of page 0 for the current locationCity.
        getRequest(UrlConfig.getHospitalList1(5, 0
                , locationCity), callback1);
    }

    private void initData2() {
        hospitalName = SPHelper.getString(this, getString(R.string.hospitalName));
        // Unlike list one, this also passes locationCity, so a fallback city set in a callback
        // reaches the retried search.
        getRequest(UrlConfig.getHospitalList2(hospitalName, pageSize, page, 0, false, locationCity), callback2);
    }

    @Override
    public void refreshActivity() {
        initData2();
    }

    private void processData2() {

        if (adapter2 == null) {
            adapter2 = new ChooseHospitalThreeAdapter(this, data2, buildRequestCode);
            // The adapter can ask this screen to reload list two or to finish.
            adapter2.setUpdate(new ChooseHospitalThreeAdapter.Update() {
                @Override
                public void refresh() {
                    initData2();
                }

                @Override
                public void close() {
                    finish();
                }
            });
            if (chooseHosplitalXlist2 != null) {
                chooseHosplitalXlist2.setAdapter(adapter2);
            }
        } else {
            adapter2.notifyDataSetChanged();
        }

    }

    private void processData1() {
        if (adapter1 == null) {
            adapter1 = new ChooseHospitalThreeAdapter(this, data1, buildRequestCode);
            adapter1.setUpdate(new ChooseHospitalThreeAdapter.Update() {
                @Override
                public void refresh() {
                    initData1();
                }

                @Override
                public void close() {
                    finish();
                }
            });

            chooseHosplitalXlist1.setAdapter(adapter1);
        } else {
            adapter1.notifyDataSetChanged();
        }
    }

    private VolleyUtil.HttpCallback callback1 = new AbshttpCallback(mToaster) {
        @Override
        public void onResponse(String url, String response) {
            LogUtils.e(url);
            LogUtils.e(response);
            // Dismissed before the null and status checks, so a failed or empty reply still closes
            // the dialog.
            DialogUtil.dismiss();
            if (response != null) {
                HospitalResult info = new JsonParser(response)
                        .parse(HospitalResult.class);
                if (info.isResponseOk()) {
                    List<HospitalResult.HospitalData> newdata = info.getData();
                    if (data1 != null) {
                        data1.clear();
                        if (newdata != null)
                            data1.addAll(newdata);
                    } else {
                        data1 = newdata;
                    }

                    // Example: the first list one reply for the saved city is empty with isFirst
                    // true. The fallback city goes into the title, isFirst becomes false and list
                    // one is fetched again. A second empty reply then passes through !isFirst and
                    // is shown as an empty list.
                    if (data1 != null && data1.size() != 0 || !isFirst) {
                        processData1();
                    } else {
                        // Kept only in the field; SPHelper still holds the saved city, so refresh
                        // brings that city back.
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirst=false;
                        initData1();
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
                HospitalResult info = new JsonParser(response)
                        .parse(HospitalResult.class);
                if (info.isResponseOk()) {
                    List<HospitalResult.HospitalData> newdata = info.getData();
                    if (data2 != null) {
                        data2.clear();
                        if (newdata != null)
                            data2.addAll(newdata);
                    } else {
                        // A null newdata leaves data2 null; with isFirst true the fallback runs,
                        // otherwise processData2 gets the null list.
                        data2 = newdata;
                    }
                    // This tests data2, so whether the searched list is shown or the fallback
                    // runs depends on the search result itself.
                    if (data2 != null && data2.size() != 0||!isFirst) {
                        processData2();
                    } else {
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirst=false;
                        // Because initData2 sends locationCity, this retry searches within the
                        // fallback city just set.
                        initData2();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wipes the stored search so a later instance's initData2 does not reuse this screen's
        // query.
        SPHelper.putString(this, getString(R.string.hospitalName), null);
    }


    @Override
    @OnClick({R.id.leftImage, R.id.rightLl, R.id.searchIv})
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
                // Nothing is returned from the city screen; onResume's refresh reloads the saved
                // LocationCity afterwards.
                launchActivity(ChooseCityActivity.class);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both lists and the title are reloaded on every resume, the first one included.
        refresh();
    }
}
