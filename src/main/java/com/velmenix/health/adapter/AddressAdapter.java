/*
 * Shows saved delivery addresses as RecyclerView rows, where each row can be made the default,
 * opened for editing, or deleted after a confirmation popup. Toggling the default sends an edit
 * request, and once the server returns the updated address the whole list is fetched again and
 * rebound. A delete sends a delete request and removes the row locally on HTTP 200. Each network
 * method builds its own Retrofit instance around the shared OkHttp client and the stored token,
 * and each callback changes the backing list before calling notifyDataSetChanged.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.address.EditAddressActivity;
import com.velmenix.health.bean.AddressBean;
import com.velmenix.health.bean.EditAddressRequestBean;
import com.velmenix.health.retrofit.Interface.AddrListInterface;
import com.velmenix.health.retrofit.Interface.DeleteAddressInterface;
import com.velmenix.health.retrofit.Interface.EditAddressInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder>{
    private Context context;
    /**
     * Backing list for the rows. getAddress replaces it with a new list, so after a reload the
     * list passed to the constructor no longer tracks the adapter. deleteAddress removes from it
     * in place.
     */
    private ArrayList<AddressBean> datas;
    private Button btnCancel;
    private Button btnSure;
    private PopupWindow popWindow;
    /**
     * Default flag that updateAddress sends. Binding writes it for every row, and the checkbox
     * handler sets it again just before calling updateAddress, so the request carries the clicked
     * row's state.
     */
    private boolean isDefault = false;
    /**
     * Last array returned by the list request, kept only long enough to rebuild datas.
     */
    private AddressBean[] addressDatas;

    /**
     * Stores the caller's list reference without copying it. The context must be an Activity,
     * because popDelete and the popup dimming cast it to one.
     */
    public AddressAdapter(Context context, ArrayList<AddressBean> datas) {
        this.context = context;
        this.datas = datas;

    }

    /**
     * Builds a fresh popup on every delete tap and overwrites popWindow and the two button fields.
     * Confirming starts the delete request and closes the popup without waiting for the server's
     * answer.
     */
    private void popDelete(final Context context, final AddressBean addressBean) {
        View root = LayoutInflater.from(context).inflate(R.layout.pop_delete_addr,null);
        popWindow = new PopupWindow(context);
        popWindow.setContentView(root);
        // Every way of closing the popup passes through here, so the background dimming applied
        // below is always undone.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpaha((Activity) context, 1f);
            }
        });

        btnSure = ((Button) root.findViewById(R.id.btn_sure));
        btnCancel = ((Button) root.findViewById(R.id.btn_cancel));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress(addressBean);
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }

            }
        });


        // Sizes are given in dp and converted to pixels for the current screen density.
        popWindow.setWidth(Utils.dip2pix(275, context));
        popWindow.setHeight(Utils.dip2pix(100, context));
        popWindow.setBackgroundDrawable(null);
        // Focusable lets the popup take input while it covers the screen.
        popWindow.setFocusable(true);
        // Centering on the decor view places the popup in the middle of the whole window rather
        // than next to the row.
        View view = ((Activity) context).getWindow().getDecorView();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dims the activity to 0.6 alpha while the popup is open. The dismiss listener restores it
        // to 1.
        Utils.backgroundAlpaha((Activity) context, 0.6f);
    }

    /**
     * Reloads every address from the server, passing 1, 100 and the current token. A successful
     * body replaces datas and redraws all rows.
     */
    private void getAddress() {
        OkHttpClient client = Utils.getClient(context);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AddrListInterface addrListInterface = retrofit.create(AddrListInterface.class);
        Call<AddressBean[]> call = addrListInterface.getCall(1,100, CommonUtil.getToken());
        call.enqueue(new Callback<AddressBean[]>() {
            @Override
            public void onResponse(Call<AddressBean[]> call, Response<AddressBean[]> response) {
                addressDatas = response.body();
                // A null body, which Retrofit returns for non-2xx responses, leaves the current
                // rows unchanged.
                if (null != addressDatas){
                    datas =new ArrayList<AddressBean>( Arrays.asList(addressDatas)) ;
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<AddressBean[]> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the row's name, mobile, address and the isDefault field to the server. The row is
     * identified by its id, and on success the list is reloaded.
     */
    private void updateAddress(final AddressBean addressBeanData) {
        OkHttpClient client = Utils.getClient(context);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        EditAddressInterface addreInter = retrofit.create(EditAddressInterface.class);
        EditAddressRequestBean addressBean = new EditAddressRequestBean();
        if (!TextUtils.isEmpty(addressBeanData.getAddress())){
            // Splits only at the first space. For example, "RegionA Street 5 Unit 2" gives region
            // "RegionA" and detail "Street 5 Unit 2". An address with no space sets neither field.
            String[] addrs = addressBeanData.getAddress().split(" ", 2);
            if (null != addrs && addrs.length>1){
                addressBean.setDetail(addrs[1]);
                addressBean.setRegion(addrs[0]);
            }
        }
        // Uses the field, not the bean, so the value depends on the checkbox handler having set
        // isDefault just before this call.
        addressBean.setDefaulted(isDefault);
        addressBean.setToken(CommonUtil.getToken());
        addressBean.setMobile(addressBeanData.getMobile());
        addressBean.setName(addressBeanData.getName());

        Call<AddressBean> call = addreInter.getCall(addressBean,addressBeanData.getId());
        call.enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                AddressBean bean = response.body();
                // A full reload, rather than a local update, lets the server's view of which
                // address is default replace every row's checkbox state.
                if (null != bean) {
                    getAddress();
                }else {
                    // For error responses the body is read as JSON to get its "message" field.
                    // IOException and JSONException are caught and printed.
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject jsonObject = new JSONObject(error);
                            if (null != jsonObject) {
                                String msg = jsonObject.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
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
     * Deletes the address by id with the current token. The row stays on screen until the server
     * answers.
     */
    private void deleteAddress(final AddressBean addressBean) {
        OkHttpClient client = Utils.getClient(context);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final DeleteAddressInterface deleteAddressInterface = retrofit.create(DeleteAddressInterface.class);
        Call<ResponseBody> call = deleteAddressInterface.getCall(addressBean.getId(),CommonUtil.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success. Any other code goes to the error-body branch.
                if (response.code()==200){
                    // Removes the same bean object that was bound to the tapped row, then redraws
                    // every row.
                    datas.remove(addressBean);
                    notifyDataSetChanged();
                }else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject jsonObject = new JSONObject(error);
                            if (null!=jsonObject){
                                String msg = jsonObject.getString("message");
                                if (!TextUtils.isEmpty(msg)){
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

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so RecyclerView can add the view itself.
        AddressHolder holder = new AddressHolder(LayoutInflater.from(context).inflate(R.layout.item_address,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final AddressHolder holder, int position) {
        // Binds the row from datas at this position and sets up its click listeners. Listeners
        // capture this row's bean and holder, so a recycled view gets new listeners on every bind.
        final AddressBean addressBean = datas.get(position);
        holder.tvName.setText(addressBean.getName());
        holder.tvPhone.setText(addressBean.getMobile());
        holder.tvAddress.setText("收货地址："+addressBean.getAddress());
        // Writes isDefault as a side effect, so after a bind pass the field holds the last bound
        // row's flag.
        if (addressBean.isDefaulted()){
            holder.cbDefault.setChecked(true);
            isDefault = true;
        }else {
            holder.cbDefault.setChecked(false);
            isDefault = false;
        }

        // Tapping the default area forwards to the checkbox. performClick toggles the box and then
        // runs its listener, as a direct tap would.
        holder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.cbDefault.performClick();
            }
        });

        holder.cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time this listener runs, the checkbox has already toggled, so isChecked
                // is the new state. That state is copied to the bean and the isDefault field
                // before the update request.
                if(holder.cbDefault.isChecked()){
                    addressBean.setDefaulted(true);
                    holder.cbDefault.setChecked(true);
                    isDefault = true;
                }else {
                    addressBean.setDefaulted(false);
                    holder.cbDefault.setChecked(false);
                    isDefault = false;
                }
                updateAddress(addressBean);
            }
        });
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Packs the row into a Bundle with flag "edit" and stores it under the extra key
                // "data", so the edit screen opens prefilled.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "edit");
                bundle.putString("name", addressBean.getName());
                bundle.putString("mobile", addressBean.getMobile());
                bundle.putString("address", addressBean.getAddress());
                bundle.putString("id", addressBean.getId());
                bundle.putBoolean("isDefault",addressBean.isDefaulted());
                Intent intent = new Intent();
                intent.putExtra("data", bundle);
                intent.setClass(context, EditAddressActivity.class);
                // Starts the activity from the adapter's context, which needs to be an Activity.
                context.startActivity(intent);
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDelete(context,addressBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while datas is null.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the row's views once per inflated item, so binding does not repeat findViewById
     * lookups.
     */
    class AddressHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        CheckBox cbDefault;
        TextView tvDefault;
        LinearLayout llEdit;
        LinearLayout llDelete;
        LinearLayout llDefault;
        public AddressHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_user_name));
            tvPhone = ((TextView) itemView.findViewById(R.id.tv_phone));
            tvAddress = ((TextView) itemView.findViewById(R.id.tv_address));
            cbDefault = ((CheckBox) itemView.findViewById(R.id.cb_address));
            tvDefault = ((TextView) itemView.findViewById(R.id.tv_default_address));
            llEdit = ((LinearLayout) itemView.findViewById(R.id.ll_edit));
            llDelete = ((LinearLayout) itemView.findViewById(R.id.ll_delete));
            llDefault = ((LinearLayout) itemView.findViewById(R.id.ll_default));
        }
    }
}
