/*
 * Hospital picker built from two server lists. One is a five-row list for the current city, shown
 * inside an inflated header. The other is a fifteen-row list below it, filtered by a search name
 * kept in SPHelper. refresh reloads the saved LocationCity into the title and fires both requests,
 * and each callback refills its list in place, then binds or notifies its adapter. Pressing Enter
 * or send in the search box, or tapping the search icon, stores the typed text and calls refresh,
 * and the shared isFirst flag allows one fallback to a fixed city when a first result is empty.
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
import com.velmenix.health.adapter.ChooseHospitalAdapter;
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
public class ChooseHospitalActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    /**
     * Not bound by ButterKnife: it lives in the hot_hospital header and is set only by getBorder,
     * which must run before processData1 first uses it.
     */
    private ListviewForScrollView chooseHosplitalXlist1;
    @Bind(R.id.choose_hosplital_xlist2)
    ListView chooseHosplitalXlist2;
    @Bind(R.id.et_serach)
    EditText etSerach;

    /**
     * Each adapter is created once, on the first usable response; later responses only notify it,
     * since its backing list is refilled in place.
     */
    private ChooseHospitalAdapter adapter1;
    private ChooseHospitalAdapter adapter2;

    private LocationCity locationCity;

    private String hospitalName; //(医院名称)

    /**
     * data1 starts as an empty list and is only ever cleared and refilled, so adapter1 always
     * holds the same object; data2 starts null and takes the first parsed list as it is.
     */
    private List<HospitalResult.HospitalData> data1 = new ArrayList<>();
    private List<HospitalResult.HospitalData> data2 = null;

    private int buildRequestCode = -1;

    /**
     * page stays 0 in this class, so list two always asks for the first 15 rows.
     */
    private int pageSize = 15;
    private int page = 0;
    /**
     * Cleared by whichever callback falls back first; after that neither callback falls back
     * again, and empty results are shown as they are.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hospital);
    }

    @Override
    public void initWeight() {
        baseTitle.getLeftImage().setVisibility(View.VISIBLE);

        chooseHosplitalXlist2.removeHeaderView(chooseHosplitalXlist2);
        // getBorder both builds the header and assigns chooseHosplitalXlist1, so it has to run
        // before any list one response reaches processData1.
        chooseHosplitalXlist2.addHeaderView(getBorder());

        initData1();

        etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires on any Enter key event or on the send
                // action.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
                    hospitalName = etSerach.getText().toString();
                    // Saved before refresh because initData2 reads the name back from SPHelper,
                    // not from the hospitalName field.
                    SPHelper.putString(ChooseHospitalActivity.this, getString(R.string.hospitalName), hospitalName);
                    refresh();
                    // Returning true consumes the action so the editor does not handle it further.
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

        // Re-read on every refresh, so a fallback city set by a callback lasts only until the next
        // refresh, such as the next onResume.
        locationCity = SPHelper.getObjDefault(this, LocationCity.class);
        if (locationCity == null) {
            locationCity = new LocationCity();
        }
        baseTitle.getRightLbsText().setText(locationCity.getCity());
        initData1();
        initData2();
    }

    private void initData1() {
        // List one always asks for 5 rows of page 0 for the current locationCity.
        getRequest(UrlConfig.getHospitalList1(5, 0
                , locationCity), callback1);
    }

    private void initData2() {
        hospitalName = SPHelper.getString(this, getString(R.string.hospitalName));
        getRequest(UrlConfig.getHospitalList0(hospitalName, pageSize, page, 0, false), callback2);
    }

    @Override
    public void refreshActivity() {
        initData2();
    }

    private void processData2() {

        if (adapter2 == null) {
            adapter2 = new ChooseHospitalAdapter(this, data2, buildRequestCode);
            // Update lets the adapter ask to reload list two or to close this screen.
            adapter2.setUpdate(new ChooseHospitalAdapter.Update() {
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
            adapter1 = new ChooseHospitalAdapter(this, data1, buildRequestCode);
            adapter1.setUpdate(new ChooseHospitalAdapter.Update() {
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
            // Dismissed before any check, so the dialog closes even for a null or failed response.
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

                    // Example: the first response for the saved city is empty while isFirst is
                    // true. The else branch swaps in the fixed fallback city, shows its name in
                    // the title, clears isFirst and requests list one again. If that retry is also
                    // empty, !isFirst now holds and processData1 shows the empty list.
                    if (data1 != null && data1.size() != 0 || !isFirst) {
                        processData1();
                    } else {
                        // This fallback city is held only in the field and is not written to
                        // SPHelper.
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
                        // If newdata is null here, data2 stays null and, while isFirst is still
                        // true, the fallback path below runs.
                        data2 = newdata;
                    }
                    if (data2 != null && data2.size() != 0 || !isFirst) {
                        processData2();
                    } else {
                        // The retry goes through initData2, whose request takes no city, so only
                        // the title and the shared locationCity change here.
                        locationCity = new LocationCity();
                        locationCity.setCityId("99");
                        locationCity.setCity("四川省");
                        baseTitle.getRightLbsText().setText(locationCity.getCity());
                        isFirst=false;
                        initData2();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored search name so that initData2 in a later instance does not start from
        // this screen's last search.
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
                // No result is awaited here; when this screen resumes, onResume's refresh reads
                // the saved LocationCity again.
                launchActivity(ChooseCityActivity.class);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Issues both requests on every resume, the first one included, so lists and title follow
        // any city saved while the screen was hidden.
        refresh();
    }
}
