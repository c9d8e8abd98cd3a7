/*
 * Shows how a prescription's medicines can be bought by asking a server which pharmacies can
 * supply them. onCreate reads the medicine names from the intent and URL-encodes them into the
 * medicines array, which initYaoqiList then sends through Retrofit with an Authorization header.
 * The returned pharmacies fill a RecyclerView, and tapping one opens the order confirmation screen
 * with that pharmacy's details. The response string from the intent (medicineDataString) is never
 * parsed here and is forwarded unchanged to whichever screen opens next. A separate Volley lookup
 * in initGetDrugStore fetches nearby stores by medicine id and location, sorts them by distance
 * and fills the list view, with a second parse path for another result shape.
 */
package com.velmenix.health.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.DrugStoreAdapter;
import com.velmenix.health.adapter.YaoQiAdapter;
import com.velmenix.health.adapter.viewholder.DrugStoreAdapter2;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.bean.YaoQiBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DrugStoreResult;
import com.velmenix.health.protocol.model.DrugStoreResult2;
import com.velmenix.health.retrofit.Interface.YaoQiInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SimpleDividerDecoration;
import com.velmenix.health.widget.basetools.ListviewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DrugStoreActivity extends BaseActivity {

    private final String TAG = DrugStoreActivity.class.getSimpleName();
    @ViewBindHelper.ViewID(R.id.drug_store_list_view)
    private ListviewForScrollView mListView;
    @ViewBindHelper.ViewID(R.id.yaoqi_list)
    private RecyclerView ryYaoQi;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;


    /**
     * Filled by initGetDrugStore from saved config, or replaced by an empty LocationCity when
     * nothing is saved.
     */
    LocationCity locationCity;

    /**
     * Sent only by the Volley lookup in initGetDrugStore.
     */
    private String medicineIdString;
    /**
     * Passed through untouched in every bundle this screen builds for the next activity.
     */
    private String medicineDataString;
    private ArrayList<String> medicineList = new ArrayList<>();
    /**
     * Stays null when the intent carries no medicine list, and null is then what initYaoqiList
     * sends.
     */
    private String[] medicines;

    private YaoQiAdapter adapter;

    /**
     * Raw pharmacy array from the response body; contents below is the list the adapter and click
     * listener both index.
     */
    private YaoQiBean.Content[] contentArry;
    private ArrayList<YaoQiBean.Content> contents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_store);
        setCommonBackListener(mBack);
        medicineIdString = getIntent().getStringExtra("key_medicine_id");
        medicineDataString = getIntent().getStringExtra(Constant.KEY_RESPONSE);
        // getStringArrayListExtra returns null when the extra is absent, hence the null check that
        // follows.
        medicineList = getIntent().getStringArrayListExtra("medicine");
        if (medicineList!=null && medicineList.size()>0){
            medicines = new String[medicineList.size()];
            // Because the target array is already the right size, toArray fills it and returns
            // that same array.
            medicines = medicineList.toArray(medicines);
        }
        if (medicines!=null && medicines.length>0){
            for (int i=0; i<medicines.length; i++){
                try {
                    // Each name is encoded in place with UTF-8, so a space becomes "+" and
                    // non-ASCII characters become percent-escaped bytes before being sent as query
                    // values.
                    medicines[i] = URLEncoder.encode(medicines[i],"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        mTitle.setText("购买方式");
        // medicines must already be built at this point, since initYaoqiList reads it when it
        // creates the request.
        initGotoAtLineDrugRl();
        initYaoqiList();
    }

    private void initYaoqiList(){
        // The interceptor adds the Authorization header to each request, reading the token from
        // CommonUtil at the moment the request is made.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Authorization", CommonUtil.getToken())
                        .build();
                return chain.proceed(newRequest);
            }
        }).build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://api.hospital.example:8686/recipe-management/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        YaoQiInterface yaoqi = retrofit.create(YaoQiInterface.class);

        // The encoded names array is sent together with two fixed numeric arguments.
        Call<YaoQiBean> call = yaoqi.getCall(medicines,1,1000);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new retrofit2.Callback<YaoQiBean>() {
            @Override
            public void onResponse(Call<YaoQiBean> call, retrofit2.Response<YaoQiBean> response) {
                // Only status 200 counts as success; every other code goes to the error branch.
                if (response.code()==200){
                    if (response.body()!=null){
                        YaoQiBean bean = response.body();
                        contentArry = bean.getContent();
                        // The array is copied into an ArrayList so the adapter and the click
                        // listener share one list and positions line up.
                        contents = new ArrayList<>(Arrays.asList(contentArry));

                        adapter = new YaoQiAdapter(DrugStoreActivity.this,contents);


                        ryYaoQi.setLayoutManager(new LinearLayoutManager(DrugStoreActivity.this));
                        ryYaoQi.addItemDecoration(new SimpleDividerDecoration(DrugStoreActivity.this));
                        adapter.setItemClickListener(new YaoQiAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The adapter position indexes the same contents list given to the
                                // adapter.
                                YaoQiBean.Content content = contents.get(position);

                                Bundle bundle = new Bundle();
                                // The order screen receives the untouched response string plus the
                                // chosen pharmacy's id, code, name, process type and phone.
                                bundle.putString(Constant.KEY_RESPONSE,medicineDataString);
                                bundle.putString("pharmacyId", content.getInstitutionId());
                                bundle.putString("pharmacyCode", content.getInstitutionCode());
                                bundle.putString("pharmacyName", content.getInstitutionName());
                                bundle.putString("processType", content.getPrescriptionProcessType());
                                bundle.putString("pharmacyPhone", content.getInstitutionPhone());
                                launchActivity(DrugConfirmAnOrderActivity.class,bundle);
                            }
                        });
                        ryYaoQi.setAdapter(adapter);
                    }
                }else{
                    try {
                        // The error body is read as text and expected to be a JSON object whose
                        // "message" field is shown as a toast.
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)){
                            JSONObject jsonObject = new JSONObject(error);
                            if (jsonObject!=null){
                                // getString throws JSONException when "message" is missing; it is
                                // caught below and only printed.
                                String message = jsonObject.getString("message");
                                if (!TextUtils.isEmpty(message)){
                                    showToast(message);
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
            public void onFailure(Call<YaoQiBean> call, Throwable t) {

            }
        });
    }

    private void initGotoAtLineDrugRl() {
    }


    private void initGetDrugStore() {
        // The location is read from saved config under the locationcity string key.
        locationCity = SystemConfig.getObject(getString(R.string.locationcity), LocationCity.class);
        if (locationCity == null) {
            locationCity = new LocationCity();
        }
        ApiParams params = new ApiParams();
        params.with("medicineId", medicineIdString);
        params.with("token", getToken());
        // The stored longitude and latitude strings are parsed to doubles before being sent.
        params.with("longitude", Double.valueOf(locationCity.getLng()));
        params.with("latitude", Double.valueOf(locationCity.getLat()));
        getRequest("http://api.hospital.example:8686/doctor/api/medicine/drugstore/search/list", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, final String response) {
                Log.v(TAG, response);
                try {
                    // Parsing is first tried with DrugStoreResult; any exception in this block,
                    // including a failed distance parse during sorting, switches to the
                    // DrugStoreResult2 path in the catch.
                    final DrugStoreResult result = WishCloudApplication.getInstance().getGson()
                            .fromJson(response, DrugStoreResult.class);
                    if (result.isResponseOk()) {
                        // Stores are sorted by ascending distance; an empty distance is written
                        // back as "0", so distances "", "2.5" and "0.8" end in the order 0, 0.8,
                        // 2.5.
                        Collections.sort(result.data, new Comparator<DrugStoreResult.DrugStoreData>() {
                            @Override
                            public int compare(DrugStoreResult.DrugStoreData lhs, DrugStoreResult.DrugStoreData rhs) {

                                if (TextUtils.isEmpty(lhs.distance)) {
                                    lhs.distance = "0";
                                }
                                if (TextUtils.isEmpty(rhs.distance)) {
                                    rhs.distance = "0";
                                }
                                return Double.compare(Double.parseDouble(lhs.distance), Double.parseDouble(rhs.distance));
                            }
                        });
                        // The adapter wraps the sorted result.data, so a tapped position maps
                        // straight back to result.data.
                        final DrugStoreAdapter adapter = new DrugStoreAdapter(result.data);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position is stored in the adapter, and the list is
                                // redrawn so the row can reflect it.
                                adapter.setmPosition(position);
                                adapter.notifyDataSetChanged();
                                DrugStoreResult.DrugStoreData data = result.data.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", data.drugstoreName);
                                bundle.putString("address", data.address);
                                bundle.putString("latitude", data.latitude);
                                bundle.putString("longitude", data.longitude);
                                bundle.putString(Constant.KEY_RESPONSE, medicineDataString);
                                // The store address is copied to the clipboard and a toast
                                // confirms it before the next screen opens.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(data.address);
                                showToast("药店地址已复制到粘贴板");
                                HashMap<String,String> map = new HashMap<String, String>();
                                map.put("drugName", data.drugstoreName);
                                map.put("address", data.address);
                                // An analytics event named click_drug records the store name and
                                // address.
                                MobclickAgent.onEvent(DrugStoreActivity.this, "click_drug", map);
                                launchActivity(ShopConfirmAnOrderActivity.class, bundle);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Fallback used when the first parse or the sort throws; the response is
                    // parsed again as DrugStoreResult2.
                    final DrugStoreResult2 result = WishCloudApplication.getInstance().getGson()
                            .fromJson(response, DrugStoreResult2.class);
                    if (result.isResponseOk()) {
                        try {
                            // The "data" field is pulled out as raw JSON and deserialized into a
                            // list through a TypeToken; this list is not sorted.
                            JSONObject json = new JSONObject(response);
                            String data = json.getString("data");
                            Gson gson  = new Gson();
                            final List<DrugStoreResult2.DrugStoreData > datas = gson.fromJson(data, new TypeToken<List<DrugStoreResult2.DrugStoreData>>() {
                            }.getType());
                            final DrugStoreAdapter2 adapter = new DrugStoreAdapter2(datas);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    adapter.setmPosition(position);
                                    adapter.notifyDataSetChanged();
                                    DrugStoreResult2.DrugStoreData data = datas.get(position);
                                    Bundle bundle = new Bundle();
                                    // This path also passes the store id and mobile number, which
                                    // the first path does not.
                                    bundle.putString("pharmacyId", data.drugstoreId);
                                    bundle.putString("name", data.drugstoreName);
                                    bundle.putString("address", data.address);
                                    bundle.putString("mobile", data.mobile);
                                    bundle.putString("module", "353");
                                    bundle.putString("latitude", data.latitude);
                                    bundle.putString("longitude", data.longitude);
                                    bundle.putString(Constant.KEY_RESPONSE, medicineDataString);
                                    HashMap<String,String> map = new HashMap<String, String>();
                                    map.put("drugName", data.drugstoreName);
                                    map.put("address",data.address);
                                    MobclickAgent.onEvent(DrugStoreActivity.this, "click_drug", map);
                                    launchActivity(ShopConfirmAnOrderActivity.class, bundle);
                                }
                            });
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // On a network error only the URL is logged; the list is left as it was.
                Log.v(TAG, url);
            }
        });
    }
}
