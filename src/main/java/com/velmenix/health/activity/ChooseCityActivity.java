/*
 * Lets the user pick a city and saves it as the current location before finishing with result code
 * 999. On creation it adds two header rows, the stored location and a fixed city row, then sends
 * two requests. The hot-city reply adds a third header with a nested list. The full-list reply
 * gets pinyin sort letters, is sorted and is shown through a section adapter driven by a letter
 * side bar. A search sends the typed name to the same endpoint through the shared callback and
 * sets mSecFlag, so the reply drops the header rows and list positions index allCitys directly.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.fragment.hospital.ChooseHospitalFragment;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ChooseCityResult;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.ListviewForScrollView;
import com.velmenix.health.widget.zxeditwithdel.ClearEditText;
import com.velmenix.indexView.PinyinComparator;
import com.velmenix.indexView.SetionsAdapter;
import com.velmenix.indexView.SideBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Activity for choosing the city
 */
public class ChooseCityActivity extends BaseActivity {
    /**
     * Cities behind the section adapter, replaced by each list or search reply; a row at list
     * position p maps to allCitys index p minus the header rows still attached.
     */
    List<ChooseCityResult.City> allCitys = new ArrayList<ChooseCityResult.City>();
    /**
     * Hot cities from the hot-city reply; the nested header list indexes it directly by row
     * position.
     */
    private List<ChooseCityResult.City> hotCitys = new ArrayList<ChooseCityResult.City>();
    /**
     * The annotation names serarchTartagCity as this view's click handler.
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.search_city, methodName = "serarchTartagCity")
    private TextView search_city;
    /**
     * True while search results are shown: set when a search is sent, cleared only when a reply
     * fails or has no data list. It decides whether item positions are offset by headers and
     * whether a reply strips the header rows.
     */
    private boolean mSecFlag = false;

    @ViewBindHelper.ViewID(R.id.activity_head_back)
    private ImageButton activity_head_back;
    /**
     * Trimmed text of the last search.
     */
    String cityName;
    @ViewBindHelper.ViewID(R.id.et_serach)
    private ClearEditText et_serach;

    private SideBar sideBar;
    private TextView dialog;
    private ListView mListView;
    private SetionsAdapter mAdapter;

    // ///////需要的数据//////
    private View view;
    /**
     * Hot-city header, created only when the hot-city reply succeeds; view is the current-location
     * header.
     */
    private View view2;
    /**
     * Header row holding the fixed city entry; removed only when search results are shown.
     */
    private View view_sichuan;
    /**
     * Location loaded from SystemConfig at start, or a fresh LocationCity; location-header,
     * full-list and hot-list clicks mutate and save this same object.
     */
    LocationCity myLocation;
    /**
     * Set true after a selection is saved, copying ChooseHospitalFragment.hasChange; the hot-city
     * path sets only the fragment's flag.
     */
    public static boolean hasChange = false;

    /**
     * Orders allCitys in updataUI before display.
     */
    private PinyinComparator mPinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choose);
        // Headers are added here, before either reply returns, so the location and fixed-city rows
        // come first and the hot-city header, appended on its reply, comes third.
        initViews();
        initHotTheCitys();
        initAllTheCitys();
    }

    private void initAllTheCitys() {
        String URL = UrlConfig.getFindCityList();
        VolleyUtil.get(URL,
                this, callback);

    }

    /**
     * Shared by the first load and by searches. A non-empty list is always shown. An empty list is
     * shown, with a toast, only during a search. A failed reply or missing list during a search
     * empties the rows and removes the location and hot headers, and any such failure leaves
     * search mode.
     */
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link",
                    "response=" + response);
            ChooseCityResult info = new JsonParser(response).parse(ChooseCityResult.class);
            if (info.isResponseOk() && null != info.getData()) {
                if (info.getData().size() > 0) {
                    updataUI(info);
                } else {
                    // Outside a search an empty list leaves the current rows as they are.
                    if (mSecFlag) {
                        showToast(getResources().getString(R.string.Not_All_Content));
                        updataUI(info);
                    }
                }
            } else {
                if (mSecFlag) {
                    showToast(getResources().getString(R.string.Not_All_Content));
                    allCitys.clear();
                    mListView.removeHeaderView(view);
                    mListView.removeHeaderView(view2);
                    mAdapter.upDataUI(allCitys);
                }
                mSecFlag = false;
            }

        }

        // Network errors are ignored, so the list keeps what it showed before.
        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Hot cities load on their own; only an ok reply with a data list adds the hot header, so on
     * failure that header is absent.
     */
    private void initHotTheCitys() {
        String URL = UrlConfig.getFindHotCityList();
        VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                Log.v("link",
                        "response=" + response);
                ChooseCityResult info = new JsonParser(response).parse(ChooseCityResult.class);
                if (info.isResponseOk()) {
                    if (null != info.getData()) {
                        updataHotUI(info);
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        };
        VolleyUtil.get(URL,
                this, callback);
    }

    /**
     * Wires the back button, side bar, header rows and item clicks; headers are added before any
     * adapter is set.
     */
    private void initViews() {
        setCommonBackListener(activity_head_back);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) findViewById(R.id.city_listview);
        sideBar.setTextView(dialog);
        mPinyinComparator = new PinyinComparator();

        addListViewHanderView();

        mListView.setFastScrollEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (mSecFlag) {
                    // search results are shown without header views
                    myLocation.setCity(allCitys.get(position).getCityName());
                    myLocation.setCityId(allCitys.get(position).getCityId());
                    SPHelper.putObjDefault(ChooseCityActivity.this, myLocation);
                    SPHelper.putObjDefault(WishCloudApplication.getInstance(), myLocation);
                    SystemConfig.putObject(getString(R.string.locationcity), myLocation);
                    SPHelper.putSP(ChooseCityActivity.this, myLocation);
                    // Each selection path ends with result code 999 and finish().
                    setResult(999);
                    ChooseHospitalFragment.hasChange = true;
                    hasChange = ChooseHospitalFragment.hasChange;
                    finish();
                } else {

                    // Position 0 is the current-location header, which has its own click handler.
                    // The offset of 3 skips the location, fixed-city and hot-city headers, so
                    // position 3 maps to allCitys index 0.
                    if (position > 0) {
                        myLocation.setCity(allCitys.get(position - 3)
                                .getCityName());
                        myLocation.setCityId(allCitys.get(position - 3)
                                .getCityId());
                        SPHelper.putObjDefault(ChooseCityActivity.this, myLocation);
                        SPHelper.putObjDefault(WishCloudApplication.getInstance(), myLocation);
                        SPHelper.putSP(ChooseCityActivity.this, myLocation);
                        SystemConfig.putObject(getString(R.string.locationcity), myLocation);
                        setResult(999);
                        ChooseHospitalFragment.hasChange = true;
                        hasChange = ChooseHospitalFragment.hasChange;
                        finish();
                    }
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 然后调用该类的setSelection方法，将滚动条定位在第一个首字母出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no city has that letter, so the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Loads the stored location and builds the two fixed header rows in order: current location,
     * then the fixed city row.
     */
    private void addListViewHanderView() {
        myLocation = SystemConfig.getObject(getString(R.string.locationcity),LocationCity.class);
        // An empty LocationCity stands in when nothing is stored, so the header text and later
        // setters have an object.
        if (null == myLocation) {
            myLocation = new LocationCity();
        }
        view = LayoutInflater.from(this).inflate(R.layout.area_choose_item, null);
        ImageView iv_ = (ImageView) view.findViewById(R.id.area_iv);
        iv_.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.city_name);
        tv.setTextColor(Color.parseColor("#FD787F"));
        // Choosing the current location saves myLocation as loaded through SPHelper only, not
        // through SystemConfig or the application-level store.
        view.findViewById(R.id.location_city_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myLocation != null) {
                    SPHelper.putObjDefault(ChooseCityActivity.this, myLocation);
                    SPHelper.putSP(ChooseCityActivity.this, myLocation);
                    setResult(999);
                    ChooseHospitalFragment.hasChange = true;
                    hasChange = ChooseHospitalFragment.hasChange;
                    finish();
                }
            }
        });
        tv.setText(myLocation.getCity());
        mListView.addHeaderView(view);

        view_sichuan = LayoutInflater.from(this).inflate(R.layout.area_choose_sichuan, null);
        final TextView _tv = (TextView) view_sichuan.findViewById(R.id.city_index);
        _tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local LocationCity shadows the field, so the fixed-city choice leaves
                // myLocation unchanged; its name is the row's displayed text and its id is the
                // fixed "99".
                LocationCity myLocation = new LocationCity();
                myLocation.setCity(_tv.getText().toString());
                myLocation.setCityId("99");
                SPHelper.putObjDefault(ChooseCityActivity.this, myLocation);
                SystemConfig.putObject(getString(R.string.locationcity),myLocation);
                SPHelper.putSP(ChooseCityActivity.this, myLocation);
                setResult(999);
                ChooseHospitalFragment.hasChange = true;
                hasChange = ChooseHospitalFragment.hasChange;
                finish();
            }
        });

        mListView.addHeaderView(view_sichuan);
    }

    /**
     * Replaces hotCitys with the reply list and appends a header with a nested list of them;
     * appended after the two fixed headers, it is the third header that the main list's offset of
     * 3 counts.
     */
    private void updataHotUI(ChooseCityResult info) {
        hotCitys = info.getData();

        view2 = LayoutInflater.from(this).inflate(R.layout.choose_area_header, null);
        TextView _Tv = (TextView) view2.findViewById(R.id.hot_city);
        // The title's click handler does nothing.
        _Tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // This nested list has no headers, so position indexes hotCitys directly.
        ListviewForScrollView listview = (ListviewForScrollView) view2.findViewById(R.id.hot_city_listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myLocation.setCity(hotCitys.get(position)
                        .getCityName());
                myLocation.setCityId(hotCitys.get(position)
                        .getCityId());
                SPHelper.putObjDefault(ChooseCityActivity.this, myLocation);
                SPHelper.putObjDefault(WishCloudApplication.getInstance(), myLocation);
                SystemConfig.putObject(getString(R.string.locationcity), myLocation);
                SPHelper.putSP(ChooseCityActivity.this, myLocation);
                setResult(999);
                ChooseHospitalFragment.hasChange = true;
                finish();

            }
        });
        // A local adapter; the section adapter in the field mAdapter is not touched.
        MyAdapter mAdapter = new MyAdapter(this, hotCitys);
        listview.setAdapter(mAdapter);
        mListView.addHeaderView(view2);
    }

    /**
     * Replaces allCitys with the reply list, assigns sort letters, sorts it and shows it through
     * the section adapter, creating the adapter on first use.
     */
    private void updataUI(ChooseCityResult info) {
        // clear() empties the old list object before the field points at the new one, so any
        // holder of the old reference sees it empty.
        allCitys.clear();
        allCitys = info.getData();
        allCitys = filledData(allCitys);

        for (int i = 0; i < allCitys.size(); i++) {
            Log.v("link",
                    allCitys.get(i).getSortLetter());
        }

        Collections.sort(allCitys, mPinyinComparator);
        // Search results drop all three headers so item positions match allCitys indexes.
        if (mSecFlag) {
            mListView.removeHeaderView(view);
            mListView.removeHeaderView(view2);
            mListView.removeHeaderView(view_sichuan);
        }
        if (null == mAdapter) {
            mAdapter = new SetionsAdapter(this, allCitys);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.upDataUI(allCitys);
        }

        sideBar.setVisibility(View.VISIBLE);
    }

    // 搜索的城市的方法
    public void serarchTartagCity(View v) {
        String URL = UrlConfig.getFindCityList();
        // Whitespace-only input trims to empty and only shows a toast.
        cityName = et_serach.getText().toString().trim();
        if (cityName.equals("")) {
            showToast(getResources().getString(R.string.No_keyWords));
        } else {
            // Set before sending so the shared callback treats the reply as search results.
            mSecFlag = true;
            try {
                // The name is URL-encoded as UTF-8, which every Java platform must support, so the
                // catch should not run.
                getRequest(
                        URL,
                        new ApiParams().with("cityName", URLEncoder.encode(cityName,"utf-8")), callback);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 为ListView填充数据
     */
    private List<ChooseCityResult.City> filledData(List<ChooseCityResult.City> allCity) {

        // Derives each city's sort letter from the first character of its name, mutating the list
        // in place and returning the same list.
        for (int i = 0; i < allCity.size(); i++) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
            char c = allCity.get(i).getCityName().charAt(0);
            //汉字转拼音
            String[] vals;
            try {
                // A character can have several readings; Arrays.toString renders them like "[BEI3,
                // BO4]", and substring(1, 2) takes the first letter of the first reading, here
                // "B".
                vals = PinyinHelper.toHanyuPinyinStringArray(c, format);
                String pinyin = Arrays.toString(vals);
                Log.v("link", pinyin);
                String sortString = pinyin.substring(1, 2).toUpperCase(Locale.CANADA);
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    allCity.get(i).setSortLetter(sortString.toUpperCase(Locale.CANADA));
                } else {
                    // Anything outside A to Z is grouped under "#".
                    allCity.get(i).setSortLetter("#");
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the city keeps whatever sort letter it already had.
                e.printStackTrace();
            }

        }
        return allCity;
    }

    /**
     * Adapter for the nested hot-city list; it keeps the list reference it is given.
     */
    class MyAdapter extends BaseAdapter {
        private Context _context;
        private List<ChooseCityResult.City> _ListData;

        public MyAdapter(Context context, List<ChooseCityResult.City> hotCitys) {
            _context = context;
            _ListData = hotCitys;
        }

        @Override
        public int getCount() {
            return _ListData.size();
        }

        /**
         * getItem and getItemId return fixed values; the click handler reads hotCitys by position
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused through its Holder tag, so findViewById runs only when a
            // row is first inflated.
            Holder mHolder;
            if (view == null) {
                mHolder = new Holder();
                view = LayoutInflater.from(_context).inflate(R.layout.area_choose_item, null);
                mHolder.index = (TextView) view.findViewById(R.id.city_index);
                mHolder.name = (TextView) view.findViewById(R.id.city_name);
                view.setTag(mHolder);
            } else {
                mHolder = (Holder) view.getTag();
            }

            ChooseCityResult.City appT = _ListData.get(position);
            // The row layout's index label is hidden, so hot rows show only the name.
            mHolder.index.setVisibility(View.GONE);

            mHolder.name.setText(appT.getCityName());
            return view;
        }

        class Holder {
            TextView index;
            TextView name;
        }
    }
}
