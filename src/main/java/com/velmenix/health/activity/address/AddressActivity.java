/*
 * Shows the signed-in user's saved addresses in a vertical list, fetched from the server's
 * address-list endpoint with the stored token. The view fields are bound first, then the click
 * handlers are set, then the request is sent. The asynchronous callback builds a fresh adapter
 * over the returned array each time. When no token is stored, the request is skipped and
 * InputPhoneActivity is opened instead. The back image closes the page, and the add label opens
 * EditAddressActivity.
 */
package com.velmenix.health.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.adapter.AddressAdapter;
import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.retrofit.Interface.AddrListInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 收货地址页面
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAddNew;//新增地址
    private ImageView ivBack;
    private RecyclerView rvAddressList;
    private AddressAdapter addressAdapter;
    /**
     * Mutable copy of the last response array, replaced on every successful load and handed to the
     * adapter.
     */
    private ArrayList<AddressBean> addressList;
    private AddressBean[] addressDatas;


    /**
     * Order matters: initListener and initData dereference the view fields that initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initView();
        initListener();
        initData();
    }

    /**
     * Reloading here refreshes the list whenever the page returns to the foreground. On first
     * start onCreate and onResume both run, so two requests go out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A null or empty token skips the request and opens InputPhoneActivity.
     */
    private void initData() {
        String mToken = CommonUtil.getToken();
        if(!TextUtils.isEmpty(mToken)){
            OkHttpClient client= Utils.getClient(this);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://www.health-service.example:8686/hlwyy-new/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            AddrListInterface addrListInterface = retrofit.create(AddrListInterface.class);
            Call<AddressBean[]> call = addrListInterface.getCall(1, 1000,mToken);
            //实际数据使用了异步请求
            call.enqueue(new retrofit2.Callback<AddressBean[]>() {
                @Override
                public void onResponse(Call<AddressBean[]> call, Response<AddressBean[]> response) {
                    // Retrofit leaves the body null for a non-success status, so null here selects
                    // the error branch below.
                    addressDatas = response.body();
                    if(addressDatas!=null){
                        // Arrays.asList gives a fixed-size view, and wrapping it in an ArrayList
                        // gives the adapter a list that can grow or shrink.
                        addressList = new ArrayList<>(Arrays.asList(addressDatas));
                        // A new adapter and layout manager are set on each response, so the
                        // previous list is dropped rather than merged.
                        addressAdapter = new AddressAdapter(AddressActivity.this,addressList);
                        rvAddressList.setLayoutManager(new LinearLayoutManager(AddressActivity.this));
                        rvAddressList.setAdapter(addressAdapter);
                    }else{
                        try {
                            // The error body is read as JSON with a "message" string, so
                            // {"message":"x"} toasts x. A body without that key throws
                            // JSONException, which is only logged.
                            String erroStr = response.errorBody().string().toString();
                            if(!TextUtils.isEmpty(erroStr)){
                                JSONObject object=new JSONObject(erroStr);
                                if(object!=null){
                                    String message = object.getString("message");
                                    if(!TextUtils.isEmpty(message)){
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
                public void onFailure(Call<AddressBean[]> call, Throwable t) {

                }
            });
        }else{
            this.launchActivity(InputPhoneActivity.class);
        }

    }

    /**
     * Both views must already be bound by initView.
     */
    private void initListener() {
        tvAddNew.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initView() {
        tvAddNew = (TextView) findViewById(R.id.tv_add_new);
        ivBack = (ImageView) findViewById(R.id.leftImage);
        rvAddressList = (RecyclerView) findViewById(R.id.ry_address_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftImage:
                finish();
                break;
            // Passes the bundle entry flag = "new" to EditAddressActivity. When that page closes,
            // onResume reloads this list.
            case R.id.tv_add_new:
                Bundle mBundle = new Bundle();
                mBundle.putString("flag", "new");
                launchActivity(EditAddressActivity.class,mBundle);
                break;
        }
    }
}
