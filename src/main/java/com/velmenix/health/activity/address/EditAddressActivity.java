/*
 * Lets the user create a new delivery address or edit or delete an existing one, with the mode
 * taken from a "flag" value ("new" or "edit") passed to the activity. Region names come from a
 * popup that walks three levels of a server-side list. A top-level list is fetched while the view
 * is set up, choosing an entry fetches its children by code, choosing a child fetches the third
 * level, and the three chosen names are then joined into the region text. Saving validates the
 * form in onClick and sends it to an add or an update endpoint, while deleting goes through a
 * confirmation popup. Successful requests post message 0 or 1 to a Handler, which shows a toast
 * and closes the screen, and server errors show the "message" field of the JSON error body.
 */
package com.velmenix.health.activity.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.CityAdapter;
import com.velmenix.health.adapter.DistrictAdapter;
import com.velmenix.health.adapter.ProvinceAdapter;
import com.velmenix.health.bean.AddrPickBean;
import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.bean.AddressRequestBean;
import com.velmenix.health.bean.EditAddressRequestBean;
import com.velmenix.health.retrofit.Interface.AddAddressInterface;
import com.velmenix.health.retrofit.Interface.AddrPickerInterface;
import com.velmenix.health.retrofit.Interface.DeleteAddressInterface;
import com.velmenix.health.retrofit.Interface.EditAddressInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.widget.ScrollEditText;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//编辑地址
public class EditAddressActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivBack;
    private EditText etUserName;
    private TextView tvAddress;
    private EditText etMobile;
    /**
     * Icon that mirrors isDefault; onClick swaps its drawable whenever the flag is toggled.
     */
    private ImageView ivDefault;
    private LinearLayout llSelectAddress;
    private LinearLayout llDelete;
    private TextView tvDelete;
    /**
     * Whether this address is the default one. It is seeded from the "isDefault" bundle entry,
     * flipped by taps on ivDefault and sent with both the add and the update request.
     */
    private boolean isDefault=false;
    /**
     * Joined region name written by the wheel picker's selection listener.
     */
    private String address;
    private CityPickerView cityPicker;
    private ScrollEditText addrSET;
    private String name;
    private String mobile;
    /**
     * Full address passed in for editing, expected as region and detail separated by the first
     * space.
     */
    private String addressEdit;
    /**
     * Server id of the address being edited; updateAddress and deleteAddress send it, and it is
     * only set when the "data" bundle supplies it.
     */
    private String id;
    /**
     * Mode selector: "new" hides the delete row and saves through addNewAddress, "edit" shows it
     * and saves through updateAddress; with any other value the save button does nothing.
     */
    private String flag;
    /**
     * Raw arrays from the last first-, second- and third-level fetch; the ArrayList fields below
     * are copies of them and are what the adapters display.
     */
    private AddrPickBean[] province;
    private AddrPickBean[] citys;
    private AddrPickBean[] districts;
    /**
     * Lists behind the popup adapters; each stays null until its fetch succeeds, and click
     * handlers look up codes in them by adapter position.
     */
    private ArrayList<AddrPickBean> provinces;
    private ArrayList<AddrPickBean> cityS;
    private ArrayList<AddrPickBean> districtS;
    /**
     * Province adapter; reassigned by initDatas on each successful top-level fetch and by
     * popCityNew each time that popup opens.
     */
    private ProvinceAdapter pa;
    /**
     * Names of the chosen third, second and first level; the final click joins them in the order
     * first, second, third to form the region text.
     */
    private String strD;
    private String strC;
    private String strP;
    private RelativeLayout rlSelectAddress;
    private Button btnSure;
    private Button btnCancel;
    /**
     * Delete-confirmation popup and its buttons, recreated by every popDelete call; the button
     * handlers read popWindow at click time.
     */
    private PopupWindow popWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // initView must run before initListener because the listeners are attached to the views
        // that initView looks up.
        initView();
        initListener();
    }

    /**
     * All five clickable views share this activity as listener, and onClick tells them apart by
     * view id.
     */
    private void initListener() {
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        rlSelectAddress.setOnClickListener(this);
        ivDefault.setOnClickListener(this);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        ivBack = (ImageView) findViewById(R.id.leftImage);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivDefault = (ImageView) findViewById(R.id.iv_default);
        llSelectAddress = (LinearLayout) findViewById(R.id.ll_select_adddress);
        llDelete = (LinearLayout)findViewById(R.id.ll_delete);
        rlSelectAddress = (RelativeLayout) findViewById(R.id.rl_select_address);
        addrSET = (ScrollEditText) findViewById(R.id.se_address_detail);
        Bundle b = new Bundle();
        Bundle data = getIntent().getBundleExtra("data");
        // The flag is first read from the intent itself; when a "data" bundle exists, its own
        // "flag" entry overwrites it, with null if the bundle has none.
        flag = getIntent().getStringExtra("flag");
        if (data!=null){
             name = data.getString("name");
             mobile = data.getString("mobile");
             addressEdit = data.getString("address");
             id = data.getString("id");
            flag = data.getString("flag");
            isDefault = data.getBoolean("isDefault");
            if (!TextUtils.isEmpty(addressEdit)){
                // The limit of 2 splits at the first space only, so the detail may itself contain
                // spaces: "RegionX Road 5 Unit 2" gives region "RegionX" and detail "Road 5 Unit
                // 2". Text without a space yields one element, and neither field is filled.
                String[] addrs = addressEdit.split(" ", 2);
                if (addrs!=null&&addrs.length>1){
                    tvAddress.setText(addrs[0]);
                    addrSET.setText(addrs[1]);
                }
            }
        }
        // Name and mobile are copied into the inputs only in "edit" mode, while the region and
        // detail split above are shown in either mode.
        if (!TextUtils.isEmpty(flag)){
            if (flag.equals("new")){
                llDelete.setVisibility(View.GONE);
                tvTitle.setText("添加新地址");

            }
            else if (flag.equals("edit")){
                llDelete.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvTitle.setText("编辑地址");
                if (!TextUtils.isEmpty(name)){
                    etUserName.setText(name);
                }
                if (!TextUtils.isEmpty(mobile)){
                    etMobile.setText(mobile);
                }
            }
        }
        // Initial icon follows the bundle's isDefault value, which stays false when no bundle was
        // passed.
        if (isDefault){
            ivDefault.setImageResource(R.drawable.ic_default_true);
        }else {
            ivDefault.setImageResource(R.drawable.ic_default_false);
        }
        // Starts the asynchronous top-level fetch here so that provinces is filled before the user
        // opens the region popup; a null code asks for the top level.
        initDatas(null);
         // Wheel-style picker with a preset initial selection; only its listener below connects it
         // to this screen, writing into address and tvAddress.
         cityPicker = new CityPickerView.Builder(this)
                .textSize(20)
                .title(" ")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .confirTextColor("#282828")
                .cancelTextColor("#282828")
                .province("四川省")
                .city("成都市")
                .district("锦江区")
                .textColor(Color.parseColor("#282828"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Joins the three names with no separator, and the replace strips ideographic
                // (full-width) spaces before display.
                address = province.getName()+city.getName()+district.getName();
                tvAddress.setText(address.replace("　",""));
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * Reads versionName from the package manager for this package, returning null if the lookup
     * throws; the result becomes the "version" request header.
     */
    private String getVersionName() {
        String pkName = null;
        try {
            pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Fetches one level of the region list for the given parent code (null for the top level) and
     * on success replaces province, provinces and pa. It touches no RecyclerView, so an open popup
     * keeps the adapter it already shows.
     */
    private void initDatas(String code) {
        // A fresh client per call; its interceptor copies each outgoing request, adds the
        // "version" header and passes it on down the chain.
        OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                return chain.proceed(request);
            }
        }).build();

        // Gson converts the JSON array in the response body into AddrPickBean[].
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AddrPickerInterface addr = retrofit.create(AddrPickerInterface.class);
        // The same getCall endpoint serves every level; only the parent code passed in changes
        // which level comes back.
        Call<AddrPickBean[]> call = addr.getCall(code);
        call.enqueue(new Callback<AddrPickBean[]>() {
            @Override
            public void onResponse(Call<AddrPickBean[]> call, retrofit2.Response<AddrPickBean[]> response) {
                // Only status 200 is acted on; other statuses, and network failures (onFailure is
                // empty), leave the lists as they were and show nothing.
                if(response.code()==200) {
                    if (response.body()!=null) {
                        province = response.body();
                        provinces = new ArrayList(Arrays.asList(province));
                        pa = new ProvinceAdapter(EditAddressActivity.this, provinces);
                    }
                    else {
                        // Error path repeated by every request in this class: read the error body
                        // as text, parse it as a JSON object and toast its "message" string if
                        // non-empty. IO or JSON exceptions are only printed.
                        try {
                            String error = response.errorBody().string().toString();
                            if (!TextUtils.isEmpty(error)){
                                JSONObject json = new JSONObject(error);
                                if (json!=null){
                                    String msg = json.getString("message");
                                    if (!TextUtils.isEmpty(msg)){
                                        showToast(msg);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AddrPickBean[]> call, Throwable t) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the switch handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftImage:
                finish();
                break;
            case R.id.tv_save:
                // Save checks run in a fixed order and stop at the first failure: receiver name
                // present, phone present, phone format by Utils.isMobile, region present, detail
                // length, then mode. For example a detail of "abcd" (length 4) shows the
                // five-character message even when everything else is valid. An empty region text
                // shows no message and saves nothing.
                if(!TextUtils.isEmpty(etUserName.getText().toString())){
                if (!TextUtils.isEmpty(etMobile.getText().toString())){
                    if (Utils.isMobile(etMobile.getText().toString())){
                        if (!TextUtils.isEmpty(tvAddress.getText().toString())){
                            if (addrSET.getText().toString().length()>=5){
                                if (!TextUtils.isEmpty(flag)){
                                    if (flag.equals("new")){
                                    // Only "new" mode compares the region text with the
                                    // placeholder prompt; "edit" mode goes straight to
                                    // updateAddress.
                                    if (!tvAddress.getText().toString().equals("请选择地区")){
                                        if (!TextUtils.isEmpty(addrSET.getText().toString())){
                                            addNewAddress();
                                        }else {
                                            showToast("请填写详细地址");
                                        }
                                    }else {
                                        showToast("请选择地区");
                                    }
                                }else if (flag.equals("edit")){
                                        updateAddress();
                                    }

                            }
                            }else {
                                showToast("详细地址不得少于五个字");
                            }
                        }
                    }else {
                        showToast("请输入正确的手机号");
                    }
                }else {
                showToast("请输入联系电话");
            }
              }else {
                showToast("请输入收货人");
            }
                break;

            case R.id.rl_select_address:
                popCityNew();
             break;

            case R.id.iv_default:
                // Flips isDefault and swaps the icon, clearing the bitmap before the new resource
                // is set. The new value reaches the server only when the form is saved.
                if (isDefault){
                    isDefault = false;
                    ivDefault.setImageBitmap(null);
                    ivDefault.setImageResource(R.drawable.ic_default_false);
                }else {
                    isDefault = true;
                    ivDefault.setImageBitmap(null);
                    ivDefault.setImageResource(R.drawable.ic_default_true);
                }
                break;
            case R.id.tv_delete:
                //删除
                popDelete(EditAddressActivity.this);
                break;
        }
    }

    /**
     * Tabbed region chooser anchored at the bottom of the screen, with one RecyclerView per level
     * (one visible at a time), three header labels and three underline views marking the active
     * level. Each selection starts the next fetch from inside the previous click handler, and
     * state passes through provinces, cityS, districtS and strP, strC, strD. The window closes
     * when a third-level item is picked or the close icon is tapped.
     */
    private void popCityNew() {
        View root = LayoutInflater.from(this).inflate(R.layout.pop_city_pick_new,null);
        final PopupWindow window = new PopupWindow(this);
        window.setContentView(root);
        window.setBackgroundDrawable(null);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full background opacity on any dismissal; the end of this method dims it to
            // 0.6, so the two calls stay paired.
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha(EditAddressActivity.this,1.0f);
            }
        });
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        final RecyclerView province = (RecyclerView) root.findViewById(R.id.province_list);
        final RecyclerView city = (RecyclerView) root.findViewById(R.id.city_list);
        final RecyclerView district = (RecyclerView) root.findViewById(R.id.district_list);
        // Adapters start from the lists held at open time; cityS and districtS are null until a
        // fetch fills them, and provinces until the first top-level response has arrived.
        pa = new ProvinceAdapter(this,provinces);
        CityAdapter ca = new CityAdapter(this,cityS);
        final DistrictAdapter da = new DistrictAdapter(this,districtS);
        city.setLayoutManager(new LinearLayoutManager(this));
        city.setAdapter(ca);
        district.setLayoutManager(new LinearLayoutManager(this));
        district.setAdapter(da);
        province.setLayoutManager(new LinearLayoutManager(this));
        province.setAdapter(pa);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width fills the parent, and the height is 350 dip converted to pixels by Utils.dip2pix.
        window.setHeight(Utils.dip2pix(350,this));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (window!=null){
                    window.dismiss();
                }
            }
        });
        // A freshly inflated, unattached layout serves only as the anchor argument for
        // showAtLocation below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_address,null);
        final TextView tvProvince = (TextView) root.findViewById(R.id.tv_province);
        final TextView tvCity = (TextView) root.findViewById(R.id.tv_city);
        final TextView tvDistric = (TextView) root.findViewById(R.id.tv_district);
        final View line1 = root.findViewById(R.id.line_1);
        final View line2 = root.findViewById(R.id.line_2);
        final View line3 = root.findViewById(R.id.line_3);
        // The first underline starts highlighted because the first level is the active one when
        // the popup opens.
        line1.setBackgroundColor(Color.parseColor("#448ef2"));
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the first header re-requests the top level and resets the headers to
                // their prompt state. initDatas reassigns pa only later, when its response
                // arrives, so the adapter notified here is the one the list already shows.
                initDatas(null);
                tvProvince.setText("添加地址");
                tvProvince.setTextColor(Color.parseColor("#448ef2"));
                tvCity.setText("");
                tvDistric.setText("");
                line1.setBackgroundColor(Color.parseColor("#448ef2"));
                line2.setBackgroundColor(Color.parseColor("#C8C8C8"));
                line3.setBackgroundColor(Color.parseColor("#C8C8C8"));
                pa.notifyDataSetChanged();
                province.setVisibility(View.VISIBLE);
                city.setVisibility(View.GONE);
                district.setVisibility(View.GONE);
            }
        });
        pa.setItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AddrPickBean addrPickBean) {
                // Clears the previous third-level list in place; when districtS was non-null at
                // open time, da wraps this same list object, so its notify empties the visible
                // district list.
                if (districtS!=null){districtS.clear();da.notifyDataSetChanged();}
                province.setVisibility(View.VISIBLE);
                district.setVisibility(View.GONE);
                city.setVisibility(View.GONE);
                tvProvince.setText(provinces.get(position).getName());
                // The second header switches to the prompt in the highlight colour, while the
                // first-level list stays visible until the child response arrives.
                tvCity.setText("添加地址");
                tvCity.setTextColor(Color.parseColor("#448ef2"));
                tvProvince.setTextColor(Color.parseColor("#333333"));
                tvDistric.setText("");
                line1.setBackgroundColor(Color.parseColor("#448ef2"));
                line2.setBackgroundColor(Color.parseColor("#C8C8C8"));
                line3.setBackgroundColor(Color.parseColor("#C8C8C8"));
                province.setVisibility(View.VISIBLE);
                // The first-level name is kept here because the final third-level click reads it
                // when building the region.
                strP = addrPickBean.getName();
                OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                        return chain.proceed(request);
                    }
                }).build();

                Retrofit retrofit = new Retrofit.Builder().client(client)
                        .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                AddrPickerInterface addr = retrofit.create(AddrPickerInterface.class);
                // The child request uses the code of the item at the clicked position in
                // provinces, which relies on that list matching the adapter's order.
                Call<AddrPickBean[]> call = addr.getCall(provinces.get(position).getCode());
                call.enqueue(new Callback<AddrPickBean[]>() {
                    @Override
                    public void onResponse(Call<AddrPickBean[]> call, retrofit2.Response<AddrPickBean[]> response) {
                        if(response.code()==200) {
                            if (response.body()!=null) {
                                citys = response.body();
                                // The response gets a new adapter instead of updating the one
                                // created at open time; the view then switches to the second level
                                // and moves the highlight to the second underline.
                                cityS = new ArrayList(Arrays.asList(citys));
                                CityAdapter ca = new CityAdapter(EditAddressActivity.this, cityS);
                                city.setLayoutManager(new LinearLayoutManager(EditAddressActivity.this));
                                city.setVisibility(View.VISIBLE);
                                province.setVisibility(View.GONE);
                                district.setVisibility(View.GONE);
                                line1.setBackgroundColor(Color.parseColor("#C8C8C8"));
                                line2.setBackgroundColor(Color.parseColor("#448ef2"));
                                line3.setBackgroundColor(Color.parseColor("#C8C8C8"));
                                // The listener is set on the new adapter before setAdapter
                                // attaches it further down.
                                ca.setItemClickListener(new CityAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, AddrPickBean addrPickBean) {
                                        strC = addrPickBean.getName();
                                        // Shows the chosen second-level name in its header at
                                        // once, before the third-level fetch completes.
                                        tvCity.setText(strC);
                                        OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                                            @Override
                                            public Response intercept(Chain chain) throws IOException {
                                                Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                                                return chain.proceed(request);
                                            }
                                        }).build();
                                        Retrofit retrofit = new Retrofit.Builder().client(client)
                                                .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .build();
                                        AddrPickerInterface addr = retrofit.create(AddrPickerInterface.class);
                                        // The third-level request uses the code of the clicked
                                        // item in cityS, the list this response has just replaced.
                                        Call<AddrPickBean[]> call = addr.getCall(cityS.get(position).getCode());
                                        call.enqueue(new Callback<AddrPickBean[]>() {
                                            @Override
                                            public void onResponse(Call<AddrPickBean[]> call, retrofit2.Response<AddrPickBean[]> response) {
                                                if(response.code()==200) {
                                                    if (response.body()!=null) {
                                                        districts = response.body();
                                                        districtS = new ArrayList(Arrays.asList(districts));
                                                        DistrictAdapter da = new DistrictAdapter(EditAddressActivity.this, districtS);
                                                        district.setLayoutManager(new LinearLayoutManager(EditAddressActivity.this));
                                                        district.setVisibility(View.VISIBLE);
                                                        province.setVisibility(View.GONE);
                                                        city.setVisibility(View.GONE);
                                                        // Final step: record strD, move the highlight to the
                                                        // third underline, join the three stored names,
                                                        // close the window (which restores opacity) and show
                                                        // the region with ideographic spaces removed. For
                                                        // example names "P", "C" and "D" give the region
                                                        // "PCD".
                                                        da.setItemClickListener(new DistrictAdapter.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(int position, AddrPickBean addrPickBean) {
                                                                strD = addrPickBean.getName();
                                                                tvDistric.setText(strD);
                                                                line1.setBackgroundColor(Color.parseColor("#C8C8C8"));
                                                                line2.setBackgroundColor(Color.parseColor("#C8C8C8"));
                                                                line3.setBackgroundColor(Color.parseColor("#448ef2"));
                                                                // This local String named addr shadows the outer
                                                                // AddrPickerInterface variable of the same name
                                                                // within this handler.
                                                                String addr = strP+strC+strD;
                                                                window.dismiss();
                                                                tvAddress.setText(addr.replace("　",""));
                                                            }
                                                        });
                                                        // Attached only after its listener is set, replacing
                                                        // the district adapter built when the popup opened.
                                                        district.setAdapter(da);
                                                    }
                                                    else {
                                                        try {
                                                            String error = response.errorBody().string().toString();
                                                            if (!TextUtils.isEmpty(error)){
                                                                JSONObject json = new JSONObject(error);
                                                                if (json!=null){
                                                                    String msg = json.getString("message");
                                                                    if (!TextUtils.isEmpty(msg)){
                                                                        showToast(msg);
                                                                    }
                                                                }
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<AddrPickBean[]> call, Throwable t) {

                                            }
                                        });
                                    }
                                });
                                // The second-level adapter is attached last, after its listener
                                // chain is fully set up.
                                city.setAdapter(ca);
                            }else {
                                try {
                                    String error = response.errorBody().string().toString();
                                    if (!TextUtils.isEmpty(error)){
                                        JSONObject json = new JSONObject(error);
                                        if (json!=null){
                                            String msg = json.getString("message");
                                            if (!TextUtils.isEmpty(msg)){
                                                showToast(msg);
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<AddrPickBean[]> call, Throwable t) {

                    }
                });
            }
        });
        // Shows the window at the bottom edge with no offset and then dims the activity background
        // to 0.6.
        window.showAtLocation(view, Gravity.BOTTOM,0, 0);
        Utils.backgroundAlpaha(EditAddressActivity.this,0.6f);
    }

    /**
     * Variant of the chooser shown centred and 400 dip high, with the three lists laid out side by
     * side and no header labels or underlines. It shares strP, strC, strD, cityS and districtS
     * with popCityNew, but uses a local province adapter instead of the pa field.
     */
    private void popCity() {
        View root = LayoutInflater.from(this).inflate(R.layout.pop_city_piker,null);
        final PopupWindow window = new PopupWindow(this);
        window.setContentView(root);
        window.setBackgroundDrawable(null);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha(EditAddressActivity.this,1.0f);
            }
        });
        final RecyclerView province = (RecyclerView) root.findViewById(R.id.province);
        final RecyclerView city = (RecyclerView) root.findViewById(R.id.city);
        final RecyclerView district = (RecyclerView) root.findViewById(R.id.district);
        ProvinceAdapter pa = new ProvinceAdapter(this,provinces);
        CityAdapter ca = new CityAdapter(this,cityS);
        final DistrictAdapter da = new DistrictAdapter(this,districtS);
        city.setLayoutManager(new LinearLayoutManager(this));
        city.setAdapter(ca);
        district.setLayoutManager(new LinearLayoutManager(this));
        district.setAdapter(da);
        // Same chain as in popCityNew: a first-level click fetches children by code, a
        // second-level click fetches the third level, and a third-level click joins the names,
        // dismisses and writes the region text.
        pa.setItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AddrPickBean addrPickBean) {
                // Empties the stale third-level list in place before new second-level data
                // arrives.
                if (districtS!=null){districtS.clear();da.notifyDataSetChanged();}
                strP = addrPickBean.getName();
                OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                        return chain.proceed(request);
                    }
                }).build();

                Retrofit retrofit = new Retrofit.Builder().client(client)
                        .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                AddrPickerInterface addr = retrofit.create(AddrPickerInterface.class);
                Call<AddrPickBean[]> call = addr.getCall(provinces.get(position).getCode());
                call.enqueue(new Callback<AddrPickBean[]>() {
                    @Override
                    public void onResponse(Call<AddrPickBean[]> call, retrofit2.Response<AddrPickBean[]> response) {
                        if(response.code()==200) {
                            if (response.body()!=null) {
                                citys = response.body();
                                // The fetched second level replaces cityS, and a new adapter wraps
                                // it instead of the one created when the popup opened.
                                cityS = new ArrayList(Arrays.asList(citys));
                                CityAdapter ca = new CityAdapter(EditAddressActivity.this, cityS);
                                city.setLayoutManager(new LinearLayoutManager(EditAddressActivity.this));
                                ca.setItemClickListener(new CityAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, AddrPickBean addrPickBean) {
                                        strC = addrPickBean.getName();
                                        OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                                            @Override
                                            public Response intercept(Chain chain) throws IOException {
                                                Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                                                return chain.proceed(request);
                                            }
                                        }).build();
                                        Retrofit retrofit = new Retrofit.Builder().client(client)
                                                .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .build();
                                        AddrPickerInterface addr = retrofit.create(AddrPickerInterface.class);
                                        // The child code is looked up in cityS by the clicked
                                        // position, as in popCityNew.
                                        Call<AddrPickBean[]> call = addr.getCall(cityS.get(position).getCode());
                                        call.enqueue(new Callback<AddrPickBean[]>() {
                                            @Override
                                            public void onResponse(Call<AddrPickBean[]> call, retrofit2.Response<AddrPickBean[]> response) {
                                                if(response.code()==200) {
                                                    if (response.body()!=null) {
                                                        districts = response.body();
                                                        districtS = new ArrayList(Arrays.asList(districts));
                                                        DistrictAdapter da = new DistrictAdapter(EditAddressActivity.this, districtS);
                                                        district.setLayoutManager(new LinearLayoutManager(EditAddressActivity.this));
                                                        da.setItemClickListener(new DistrictAdapter.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(int position, AddrPickBean addrPickBean) {
                                                                strD = addrPickBean.getName();
                                                                // Joins the three shared names; an earlier choice
                                                                // from popCityNew is overwritten level by level as
                                                                // each click stores its name.
                                                                String addr = strP+strC+strD;
                                                                window.dismiss();
                                                                tvAddress.setText(addr.replace("　",""));
                                                            }
                                                        });
                                                        district.setAdapter(da);
                                                    }
                                                    else {
                                                        try {
                                                            String error = response.errorBody().string().toString();
                                                            if (!TextUtils.isEmpty(error)){
                                                                JSONObject json = new JSONObject(error);
                                                                if (json!=null){
                                                                    String msg = json.getString("message");
                                                                    if (!TextUtils.isEmpty(msg)){
                                                                        showToast(msg);
                                                                    }
                                                                }
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<AddrPickBean[]> call, Throwable t) {

                                            }
                                        });
                                    }
                                });
                                city.setAdapter(ca);
                            }else {
                                try {
                                    String error = response.errorBody().string().toString();
                                    if (!TextUtils.isEmpty(error)){
                                        JSONObject json = new JSONObject(error);
                                        if (json!=null){
                                            String msg = json.getString("message");
                                            if (!TextUtils.isEmpty(msg)){
                                                showToast(msg);
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<AddrPickBean[]> call, Throwable t) {

                    }
                });
            }
        });
        province.setLayoutManager(new LinearLayoutManager(this));
        province.setAdapter(pa);

        // Only the height is set here; the width is left at the PopupWindow default.
        window.setHeight(Utils.dip2pix(400,this));
        View view = LayoutInflater.from(this).inflate(R.layout.activity_address,null);
        window.showAtLocation(view, Gravity.CENTER,0, 0);
        // Dims the background; the dismiss listener above restores it.
        Utils.backgroundAlpaha(this,0.6f);

    }

    /**
     * Builds a 275 by 100 dip confirmation popup centred on the activity's decor view. The context
     * is cast to Activity for the dimming calls, so callers must pass an Activity.
     */
    private void popDelete(final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.pop_delete_addr,null);
        popWindow = new PopupWindow(context);
        popWindow.setContentView(root);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha((Activity) context, 1.0f);
            }
        });
        btnSure = (Button) root.findViewById(R.id.btn_sure);
        btnCancel = (Button) root.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while showing, so a repeated tap after the window has closed does
                // nothing.
                if (popWindow.isShowing()){
                    popWindow.dismiss();
                }
            }
        });
        // deleteAddress only enqueues the request, so the popup is dismissed before the server
        // answers; the outcome arrives later through the handler or an error toast.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress();
                if (popWindow.isShowing()){
                    popWindow.dismiss();
                }
            }
        });
        popWindow.setWidth(Utils.dip2pix(275,context));
        popWindow.setHeight(Utils.dip2pix(100,context));
        popWindow.setBackgroundDrawable(null);
        popWindow.setFocusable(true);
        View view = getWindow().getDecorView();
        popWindow.showAtLocation(view, Gravity.CENTER,0, 0);
        Utils.backgroundAlpaha((Activity) context, 0.6f);
    }
    /**
     * Handler bound to the looper of the thread that constructs the activity and fed by the
     * network callbacks. Message 0 follows a successful add or update and message 1 a successful
     * delete; both show a toast and close the screen, and other values are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    showToast("保存成功");
                    finish();
                    break;
                case 1:
                    showToast("删除成功");
                    finish();
                    break;
            }
        }
    };
    /**
     * Sends the delete for the current id together with the token from CommonUtil.getToken; only
     * status 200 counts as success and posts message 1.
     */
    private void deleteAddress() {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                return chain.proceed(request);
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DeleteAddressInterface deleteAddressInterface = retrofit.create(DeleteAddressInterface.class);
        Call<ResponseBody> call = deleteAddressInterface.getCall(id,CommonUtil.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.code()==200){
                    // Posting to the handler keeps the toast and finish on the handler's thread.
                    handler.sendEmptyMessage(1);
                }
                else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)){
                            JSONObject json = new JSONObject(error);
                            if (json!=null){
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)){
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Creates an address from the current form contents, which are read when this method runs;
     * success is judged by a non-null parsed body rather than by the status code.
     */
    private void addNewAddress() {
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
            return chain.proceed(request);
        }
    }).build();
    Retrofit retrofit = new Retrofit.Builder().client(client)
            .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    AddAddressInterface addreInter = retrofit.create(AddAddressInterface.class);
       AddressRequestBean addressBean = new AddressRequestBean();
        addressBean.setDetail(addrSET.getText().toString());
        addressBean.setRegion(tvAddress.getText().toString());
        addressBean.setDefaulted(isDefault);
        // The request's id is filled with the device ID from Utils, not with the address id field,
        // which stays unused in "new" mode.
        addressBean.setId(Utils.getDeviceID(this));
        addressBean.setMobile(etMobile.getText().toString());
        addressBean.setName(etUserName.getText().toString());
        // The token is fetched from CommonUtil at the moment of sending and travels inside the
        // request bean.
        addressBean.setToken(CommonUtil.getToken());
    Call<AddressBean> call = addreInter.getCall(addressBean);
    call.enqueue(new Callback<AddressBean>() {
        @Override
        public void onResponse(Call<AddressBean> call, retrofit2.Response<AddressBean> response) {
            AddressBean bean = response.body();
            // Any parsed body counts as success and posts message 0; a null body falls through to
            // the error-body message.
            if (bean!=null){
                handler.sendEmptyMessage(0);
            }else {
                try {
                    String error = response.errorBody().string().toString();
                    if (!TextUtils.isEmpty(error)){
                        JSONObject json = new JSONObject(error);
                        if (json!=null){
                            String msg = json.getString("message");
                            if (!TextUtils.isEmpty(msg)){
                                showToast(msg);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<AddressBean> call, Throwable t) {

        }
    });
}

    /**
     * Sends the edited form for the address named by id, which goes as a separate call argument
     * instead of inside the bean; success is judged by a non-null body, as in addNewAddress.
     */
    private void updateAddress() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder().addHeader("version", getVersionName()).build();
                return chain.proceed(request);
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl("http://www.hospital-api.example:8686/api-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        EditAddressInterface addreInter = retrofit.create(EditAddressInterface.class);
        EditAddressRequestBean addressBean = new EditAddressRequestBean();
        addressBean.setDetail(addrSET.getText().toString());
        // The region is whatever tvAddress shows, so an edit that skips the chooser sends back the
        // region split from the incoming address.
        addressBean.setRegion(tvAddress.getText().toString());
        addressBean.setDefaulted(isDefault);
        addressBean.setToken(CommonUtil.getToken());
        addressBean.setMobile(etMobile.getText().toString());
        addressBean.setName(etUserName.getText().toString());
        // The id comes from the launching bundle, and the edited fields travel in the bean.
        Call<AddressBean> call = addreInter.getCall(addressBean,id);
        call.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, retrofit2.Response<AddressBean> response) {
                AddressBean bean = response.body();
                if (bean!=null){
                    // Same success signal as adding, so the handler shows the same toast and
                    // closes the screen.
                    handler.sendEmptyMessage(0);
                }else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)){
                            JSONObject json = new JSONObject(error);
                            if ( json!=null){
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)){
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressBean> call, Throwable t) {

            }
        });
    }
}
