/*
 * Shows a paged list of hospitals fetched through ServiceApi and filtered by region, sort order,
 * card acceptance and hospital type, with a keyword search box that hands off to DRHListActivity.
 * onCreate runs setDb (intent extras, stored city, adapter), findViewById (views and click
 * wiring), initView (listeners, initial city label, first load) and InitLocation, in that order.
 * Every filter control feeds onRefresh, which reads the region tag on xz_city_t, the district id
 * in cityid_leo_TWO, getOrder, getYes_no and getAl and starts UpdateAsyn. onLoadMore derives the
 * next page from the current list size and starts UpdateMore. All AsyncTasks write the shared
 * lists and views in onPostExecute on the UI thread.
 */
package com.velmenix.guahao.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.LocationService;
import com.velmenix.guahao.adpter.BsCityListViewAdapter;
import com.velmenix.guahao.adpter.BsComListViewAdapter;
import com.velmenix.guahao.adpter.BsComListViewAdapter.ComOnAddClickListener;
import com.velmenix.guahao.adpter.HospitalAdapter;
import com.velmenix.guahao.adpter.ZhAdapter;
import com.velmenix.guahao.beans.Area;
import com.velmenix.guahao.beans.City;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.beans.HospitalType;
import com.velmenix.guahao.db.DatabaseHelper;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.LoadingView.OnCancelListener;
import com.velmenix.guahao.view.MemListView;
import com.velmenix.guahao.view.PopMenu;
import com.velmenix.guahao.view.XListView;
import com.velmenix.guahao.view.XListView.IXListViewListener;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.utils.SystemConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 医院列表
 * <p>
 * 1.根据城市搜索 2.根据社区搜索
 */
public class HospitalNewListActivity extends BaseActivity implements
        OnItemClickListener, OnClickListener, IXListViewListener,
        TextWatcher, TextView.OnEditorActionListener {
    // 标题

    private DatabaseHelper db = null;
    private TextView titletext;
    // 返回
    private ImageView btn_back;
    private XListView listview_hospital;
    /**
     * Backing list shared with the adapter ha: UpdateAsyn replaces its contents, while UpdateMore
     * trims any partial last page and appends the next one.
     */
    private List<Hospital> hospitals = new ArrayList<Hospital>();
    private HospitalAdapter ha = null;
    /**
     * Page size sent to the server; onLoadMore and UpdateMore also use it to work out page numbers
     * and partial pages.
     */
    private int pageSize = 20;
    /**
     * Reset to 1 by onRefresh and recomputed from hospitals.size() by onLoadMore.
     */
    private int pageNum = 1;
    /**
     * Kept mutually exclusive by the listeners in initView; getYes_no turns their state into the
     * card filter sent to the server.
     */
    private CheckBox yes_card, no_card;

    // 地图定位
    private LocationService mLocationClient;
    /**
     * Lets getLatLng2 show the location-failure toast only once, because it is cleared after the
     * first location read.
     */
    private boolean positionTip = true;

    // 加载框
    private LoadingView pDialog;

    // 筛选
    private TextView reset, ok_btn;

    // 筛选罩子
    private View typeFilterMask;

    /**
     * Filter value from the intent extra "isopen", "0" when absent; the value "8" also makes
     * onItemClick store the chosen hospital.
     */
    private String isopen = "0";
    /**
     * City id read from the "showCity" store, or "" when none is stored; it is the initial region
     * tag and the fallback city for the district lookup.
     */
    private String city_id;

    // 定位坐标
    double lng, lat;
    /**
     * Intent extra; "2" puts the screen in pick mode, where a tapped hospital is returned to the
     * caller instead of opening SelectRoomNewActivity.
     */
    private String city_flag;

    // 智能排序
    private LinearLayout zh_order;
    private TextView zh_order_t;
    private ImageView zh_order_i;
    // 选择地区
    private LinearLayout xz_city;
    private TextView xz_city_t;
    private ImageView xz_city_i;

    /**
     * Last location taken from the application object by getLatLng2.
     */
    private BDLocation location;
    // 规划类型
    private LinearLayout gh_type;
    private TextView gh_type_t;
    private ImageView gh_type_i;
    /**
     * District rows for the right-hand list of the region popup; apiGetTownList puts a "不限" row
     * with an empty id first.
     */
    private List<Area> ComList = new ArrayList<Area>();
    private LinearLayout item_xz, title_leo_one, orderType_leo;
    /**
     * Hospital types shown in the grid through zad; a flag of "1" marks a type as selected for
     * getAl.
     */
    private List<HospitalType> ht = new ArrayList<HospitalType>();
    private SimpleAdapter sa = null;
    /**
     * Rows for the search-history adapter, each a map with the single key "key".
     */
    private List<HashMap<String, String>> sh = new ArrayList<HashMap<String, String>>();
    private EditText edit_find;
    private LinearLayout sear_l, SearchHistory_l;
    private ListView SearchHistory;
    private LinearLayout clearSearchHistory;
    /**
     * Intent extra; 1 selects the distance sort before the first load.
     */
    private int fjhospital = 0;

    /**
     * Set to "全部区域" when that city row is picked, so a later district "不限" tap keeps that label.
     */
    private String cityid_leo_two = "";
    /**
     * City id of the last tapped city other than "全部区域"; emptied when "全部区域" is picked.
     */
    private String cityid_leo = "";
    BsCityListViewAdapter mBsCityListViewAdapter;
    BsComListViewAdapter mBsComListViewAdapter;

    /**
     * Cleared in onDestroy so that a district response arriving afterwards does not rebuild the
     * popup list.
     */
    private boolean flag = true;
    private boolean isone_leo_hos = true;
    private boolean isFirstlode = false;
    private String city_leo = "", city_leo_one = "";
    /**
     * Id of the last city tapped in the popup; GetCityAsyn loads that city's districts instead of
     * city_id when it is set. Cleared in onDestroy.
     */
    private String cityidlllll = "";

    /**
     * Selected district id, "" meaning no district filter; onRefresh sends it as the district
     * argument.
     */
    private String cityid_leo_one = "", cityid_leo_TWO = "";
    private View popupWindow_view;
    private PopupWindow popupWindow;
    /**
     * Row index saved when "全部区域" is picked; initPopuptWindow scrolls the city list there when it
     * is not 0.
     */
    private int posit = 0;
    PopMenu popMenu;
    List<City> CityList = new ArrayList<City>();
    private ListView CityListview, ComListview;
    /**
     * Highlighted city row; starts at 1 because GetCityAsyn puts "全部区域" at index 0, so index 1 is
     * the first city from the server.
     */
    private int state = 1;// 选项的下标
    private String cityPopupFlag;

    private ImageView rightimg;
    private TextView righttext;
    private MemListView mMemListView;
    private View searchOverlay;
    private View searchBottomOverlay;
    private View typeFilterBottomMask;


    /**
     * Shows a toast for what codes 0, 1 and 3; any other code, including the 2 sent by
     * LocationReceiver, falls through the switch and shows nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(HospitalNewListActivity.this, "无法定位到您当前的位置", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(HospitalNewListActivity.this, "定位成功", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(HospitalNewListActivity.this, "没有更多的了！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * The order of the four setup calls matters: setDb builds the adapter ha that initView
     * installs, findViewById must look up the views before initView attaches listeners to them,
     * and InitLocation registers the receiver that onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalnewlist);
        setDb();
        findViewById();
        initView();
        InitLocation();
    }

    /**
     * 动态权限申请结果返回
     *
     * @param requestCode  请求码
     * @param permissions  申请的相关权限
     * @param grantResults 申请权限和系统配置权限相同时，grantResults的值为0
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Only request code 1
        // re-runs the setup done in onCreate. The check reads grantResults[0], so it assumes that
        // array is not empty.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setDb();
            findViewById();
            initView();
            InitLocation();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    LocationCity locationCity;
    private String id = "";

    /**
     * Loads the stored location, reads the intent extras, creates the hospital adapter over the
     * shared list and reads the stored city id. It is also run again from
     * onRequestPermissionsResult, which builds a new adapter.
     */
    public void setDb() {
        // May be null; the list tasks then leave lat and lng at their previous values, which start
        // at 0.
        locationCity = (LocationCity) SystemConfig.getObject(getString(R.string.locationcity));
        db = new DatabaseHelper(this);
        isopen = getIntent().getStringExtra("isopen");
        fjhospital = getIntent().getIntExtra("fjhospital", 0);
        if (isopen == null) {
            isopen = "0";
        }
        ha = new HospitalAdapter(HospitalNewListActivity.this, hospitals, "7");
        // Logged, then normalised so later string concatenation and comparisons see "" instead of
        // null.
        city_id = Dao.getInstance("showCity").getData(HospitalNewListActivity.this, "city_id");
        Log.e(TAG, "HospitalNewListActivity setDb: city_id=======" + city_id);
        if (TextUtils.isEmpty(city_id)) {
            city_id = "";
        }
    }

    /**
     * 获得当前经纬度
     */
    private void InitLocation() {
        // Registers for the "refreshLocation" broadcast and starts the location client shared
        // through the application object; onDestroy stops that client and unregisters this
        // receiver.
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter("refreshLocation");
        registerReceiver(receiver, filter);
        mLocationClient = ((WishCloudApplication) getApplication()).mLocationClient;
        mLocationClient.start();
    }

    @Override
    protected void findViewById() {
        // Looks up the views and routes the clicks of the back button, search icon, masks, filter
        // buttons and the three header tabs to onClick, which switches on the view id.
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        titletext = (TextView) findViewById(R.id.titletext);
        listview_hospital = (XListView) findViewById(R.id.listview_hospital);
        listview_hospital.setOnItemClickListener(this);
        xz_city = (LinearLayout) findViewById(R.id.xz_city);
        zh_order = (LinearLayout) findViewById(R.id.zh_order);
        gh_type = (LinearLayout) findViewById(R.id.gh_type);
        righttext = (TextView) findViewById(R.id.righttext);
        rightimg = (ImageView) findViewById(R.id.rightimg);

        xz_city_t = (TextView) findViewById(R.id.xz_city_t);
        zh_order_t = (TextView) findViewById(R.id.zh_order_t);
        gh_type_t = (TextView) findViewById(R.id.gh_type_t);
        xz_city_i = (ImageView) findViewById(R.id.xz_city_i);
        zh_order_i = (ImageView) findViewById(R.id.zh_order_i);
        gh_type_i = (ImageView) findViewById(R.id.gh_type_i);
        item_xz = (LinearLayout) findViewById(R.id.item_xz);
        title_leo_one = (LinearLayout) findViewById(R.id.title_leo_one);
        orderType_leo = (LinearLayout) findViewById(R.id.orderType_leo);

        reset = (TextView) findViewById(R.id.reset);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        edit_find = (EditText) findViewById(R.id.edit_find);
        sear_l = (LinearLayout) findViewById(R.id.sear_l);
        SearchHistory = (ListView) findViewById(R.id.SearchHistory);
        SearchHistory_l = (LinearLayout) findViewById(R.id.SearchHistory_l);
        clearSearchHistory = (LinearLayout) findViewById(R.id.clearSearchHistory);
        searchOverlay = findViewById(R.id.v2);
        searchBottomOverlay = findViewById(R.id.v3);
        searchOverlay.setOnClickListener(this);
        searchBottomOverlay.setOnClickListener(this);

        typeFilterBottomMask = findViewById(R.id.v1);
        typeFilterBottomMask.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        reset.setOnClickListener(this);
        yes_card = (CheckBox) findViewById(R.id.yes_card);
        no_card = (CheckBox) findViewById(R.id.no_card);
        // The type grid adapter wraps ht, so HospitalTypeListAsyn only has to refill ht and notify
        // zad.
        gv = (GridView) findViewById(R.id.gv);
        zad = new ZhAdapter(HospitalNewListActivity.this, ht);
        gv.setAdapter(zad);
        typeFilterMask = findViewById(R.id.v);
        typeFilterMask.setOnClickListener(this);
        // The type filter panel and its mask start hidden until HospitalTypeListAsyn shows them.
        typeFilterMask.setVisibility(View.GONE);
        item_xz.setVisibility(View.GONE);
        righttext.setVisibility(View.GONE);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(this);
        righttext.setOnClickListener(this);
        rightimg.setImageResource(R.drawable.ic_search);
        xz_city.setOnClickListener(this);
        zh_order.setOnClickListener(this);
        gh_type.setOnClickListener(this);

    }

    /**
     * 当前的排序方式
     */
    public String getOrder() {
        // Maps the label on the sort tab to the server sort code: "医院等级最高" gives "1", "距离最近" gives
        // "2", and "综合排序" or any other text gives "". Because the code is read from the label,
        // setting the label is what changes the next request.
        String tt = "";
        if ("医院等级最高".equals(zh_order_t.getText().toString())) {
            tt = "1";
        } else if ("距离最近".equals(zh_order_t.getText().toString())) {
            tt = "2";
        } else if ("综合排序".equals(zh_order_t.getText().toString())) {
            tt = "";
        }
        return tt;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open region popup and only leaves the screen when no popup is
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 注册位置广播接受者类
     */
    private LocationReceiver receiver;

    @Override
    public void onDestroy() {
        // Clears the region selection, stops late district results through flag, and stops the
        // location client and unregisters the receiver started in InitLocation.
        super.onDestroy();
        cityidlllll = "";
        cityid_leo_TWO = "";
        flag = false;
        mLocationClient.stop();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initView() {
        // Checking one box unchecks the other and greys its text, so the UI leaves at most one
        // checked; unchecking only greys the box itself.
        yes_card.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yes_card.setTextColor(Color.parseColor("#ffffff"));
                    no_card.setTextColor(Color.parseColor("#acacac"));
                    no_card.setChecked(false);
                } else {
                    yes_card.setTextColor(Color.parseColor("#acacac"));
                }
            }
        });
        no_card.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    no_card.setTextColor(Color.parseColor("#ffffff"));
                    yes_card.setTextColor(Color.parseColor("#acacac"));
                    yes_card.setChecked(false);
                } else {
                    no_card.setTextColor(Color.parseColor("#acacac"));
                }
            }
        });
        // The tags on the three tab labels hold the ids behind them; xz_city_t's tag is the region
        // id that onRefresh sends.
        xz_city_t.setTag("");
        zh_order_t.setTag("");
        gh_type_t.setTag("");
        titletext.setText("医院列表");
        listview_hospital.setAdapter(ha);
        listview_hospital.setXListViewListener(this);
        listview_hospital.setPullLoadEnable(false);
        pDialog.setShow(true);
        city_flag = getIntent().getStringExtra("city_flag");

		// Shows the stored city name on the region tab and appends "市" when it is missing, e.g. a
		// stored "成都" is shown as "成都市", while city_leo_one keeps the stored text for matching in
		// GetCityAsyn.
		if(!"".equals(Dao.getInstance("showCity").getData(this, "city_name"))){
                if (Dao.getInstance("showCity").getData(HospitalNewListActivity.this,"city_name").indexOf("市") == -1) {
                    city_leo_one = Dao.getInstance("showCity").getData(HospitalNewListActivity.this, "city_name");
                    xz_city_t.setText(city_leo_one + "市");
                } else {
                    city_leo_one = Dao.getInstance("showCity").getData(HospitalNewListActivity.this, "city_name");
                    xz_city_t.setText(city_leo_one);
                }
			}

        // Set after the label so the first request filters by the stored city id.
        xz_city_t.setTag(city_id);
        edit_find.addTextChangedListener(this);
        edit_find.setOnEditorActionListener(this);
        clearSearchHistory.setOnClickListener(this);
        // Binds each history map's "key" value to one text view in the row layout.
        sa = new SimpleAdapter(this, sh, R.layout.item_sear, new String[]{"key"}, new int[]{io.rong.callkit.R.id.name});
        SearchHistory.setAdapter(sa);
        SearchHistory.setOnItemClickListener(this);
        // Must run before onRefresh so that the first request already uses sort code "2".
        if (fjhospital == 1) {
            zh_order_t.setText("距离最近");
        }

        // First load of page 1 with the initial filters.
        onRefresh();
    }

    /**
     * popwindow 加载
     */
    private void initPopuptWindowT() {
        // Builds a full-screen focusable popup from another layout and requests the city list for
        // the stored city name. When that list arrives, GetCityAsyn calls initPopuptWindow, which
        // assigns a new popup to the same field.
        popupWindow_view = LayoutInflater.from(HospitalNewListActivity.this).inflate(R.layout.llllllllt, null,
                false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // 设置布局的View
        popupWindow.setContentView(popupWindow_view);
        popupWindow.showAsDropDown(title_leo_one);
        mMemListView = (MemListView) popupWindow_view.findViewById(R.id.llll_listview);
        cityPopupFlag = "yes";
        new GetCityAsyn().execute(Dao.getInstance("showCity").getData(HospitalNewListActivity.this,"city_name"), "1");
        // OnDismissListener，在PopupWindow 消失时，发生的事件。
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ComList.clear();
                CityList.clear();
                orderType_leo.setVisibility(View.GONE);
                xz_city.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                popupWindow = null;

            }
        });

        // A touch reaching the popup's root view closes it and clears city_leo; returning false
        // leaves the event unconsumed.
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    ComList.clear();
                    CityList.clear();
                    city_leo = "";
                    orderType_leo.setVisibility(View.GONE);
                    xz_city.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

    }


    /**
     * popwindow 加载
     */
    protected void initPopuptWindow() {
        // Swaps the region tab for orderType_leo while open, then builds a non-focusable
        // full-screen popup under title_leo_one holding the city list and the district list. City
        // taps either reload with all regions or record the city and fetch its districts.
        orderType_leo.setVisibility(View.VISIBLE);
        xz_city.setVisibility(View.GONE);
        // 获取自定义布局文件的视图
        popupWindow_view = LayoutInflater.from(HospitalNewListActivity.this).inflate(R.layout.dialog_city_list, null,
                false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 创建PopupWindow实例，宽度和高度均为MATCH_PARENT
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // 设置布局的View
        popupWindow.setContentView(popupWindow_view);
        popupWindow.showAsDropDown(title_leo_one);
        CityListview = (ListView) popupWindow_view.findViewById(R.id.city_listview);
        ComListview = (ListView) popupWindow_view.findViewById(R.id.community_listview);
        // OnDismissListener，在PopupWindow 消失时，发生的事件。
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ComList.clear();
                CityList.clear();
                orderType_leo.setVisibility(View.GONE);
                xz_city.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                popupWindow = null;

            }
        });

        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    ComList.clear();
                    CityList.clear();
                    city_leo = "";
                    orderType_leo.setVisibility(View.GONE);
                    xz_city.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Wraps CityList, which GetCityAsyn fills just before calling this method.
        mBsCityListViewAdapter = new BsCityListViewAdapter(HospitalNewListActivity.this, CityList);
        mBsCityListViewAdapter.notifyDataSetChanged();
        CityListview.setAdapter(mBsCityListViewAdapter);
        int ctpost = CityListview.getFirstVisiblePosition();
        Log.v("", ctpost + "");
        Log.v("", state + "");
        // Restores the highlight on the last picked row, which starts at row 1.
        mBsCityListViewAdapter.setSelectIndex(state);
        if (posit != 0) {
            setListViewPos(posit);
        }
        mBsCityListViewAdapter.setOnAddClickListener(new BsCityListViewAdapter.CityOnAddClickListener() {
            // Records the tapped row in state and cityidlllll so the next opening highlights it
            // and loads its districts.
            @Override
            public void onItemClick(int positione, String cityid, String city) {
                isone_leo_hos = false;
                state = positione;
                cityidlllll = cityid;
                mBsCityListViewAdapter.setSelectIndex(positione);
                // The "全部区域" row added by GetCityAsyn reloads at once with an empty region and no
                // district, resets the tab label and tag, and closes the popup.
                if ("全部区域".equals(city)) {
                    cityid_leo_two = "全部区域";
                    cityid_leo = "";
                    city_leo = "";
                    posit = positione;
                    // Arguments: region, "2", page, page size, "0", isopen, "", level id, card
                    // filter, sort, type ids and district id, in the order UpdateAsyn passes them
                    // on.
                    new UpdateAsyn().execute("", "2", pageNum + "", pageSize + "", 0 + "", isopen, "", id,
                            getYes_no(), getOrder() + "", getAl(), "");
                    String rt = getYes_no();
                    Log.v("tag", rt);
                    ComList.clear();
                    CityList.clear();
                    xz_city_t.setText("全部区域");
                    xz_city_t.setTag("");
                    orderType_leo.setVisibility(View.GONE);
                    xz_city.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                } else {
                    // For any other city only the tag and name change; the list is not reloaded
                    // until a district row is tapped.
                    cityid_leo = cityid;
                    city_leo = city;
                    xz_city_t.setTag(cityid);
                }
                // Fetches up to 1000 districts of the tapped city (page "1", size "1000"); this
                // also runs for "全部区域", with its empty id.
                new apiGetTownList().execute("1", "1000", cityid);

            }
        });

    }

    /**
     * 滚动城市列表到指定位置
     *
     * @param pos
     */
    private void setListViewPos(int pos) {
        // Scrolls smoothly on API level 8 and later and jumps straight to the row on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            CityListview.smoothScrollToPosition(pos);
        } else {
            CityListview.setSelection(pos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Serves both the history list and the hospital list; the history branch is chosen when
        // the event comes from the history adapter.
        if (sa == parent.getAdapter()) {
            String key = ((HashMap<String, String>) sa.getItem(position)).get("key");
            // Tag "1" makes onTextChanged skip the history filtering that this setText would
            // otherwise trigger.
            edit_find.setTag("1");
            edit_find.setText(key);
            Intent intent = new Intent(HospitalNewListActivity.this, DRHListActivity.class);
            intent.putExtra("hasNumsource", "1");
            intent.putExtra("key", edit_find.getText().toString());
            intent.putExtra("i", 0);
            startActivity(intent);
            sear_l.setVisibility(View.GONE);
            titletext.setVisibility(View.VISIBLE);
            searchOverlay.setVisibility(View.GONE);
            searchBottomOverlay.setVisibility(View.GONE);
            SearchHistory_l.setVisibility(View.GONE);
            si();
        } else if (position != 0 && position - 1 < hospitals.size()) {
            // Pick mode returns the hospital's id and name via setResult and closes the screen.
            if ("2".equals(city_flag)) {
                Intent mIntent = new Intent();
                mIntent.putExtra("hospital_id", "" + ha.getItem(position - 1).getHospitalId());
                mIntent.putExtra("hospital_name", "" + ha.getItem(position - 1).getName());
                // With isopen "8" the pick is also saved to the "hospital" store.
                if ("8".equals(isopen)) {
                    Dao.getInstance("hospital").save(HospitalNewListActivity.this, "hospital_id",
                            "" + ha.getItem(position - 1).getHospitalId());
                    Dao.getInstance("hospital").save(HospitalNewListActivity.this, "hospital_name",
                            ha.getItem(position - 1).getName());
                }
                setResult(RESULT_OK, mIntent);
                finish();
            } else {
                // Otherwise the department screen opens with request code 115.
                Intent intent = new Intent(HospitalNewListActivity.this, SelectRoomNewActivity.class);
                intent.putExtra("hospital_id", "" + ha.getItem(position - 1).getHospitalId());
                intent.putExtra("gh", "1");
                startActivityForResult(intent, 115);
            }
        } else if (position != 0 && position - 1 < hospitals.size()
                && hospitals.get(position - 1).getStatus() == 0) { // 即将开通
            Toast.makeText(HospitalNewListActivity.this, "即将开通", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 完成刷新和加载
     */
    private void onLoad() {
        // Ends both the pull-to-refresh and load-more indicators; called after each load
        // completes.
        listview_hospital.stopRefresh();
        listview_hospital.stopLoadMore();
        listview_hospital.setRefreshTime("刚刚");

    }

    /**
     * GPS坐标转换为百度坐标
     */
    private LatLng convert(LatLng sourceLatLng) {

        // Converts GPS coordinates into the map library's coordinate system; used by getLatLng2.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 114 returns a level name and an id; the id is sent as a filter in all later
        // requests, and the list is cleared and reloaded from page 1.
        if (RESULT_OK == resultCode && requestCode == 114) {
            listview_hospital.setPullLoadEnable(false);
            HospitalLevelName = data.getStringExtra("HospitalLevelName");
            id = data.getStringExtra("id");
            hospitals.clear();
            ha.setIs(getOrder());
            ha.notifyDataSetChanged();
            onRefresh();
        }
    }

    /**
     * Half the display height, e.g. 960 for a 1920-pixel screen, passed to PopMenu for the sort
     * menu.
     */
    public int getHeith() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int Height = wm.getDefaultDisplay().getHeight();
        return Height / 2;
    }

    /**
     * Card filter: "1" when only yes_card is checked, "0" when only no_card is, "" when neither or
     * both are.
     */
    public String getYes_no() {
        String yesNo = "";
        if (yes_card.isChecked() == true && no_card.isChecked() == true) {
            yesNo = "";
        } else if (yes_card.isChecked() == true) {
            yesNo = "1";
        } else if (no_card.isChecked() == true) {
            yesNo = "0";
        }
        return yesNo;
    }

    /**
     * Joins the ids of all types flagged "1", each followed by a comma, e.g. ids 3 and 7 give
     * "3,7,"; no selection gives "".
     */
    public String getAl() {
        String ids = "";
        for (int i = 0; i < zad.getAl().size(); i++) {
            if ("1".equals(zad.getAl().get(i).getFlag())) {
                ids += zad.getAl().get(i).getId() + ",";
            }
        }
        return ids;
    }

    /**
     * @param view 控件点击事件
     */
    @Override
    public void onClick(View view) {
        // Mask v and the lower mask v1 both close the type panel and reset the type tab's colour
        // and arrow; v2 and v3 both close the search bar and hide the keyboard.
        switch (view.getId()) {
            case R.id.v:
                typeFilterBottomMask.setVisibility(View.GONE);
                item_xz.setVisibility(View.GONE);
                typeFilterMask.setVisibility(View.GONE);
                gh_type_t.setTextColor(Color.parseColor("#8a8a8a"));
                gh_type_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                gh_type_i.setImageResource(R.drawable.xiala);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.rightimg: // 查询的点击
                // With the search bar already open, the tap
                // runs the search; otherwise it opens the bar and lists all history.
                if (sear_l.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(HospitalNewListActivity.this, DRHListActivity.class);
                    intent.putExtra("key", edit_find.getText().toString());
                    intent.putExtra("hasNumsource", "1");
                    intent.putExtra("i", 0);
                    startActivity(intent);
                    sear_l.setVisibility(View.GONE);
                    titletext.setVisibility(View.VISIBLE);
                    searchOverlay.setVisibility(View.GONE);
                    searchBottomOverlay.setVisibility(View.GONE);
                    SearchHistory_l.setVisibility(View.GONE);
                    si();
                } else {
                    sear_l.setVisibility(View.VISIBLE);
                    titletext.setVisibility(View.GONE);
                    searchOverlay.setVisibility(View.VISIBLE);
                    searchBottomOverlay.setVisibility(View.VISIBLE);
                    sd();
                    getData("");
                }
                break;
            case R.id.xz_city: // 切换城市popwindows
                // Only the store receives the fixed default city id and name; the city_id field
                // keeps its value.
                if (TextUtils.isEmpty(city_id)) {
                    Dao.getInstance("showCity").save(HospitalNewListActivity.this, "city_id", "510100");
                    Dao.getInstance("showCity").save(HospitalNewListActivity.this, "city_name", "成都");
                }
                // The popup itself opens from GetCityAsyn.onPostExecute once the city list has
                // arrived.
                new GetCityAsyn().execute(Dao.getInstance("showCity").getData(HospitalNewListActivity.this,"city_name"), "1");

                break;
            case R.id.zh_order: // 综合排序
                // The menu offers two of the labels getOrder knows; a pick writes the label and
                // reloads, so the new sort is read back through getOrder.
                String[] sp = {"综合排序", "距离最近"};
                popMenu = new PopMenu(HospitalNewListActivity.this, getHeith(), typeFilterMask, zh_order_i, zh_order_t,
                        0);
                popMenu.setShow(1);
                popMenu.addItems(sp);

                popMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopupItemClickListener() {

                    @Override
                    public void onItemClick(int id) {
                        zh_order_t.setText((CharSequence) popMenu.getItemList().get(id));
                        onRefresh();
                    }
                });
                popMenu.showAsDropDown(zh_order);

                break;
            case R.id.gh_type: // 规划类型切换
                // The type panel and its masks are shown when the type list returns, even if that
                // request fails.
                new HospitalTypeListAsyn().execute();
               
                break;
            case R.id.v2: // 查询背景黑色罩子
                sear_l.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
                searchOverlay.setVisibility(View.GONE);
                searchBottomOverlay.setVisibility(View.GONE);
                SearchHistory_l.setVisibility(View.GONE);
                si();
                break;

            case R.id.v1: // 点击下部背景（规划类 筛选背景）
                typeFilterBottomMask.setVisibility(View.GONE);
                item_xz.setVisibility(View.GONE);
                typeFilterMask.setVisibility(View.GONE);
                gh_type_t.setTextColor(Color.parseColor("#8a8a8a"));
                gh_type_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                gh_type_i.setImageResource(R.drawable.xiala);

                break;

            case R.id.v3: // 查询背景黑色罩子
                sear_l.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
                searchOverlay.setVisibility(View.GONE);
                searchBottomOverlay.setVisibility(View.GONE);
                SearchHistory_l.setVisibility(View.GONE);
                si();
                break;


            case R.id.clearSearchHistory:
                // Removes the whole "SearchHistory" store, not a single entry.
                Dao.getInstance("SearchHistory").delAll(HospitalNewListActivity.this);
                SearchHistory_l.setVisibility(View.GONE);
                break;
            case R.id.search:
                onRefresh();
                break;
            // Resets the checkboxes and type flags without reloading; the list changes only when
            // ok_btn is pressed.
            case R.id.reset: // 科室筛选重置
                yes_card.setChecked(false);
                no_card.setChecked(false);
                zad.setnull();
                break;

            case R.id.ok_btn: // 科室筛选确定
                item_xz.setVisibility(View.GONE);
                gh_type_t.setTextColor(Color.parseColor("#8a8a8a"));
                gh_type_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                gh_type_i.setImageResource(R.drawable.xiala);
                typeFilterMask.setVisibility(View.GONE);
                // Reloads from page 1 with the current card and type filters.
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索框获取焦点，延时弹出软键盘
     */
    public void sd() {
        // Gives the box focus now and shows the keyboard once, about one second later, from a
        // Timer thread.
        edit_find.setFocusable(true);
        edit_find.setFocusableInTouchMode(true);
        edit_find.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit_find.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_find, 0);
            }

        }, 998);
    }

    /**
     * 隐藏软键盘
     */
    public void si() {
        // Calls showSoftInput with SHOW_FORCED before hiding the keyboard via the box's window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_find, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(edit_find.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        // Both branches reset to page 1; with a district chosen an extra trailing "" is passed,
        // which UpdateAsyn does not read because it uses params[0] to params[11].
        if (!"".equals(cityid_leo_TWO)) {
            pageNum = 1;
            String tt = xz_city_t.getTag().toString();
            Log.v("1", tt);
            new UpdateAsyn().execute(xz_city_t.getTag() + "", "2", pageNum + "", pageSize + "", 0 + "", isopen, "",
                    id, getYes_no(), getOrder() + "", getAl(), cityid_leo_TWO, "");
            String rt = getYes_no();
            String rt1 = getOrder();
            String rt2 = getAl();
            String rt3 = xz_city_t.getTag().toString();
            String rt4 = cityid_leo_TWO;
            Log.v("tag", rt);
            Log.v("tag", rt1);
            Log.v("tag", rt2);
            Log.v("tag", rt3);
            Log.v("tag", rt4);
        } else {
            pageNum = 1;
            String tt = xz_city_t.getTag().toString();
            Log.v("1", tt);
            new UpdateAsyn().execute(xz_city_t.getTag() + "", "2", pageNum + "", pageSize + "", 0 + "", isopen, "",
                    id, getYes_no(), getOrder() + "", getAl(), cityid_leo_TWO);
            String rt = getYes_no();
            String rt1 = getOrder();
            String rt2 = getAl();
            String rt3 = xz_city_t.getTag().toString();
            Log.v("tag", rt);
            Log.v("tag", rt1);
            Log.v("tag", rt2);
            Log.v("tag", rt3);
        }
    }

    @Override
    public void onLoadMore() {
        // Page from list size: 40 rows give page 3; 45 rows also give 45 / 20 = 2, so page 3, and
        // UpdateMore first drops the 5 rows of the partial page before appending page 3.
        int i = hospitals.size() / pageSize;
        pageNum = i + 1;
        if ("0".equals(getOrder() + "")) {
            new UpdateMore().execute(xz_city_t.getTag() + "", "2", pageNum + "", pageSize + "", 0 + "", isopen, "",
                    id, getYes_no(), "", zh_order_t.getTag() + "");
        } else {
            new UpdateMore().execute(xz_city_t.getTag() + "", "2", pageNum + "", pageSize + "", 0 + "", isopen, "",
                    id, getYes_no(), getOrder() + "", getAl());
        }
    }

    class UpdateMore extends AsyncTask<String, String, List<Hospital>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Hospital> doInBackground(String... params) {
            // lat and lng are fields written here on the background thread.
            if (locationCity!=null ) {
                lat = locationCity.getLat();
                lng = locationCity.getLng();
            }
            // Same parameter order as UpdateAsyn, but the district argument is always "".
            List<Hospital> result = new ServiceApi(HospitalNewListActivity.this).apiHospitalListSearch(params[0], params[1],
                    params[2], params[3], "0", params[4], params[5], lat + "", lng + "", params[6], params[7],
                    params[8], params[9], params[10], "");
            return result;
        }

        @Override
        protected void onPostExecute(List<Hospital> result) {
            // 进行刷新列表数据
            if (result != null) {
                // y is the size of the partial last page; with 45 rows y = 5 and the loop removes
                // indices 44 down to 40, leaving 40 rows before the new page is added.
                int y = hospitals.size() % pageSize;
                int size = hospitals.size();
                for (int i = size - 1; i > size - y - 1; i--) {
                    hospitals.remove(i);
                }
                hospitals.addAll(result);

                if (hospitals.size() % 10 != 0) {
                }
                ha.setIs(getOrder());
                ha.notifyDataSetChanged();
            }
            onLoad();
            // 没有返回数据或数据不满一页时不再显示加载更多
            if (result == null || result.size() == 0) {
                listview_hospital.setMore(false);
            } else if (hospitals != null && hospitals.size() % pageSize != 0) {
                listview_hospital.setMore(false);
            }
        }
    }

    class UpdateAsyn extends AsyncTask<String, String, List<Hospital>> {
        @Override
        protected void onPreExecute() {
            // The loading dialog is created by whichever task runs first and then reused, so its
            // cancel listener stays bound to the task that created it.
            if (pDialog == null) {
                pDialog = new LoadingView(HospitalNewListActivity.this, "正在发送请求，请稍等 …", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        UpdateAsyn.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected List<Hospital> doInBackground(String... params) {
            if (locationCity!=null ) {
                lat = locationCity.getLat();
                lng = locationCity.getLng();
            }
            // Positional parameters: region, "2", page, size, then "0", params[4], isopen, lat and
            // lng as strings, then params[6] to params[11] ending with the district id.
            List<Hospital> result = new ServiceApi(HospitalNewListActivity.this).apiHospitalListSearch(params[0], params[1],
                    params[2], params[3], "0", params[4], params[5], lat + "", lng + "", params[6], params[7],
                    params[8], params[9], params[10], params[11]);
            Log.v("q", cityid_leo_TWO);
            Log.e("xhx", "请求结果===========" + result);
            return result;
        }

        @Override
        protected void onPostExecute(List<Hospital> result) {
            // 进行刷新列表数据
            hospitals.clear();
            if (result != null && result.size() > 0) {
                hospitals.addAll(result);
                if (result.size() >= 10) {
                    listview_hospital.setPullLoadEnable(true);
                }
                if (listview_hospital != null) {
                    listview_hospital.setMore(hospitals.size() >= 10 ? true : false);
                }

            } else {
                // An empty or failed result disables pull-to-load and shows a "no matching
                // hospital" toast.
                listview_hospital.setPullLoadEnable(false);
                Toast.makeText(HospitalNewListActivity.this, "暂时没有符合条件的医院", Toast.LENGTH_SHORT).show();
            }
            ha.setIs(getOrder());
            ha.notifyDataSetChanged();
            pDialog.missDalog();
            onLoad();
        }
    }

    private String HospitalLevelName = "";

    // 距离排序
    class ComparatorMap implements Comparator {
        /**
         * Orders by parsed distance, smaller first, e.g. "1.0" before "2.5". If parsing throws,
         * the value not yet parsed stays 0.
         */
        public int compare(Object newHospital, Object oldHospital) {
            double t1 = 0, t2 = 0;
            try {
                t1 = Double.parseDouble(((Hospital) newHospital).getDistance());
                t2 = Double.parseDouble(((Hospital) oldHospital).getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return (t1 - t2) > 0 ? 1 : ((t1 - t2) < 0 ? -1 : 0);
        }

    }

    /**
     * Uses the application's last location only when it is a GPS or network fix; otherwise it
     * shows the failure toast once and falls back to the stored "lastLocation" strings. A value
     * that fails to parse stays 0, and the result is converted with convert.
     */
    private LatLng getLatLng2() {
        location = ((WishCloudApplication) WishCloudApplication.applicationContext).location;
        double mLat2 = 0;// 纬度
        double mLon2 = 0;// 经度
        if (location != null) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mLat2 = location.getLatitude();
                mLon2 = location.getLongitude();
                if (positionTip) {
                }
            } else {
                if (positionTip)
                    messageHandler.sendEmptyMessage(0);
                try {
                    mLon2 = Double.parseDouble(Dao.getInstance("lastLocation").getData(this, "longitude"));
                    mLat2 = Double.parseDouble(Dao.getInstance("lastLocation").getData(this, "latitude"));
                } catch (Exception e) {
                }
            }
            positionTip = false;
        } else {
            try {
                mLon2 = Double.parseDouble(Dao.getInstance("lastLocation").getData(this, "longitude"));
                mLat2 = Double.parseDouble(Dao.getInstance("lastLocation").getData(this, "latitude"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convert(new LatLng(mLat2, mLon2));
    }

    class HospitalTypeListAsyn extends AsyncTask<String, String, List<HospitalType>> {
        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(HospitalNewListActivity.this, "正在筛选信息，请稍等 …", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        HospitalTypeListAsyn.this.cancel(true);
                    }
                });
            } else {
                // An existing dialog is reused with the filtering message.
                pDialog.setMsg("正在筛选信息，请稍等 …");
            }
            pDialog.showDalog();
        }

        @Override
        protected List<HospitalType> doInBackground(String... params) {
            List<HospitalType> result = new ServiceApi(HospitalNewListActivity.this).apiHospitalTypeList_t();
            return result;
        }

        @Override
        protected void onPostExecute(List<HospitalType> result) {
            // Keeps earlier selections: for each type already shown, the new entry with the same
            // code and name receives its flag, e.g. a selected old type stays selected after the
            // reload.
            if (result != null) {
                for (int i = 0; i < zad.getAl().size(); i++) {
                    for (int j = 0; j < result.size(); j++) {
                        if (result.get(j).getHospitalTypeCode().equals(zad.getAl().get(i).getHospitalTypeCode())
                                && result.get(j).getHospitalTypeName().equals(zad.getAl().get(i).getHospitalTypeName())) {
                            result.get(j).setFlag(zad.getAl().get(i).getFlag());
                            break;
                        }
                    }
                }
                // ht is refilled in place because zad holds this same list.
                ht.clear();
                ht.addAll(result);
                zad.notifyDataSetChanged();
            } else {
                Toast.makeText(HospitalNewListActivity.this, "获取筛选信息失败！", Toast.LENGTH_SHORT).show();
            }
            gh_type_t.setTextColor(Color.parseColor("#009ff0"));
            gh_type_t.setHintTextColor(Color.parseColor("#009ff0"));
            gh_type_i.setImageResource(R.drawable.xiala_up);
            item_xz.setVisibility(View.VISIBLE);
            typeFilterMask.setVisibility(View.VISIBLE);

            typeFilterBottomMask.setVisibility(View.VISIBLE);
            pDialog.missDalog();
        }

    }

    class apiGetTownList extends AsyncTask<String, String, List<Area>> {
        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(HospitalNewListActivity.this, "正在发送请求，请稍等 …", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        apiGetTownList.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected List<Area> doInBackground(String... params) {
            // Parameters are page, page size and city id, as sent by initPopuptWindow and
            // GetCityAsyn.
            List<Area> result = new ServiceApi(HospitalNewListActivity.this).apiGetTown(params[0], params[1], params[2]);
            return result;
        }

        @Override
        protected void onPostExecute(List<Area> result) {
            pDialog.missDalog();
            // The district list is emptied even when the result is dropped because flag is false.
            ComList.clear();
            if (flag) {
                // On an empty or failed result the district adapter is not rebuilt.
                if (result != null && result.size() > 0) {
                    Area one_two = new Area();
                    one_two.setArea("不限");
                    one_two.setAreaid("");
                    // The "不限" row with an empty id sits at index 0, ahead of the server's
                    // districts.
                    ComList.add(0, one_two);
                    ComList.addAll(result);
                    mBsComListViewAdapter = new BsComListViewAdapter(HospitalNewListActivity.this, ComList);
                    ComListview.setAdapter(mBsComListViewAdapter);
                    mBsComListViewAdapter.notifyDataSetChanged();
                    mBsComListViewAdapter.setOnAddClickListener(new ComOnAddClickListener() {
                        @Override
                        public void onItemClick(int position, String areaid, String area) {
                            ComList.clear();
                            orderType_leo.setVisibility(View.GONE);
                            xz_city.setVisibility(View.VISIBLE);
                            popupWindow.dismiss();
                            if ("".equals(areaid)) {
                                isFirstlode = false;
                                if (cityid_leo_two.equals("全部区域")) {
                                    xz_city_t.setText("全部区域");
                                } else {
                                    xz_city_t.setText(area);
                                }
                            } else {
                                isFirstlode = true;
                                xz_city_t.setText(area);
                                xz_city_t.setTextColor(HospitalNewListActivity.this.getResources().getColor(R.color.color_9));
                            }
                            cityid_leo_TWO = areaid;
                            Log.v("111", areaid);
                            onRefresh();
                        }
                    });
                }
            }

        }
    }

    class GetCityAsyn extends AsyncTask<String, String, List<City>> {
        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new LoadingView(HospitalNewListActivity.this, "正在请求地区信息，请稍等 …", new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        GetCityAsyn.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected List<City> doInBackground(String... params) {
            // Parameters are the stored city name and "1".
            List<City> result = new ServiceApi(HospitalNewListActivity.this).apiGetCity_t(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(List<City> result) {


            CityList.clear();
            if (result != null) {
                // Prepends "全部区域" with an empty id, so index 0 is all regions and server cities
                // start at index 1.
                City ct = new City();
                ct.setCity("全部区域");
                ct.setCityid("");
                CityList.add(ct);
                CityList.addAll(result);
                // Looks for the city whose name equals city_leo_one; each mismatch resets
                // cityid_leo_one to "", so it ends "" when no name matches.
                if (!"".equals(city_leo_one)) {
                    for (int i = 0; i < CityList.size(); i++) {
                        String CLeo = CityList.get(i).getCity();
                        Log.v("1", CLeo);
                        if (city_leo_one.equals(CLeo)) {
                            cityid_leo_one = CityList.get(i).getCityid();
                            Log.v("1", city_leo_one);
                            break;
                        } else {
                            cityid_leo_one = "";
                        }
                    }
                }
                // The popup is built only after CityList is filled, because initPopuptWindow wraps
                // that list.
                initPopuptWindow();
                // Loads districts for the last city tapped in the popup, or for the stored city_id
                // when none has been tapped.
                if (!"".equals(cityidlllll)) {
                    new apiGetTownList().execute("1", "1000", cityidlllll);
                } else {
                    new apiGetTownList().execute("1", "1000", city_id);
                }
                Log.v("", city_id);
                Log.v("", cityidlllll);
                Log.v("", city_id);

                String[] sp = new String[CityList.size()];
                for (int i = 0; i < sp.length; i++) {
                    sp[i] = CityList.get(i).getCity();
                }
                if("yes".equals(cityPopupFlag)) {
                }
            } else {
                Toast.makeText(HospitalNewListActivity.this, "获取地区信息失败！", Toast.LENGTH_SHORT).show();
            }
            pDialog.missDalog();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Reacts only to the keyboard's search action; a blank entry shows a toast and returns
        // false, otherwise the search opens and the term is saved to history.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchContent = v.getText().toString().trim();
            if (searchContent == null || "".equals(searchContent)) {
                Toast.makeText(HospitalNewListActivity.this, "输入不能为空哦！", Toast.LENGTH_SHORT).show();
            } else {
                // 执行查询的操作
                Intent intent = new Intent(HospitalNewListActivity.this, DRHListActivity.class);
                intent.putExtra("hasNumsource", "1");
                intent.putExtra("key", edit_find.getText().toString());
                intent.putExtra("i", 0);
                startActivity(intent);
                sear_l.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
                searchOverlay.setVisibility(View.GONE);
                searchBottomOverlay.setVisibility(View.GONE);
                SearchHistory_l.setVisibility(View.GONE);
                si();
                save(searchContent);
                handled = true;
            }

        }
        return handled;
    }

    /**
     * History is one JSON array string. The loop stops on a match and appends the key only when it
     * reaches the last element without one, e.g. ["a","b"] plus "c" gives ["a","b","c"], while
     * plus "a" leaves it unchanged. A parse error leaves the store unchanged.
     */
    private void save(String key) {
        String SearchHistory = Dao.getInstance("SearchHistory").getData(HospitalNewListActivity.this, "SearchHistory");
        if (!"".equals(SearchHistory)) {
            try {
                JSONArray ja = new JSONArray(SearchHistory);
                for (int i = 0, length = ja.length(); i < length; i++) {
                    if (!key.equals(ja.getString(i))) {
                        if (i == length - 1) {
                            ja.put(key);
                            Dao.getInstance("SearchHistory").save(HospitalNewListActivity.this, "SearchHistory",
                                    ja.toString());
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONArray ja = new JSONArray();
            ja.put(key);
            Dao.getInstance("SearchHistory").save(HospitalNewListActivity.this, "SearchHistory", ja.toString());
        }
        SearchHistory_l.setVisibility(View.GONE);
    }

    /**
     * Keeps entries that contain the typed text or are contained in it, e.g. "儿童" matches "儿童医院".
     * An empty key matches every entry.
     */
    private void getData(String key) {
        try {
            sh.clear();
            String SearchHistory = Dao.getInstance("SearchHistory").getData(HospitalNewListActivity.this,
                    "SearchHistory");
            Gson gson = new Gson();
            List<String> objlist = gson.fromJson(SearchHistory, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < objlist.size(); i++) {
                if ((key.indexOf(objlist.get(i)) != -1) || (objlist.get(i).indexOf(key) != -1)) {
                    HashMap<String, String> gm = new HashMap<String, String>();
                    gm.put("key", objlist.get(i));
                    sh.add(gm);
                }

            }
            sa.notifyDataSetChanged();
            if (sh.size() > 0) {
                SearchHistory_l.setVisibility(View.VISIBLE);
            } else {
                SearchHistory_l.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sh.clear();
            sa.notifyDataSetChanged();
            SearchHistory_l.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Tag "1", set by a history tap, skips one filtering pass and is cleared here.
        String searchContent = text.toString().trim();
        if ("1".equals(edit_find.getTag() + "")) {
            edit_find.setTag("");
        } else {
            getData(searchContent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private GridView gv;
    private ZhAdapter zad;

    class ComparatorMap3 implements Comparator {
        /**
         * Orders by status, higher first, e.g. status 1 before status 0.
         */
        public int compare(Object newHospital, Object oldHospital) {
            return ((Hospital) oldHospital).getStatus() - ((Hospital) newHospital).getStatus();
        }

    }

    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sends what 2, which handleMessage has no case for, so the broadcast shows no toast.
            messageHandler.sendEmptyMessage(2);
        }
    }
}
