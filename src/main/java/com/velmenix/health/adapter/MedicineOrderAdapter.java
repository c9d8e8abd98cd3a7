/*
 * Shows a list of medicine orders in a RecyclerView, one card per order. Each card gets a nested
 * medicine list parsed from the first order item's JSON extension field, a status label, and up to
 * two action buttons chosen by the order's status code. Button clicks can open a cancel dialog
 * that leads to method_OrderCancel, send the user to a doctor page or a payment screen, or open a
 * rating popup that posts a comment. Both network calls announce success with a broadcast. The
 * Context handed in must be a FragmentActivity, because the click paths cast it to that type and
 * to Activity.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.bean.ExtBean;
import com.velmenix.health.bean.MedicineBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.widget.ScrollEditText;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.util.ArrayList;
import java.util.List;

public class MedicineOrderAdapter extends RecyclerView.Adapter<MedicineOrderAdapter.MedicineOrderViewHolder> {

    /**
     * Used to inflate views, start activities, show toasts and send broadcasts; the click handlers
     * also cast it to FragmentActivity and Activity.
     */
    private Context context;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly;
     * getItemCount and onBindViewHolder both index into it.
     */
    private List<OrderListItemDataEntity> datas = new ArrayList<OrderListItemDataEntity>();

    public MedicineOrderAdapter(Context context, List<OrderListItemDataEntity> datas){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public MedicineOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflates the order card with attachToRoot false so the RecyclerView can attach the view
       // itself; the holder looks up its child views once, here.
       MedicineOrderViewHolder holder = new MedicineOrderViewHolder(
               LayoutInflater.from(context).inflate(
                       R.layout.item_medicine_order_list,parent,false
               )
       );
        return holder;
    }

    @Override
    public void onBindViewHolder(MedicineOrderViewHolder holder, int position) {
        // Holders are recycled, so the status text, nested adapter, button visibility and click
        // listeners are cleared first; otherwise a card would keep another order's buttons when
        // its own status has none.
        final OrderListItemDataEntity entity = datas.get(position);
        holder.tvOrderNumber.setText(entity.orderNum);
        holder.tvMoney.setText(""+entity.amount);
        holder.tvOrderStatus.setText("");
        holder.recyclerMedice.setAdapter(null);
        holder.tvBtn1.setVisibility(View.INVISIBLE);
        holder.tvBtn2.setVisibility(View.INVISIBLE);
        holder.tvBtn1.setOnClickListener(null);
        holder.tvBtn2.setOnClickListener(null);
        // Only the first entry of entity.items is used for medicine names, session status and
        // doctor data; with no items, the card shows just the order number and amount.
        HomeZhuanjiaInteractBean item = null;
        if(entity.items!=null&&entity.items.size()>0){
            item = entity.items.get(0);
        }
        ExtBean extBean = new ExtBean();
        final ArrayList<MedicineBean> mDatas = new ArrayList<>();
        if(item!=null){
            // The ext field holds JSON for ExtBean; its medicine name string is comma-separated,
            // so "A,B" becomes two rows for the nested list.
            if(item!=null&&!TextUtils.isEmpty(item.ext)){
                Gson gson = new Gson();
                extBean = gson.fromJson(item.ext,ExtBean.class);
                String[] medicineNames = extBean.getMedicineName().split(",");
                if(medicineNames!=null&&medicineNames.length>0){
                    for (int i = 0;i<medicineNames.length;i++){
                        // Each medicine row copies the order-level id, amount, status, pharmacy
                        // and module, and gets a fixed price of "0", so every row in one card
                        // carries the same order data.
                        MedicineBean bean = new MedicineBean();
                        bean.setMedicineName(medicineNames[i]);
                        bean.setPrice("0");
                        bean.setId(entity.orderId);
                        bean.setAmount(""+entity.amount);
                        bean.setStatus(entity.status);
                        bean.setPharmacyName(entity.pharmacyName);
                        bean.setPharmacyAddress(entity.pharmacyAddress);
                        bean.setModule(entity.module);
                        mDatas.add(bean);
                    }
                    // A new nested adapter and layout manager are built on each bind, so the inner
                    // list always matches the current order.
                    MedicineListAdapter adapter = new MedicineListAdapter(context,mDatas);
                    LinearLayoutManager layoutManager =new LinearLayoutManager(context);
                    holder.recyclerMedice.setLayoutManager(layoutManager);
                    holder.recyclerMedice.setAdapter(adapter);
                }
            }
            // The status code picks the label and buttons. Codes not handled below keep the blank
            // label and hidden buttons set at the top of the method.
            if(!TextUtils.isEmpty(entity.status)){
                switch (entity.status){
                    // Status "0": both buttons show, the first for cancelling and the second for
                    // paying.
                    case "0":
                        holder.tvOrderStatus.setText("等待付款");
                        holder.tvMoney.setText(""+entity.amount);
                        holder.tvBtn1.setVisibility(View.VISIBLE);
                        holder.tvBtn2.setVisibility(View.VISIBLE);
                        holder.tvBtn1.setText("取消订单");
                        holder.tvBtn2.setText("付款");
                        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cast requires an activity context. Only callback value 2
                                // starts the cancel request; any other value just closes the
                                // dialog.
                                DialogUtil.showCommonDialog1((FragmentActivity) context, "取消订单?", "取消", "确定", new CommonDialogListener() {
                                    @Override
                                    public void onCommonComplete(int which) {
                                        switch (which) {
                                            case 2:
                                                method_OrderCancel(CommonUtil.getToken(), entity.orderId);
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        });
                        // Copied into a final local so the anonymous click listener can capture
                        // the first order item.
                        final HomeZhuanjiaInteractBean bean = item;
                        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A session status of "1" sends the user to the doctor detail page
                                // instead of payment; nullToEmpty stops a null status from
                                // throwing here.
                                if (CommonTool.nullToEmpty(bean.sessionStatus).equals("1")) {
                                    Bundle mBundle = new Bundle();
                                    // The doctor id is the part after the first colon in recordId,
                                    // so "abc:42" passes "42". A recordId with no colon throws
                                    // ArrayIndexOutOfBoundsException.
                                    mBundle.putString(Constant.KEY_DOCTOR_ID, bean.recordId.split(":")[1]);
                                    Intent intent = new Intent();
                                    intent.setClass(context, InquiryDoctorDetailActivity.class);
                                    intent.putExtras(mBundle);
                                    context.startActivity(intent);
                                } else {
                                    // Builds the payment extras for the order verify screen. Keys
                                    // come from string resources, so the receiver must read them
                                    // with the same resource strings. Quantity is always 1, and
                                    // the amount goes in both as item price and as total.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(context.getString(R.string.orderItems0_quantity), 1);
                                    bundle.putString(context.getString(R.string.orderItems0_recordId), entity.orderId);//门诊编号
                                    bundle.putDouble(context.getString(R.string.orderItems0_price), entity.amount);//要支付的金额，单位：元。
                                    bundle.putDouble(context.getString(R.string.amount), entity.amount);//要支付的金额，单位：元。
                                    bundle.putString(context.getString(R.string.module),entity.module);//支付类型
                                    bundle.putString(context.getString(R.string.currency), entity.currency);

                                    // Only module "320" gets a fixed subject and description text;
                                    // all other modules send empty strings.
                                    if (TextUtils.equals("320", entity.module)) {
                                        bundle.putString(context.getString(R.string.subject), "网络门诊是最有效的咨询");
                                        bundle.putString(context.getString(R.string.description), "网络门诊是最有效的咨询");
                                    }else{
                                        bundle.putString(context.getString(R.string.subject), "");
                                        bundle.putString(context.getString(R.string.description), "");
                                    }
                                    // Doctor id and name use plain literal keys, unlike the
                                    // resource-based keys above.
                                    bundle.putString("doctorid", bean.doctorId);
                                    bundle.putString("name", bean.doctorName);
                                    Intent intent = new Intent();
                                    intent.setClass(context, OrderVerifyActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        break;
                    // Status "1": if the order has no comment yet, only the second button shows,
                    // as a rate button. Otherwise both buttons stay hidden.
                    case "1":
                        holder.tvMoney.setText(""+entity.amount);
                        if (TextUtils.isEmpty(entity.commentContent)) {
                            holder.tvBtn1.setVisibility(View.INVISIBLE);
                            holder.tvBtn2.setVisibility(View.VISIBLE);
                            holder.tvBtn2.setText("评价");
                            // Modules "354" and "355" get a different label for the same paid
                            // status.
                            if ("354".equals(entity.module)||"355".equals(entity.module)){
                                holder.tvOrderStatus.setText("已确认");
                            }else{
                                holder.tvOrderStatus.setText("已付款");
                            }
                            holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each tap inflates a new comment popup. It is focusable so
                                    // the edit text can take keyboard input, and outside touches
                                    // dismiss it.
                                    View popView = LayoutInflater.from(context).inflate(R.layout.pop_order_comment, null);
                                    final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    popupWindow.setOutsideTouchable(true);
                                    popupWindow.setFocusable(true);
                                    // A transparent background drawable is set so that outside
                                    // touches dismiss the popup.
                                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // Restores full opacity when the popup closes by any
                                            // route, undoing the 0.5 dimming applied before it is
                                            // shown.
                                            Utils.backgroundAlpaha((Activity) context, 1.0f);
                                        }
                                    });
                                    ImageView ivClose = (ImageView) popView.findViewById(R.id.iv_close);
                                    final RatingBar rsScore = (RatingBar) popView.findViewById(R.id.rs_score);
                                    final LinearLayout llScore = (LinearLayout) popView.findViewById(R.id.ll_score);
                                    final ScrollEditText editText = (ScrollEditText) popView.findViewById(R.id.sedt_comment);
                                    final TextView tvNumbers = (TextView) popView.findViewById(R.id.tv_detail_numbers);
                                    final TextView tvSubmit = (TextView) popView.findViewById(R.id.tv_submit);

                                    // The score row is hidden, but rsScore is still read on
                                    // submit, so the score sent is whatever rating the bar holds.
                                    llScore.setVisibility(View.GONE);

                                    editText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            // Shows the current length over 80, for example
                                            // "12/80". The watcher only displays the count; any
                                            // limit has to come from the layout.
                                            tvNumbers.setText(editText.getText().toString().length() + "/80");
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popupWindow.dismiss();
                                        }
                                    });

                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Empty text only brings up a toast. Non-empty text is
                                            // posted along with the token, score, order id and
                                            // doctor id.
                                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                                ApiParams params = new ApiParams();
                                                params.with("token", CommonUtil.getToken());
                                                // getRating returns a float; going through its
                                                // string form turns, for example, 3.5f into the
                                                // double 3.5.
                                                params.with("score", Double.parseDouble(String.valueOf(rsScore.getRating())));
                                                params.with("content", editText.getText().toString());
                                                params.with("orderId",entity.orderId);
                                                // Reads the first item again; this branch is reached
                                                // only when that item exists. A missing doctor id is
                                                // sent as an empty string, so the key is always
                                                // present.
                                                if (!TextUtils.isEmpty(entity.items.get(0).doctorId)) {
                                                    params.with("doctorId", entity.items.get(0).doctorId);
                                                } else {
                                                    params.with("doctorId", "");
                                                }
                                                VolleyUtil.post("http://api.hospital.example:8686/doctor/api/comment/createComment", params, (FragmentActivity) context, new VolleyUtil.HttpCallback() {
                                                    @Override
                                                    public void onResponse(String url, String s) {
                                                        Log.v("link", s);
                                                        // The popup closes only when the parsed result
                                                        // reports OK. A failed result leaves it open with
                                                        // the text kept so the user can resubmit.
                                                        ResultInfo info = new JsonParser(s).parse(ResultInfo.class);
                                                        if (info.isResponseOk()) {
                                                            Toast.makeText(context, "评价完成", Toast.LENGTH_SHORT).show();
                                                            popupWindow.dismiss();
                                                            // Broadcasts this action string, presumably so a
                                                            // listening screen can reload its orders; the popup
                                                            // itself does not change the card.
                                                            Intent intent = new Intent("com.velmenix.health.fragment.mine.InquiryFragment");
                                                            context.sendBroadcast(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onErrorResponse(String url, VolleyError error) {
                                                        // Network errors are only logged, with no message
                                                        // shown to the user.
                                                        Log.v("link", url);
                                                    }
                                                });
                                            } else {
                                                Toast.makeText(context, "请填写评价", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                        Utils.backgroundAlpaha((Activity) context, 0.0f);
                                    } else {
                                        // Dims the activity window to half opacity, then shows the
                                        // popup along the bottom edge of the screen.
                                        Utils.backgroundAlpaha((Activity) context, 0.5f);
                                        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                        }else {
                            // An order that already has a comment shows no buttons and gets the
                            // completed label.
                            holder.tvBtn1.setVisibility(View.INVISIBLE);
                            holder.tvBtn2.setVisibility(View.INVISIBLE);
                            holder.tvOrderStatus.setText("已完成");
                        }
                        break;
                    // Statuses "5", "6" and "9" are end states. Each sets only a label and the
                    // amount, and hides both buttons.
                    case "5":
                        holder.tvMoney.setText(""+entity.amount);
                        holder.tvOrderStatus.setText("已取消");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.INVISIBLE);
                        break;
                    case "6":
                        holder.tvMoney.setText(""+entity.amount);
                        holder.tvOrderStatus.setText("已退款");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.INVISIBLE);
                        holder.tvMoney.setText(""+entity.amount);
                        break;
                    case "9":
                        holder.tvOrderStatus.setText("交易关闭");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.INVISIBLE);
                        holder.tvMoney.setText(""+entity.amount);
                        break;
                }

                // Runs after the status switch, so it overrides that label. A session status of
                // "1" marks the card completed unless the order status is "5", which keeps its
                // cancelled label.
                if(!TextUtils.isEmpty(item.sessionStatus)&&!TextUtils.isEmpty(entity.status)){
                    if(item.sessionStatus.equals("1")&&!TextUtils.equals("5",entity.status))
                        holder.tvOrderStatus.setText("已完成");
                }
                // The extend field is checked last, so its "2" or "3" label replaces both earlier
                // labels.
                if(!TextUtils.isEmpty(entity.extend)&&!TextUtils.isEmpty(entity.status)){
                    switch (entity.extend) {
                        case "2":
                            holder.tvOrderStatus.setText("已完成");
                            break;
                        case "3":
                            holder.tvOrderStatus.setText("已失效");
                            break;
                    }
                }
            } if ("354".equals(entity.module)||"355".equals(entity.module)){
                // Modules "354" and "355" never show buttons, whatever the status. This runs only
                // when the order has a first item, after the switch has set its listeners.
                holder.tvBtn1.setVisibility(View.INVISIBLE);
                holder.tvBtn2.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Sends the cancel request as a GET, with token and order id as query parameters. recordId
     * here is the order id passed from the cancel dialog.
     */
    private void method_OrderCancel(String token, String recordId) {

        ApiParams params = new ApiParams();
        params.with("token", token);
        params.with("orderId", recordId);
        LogUtils.e(params);
        String url = VolleyUtil.buildGetUrl("http://api.hospital.example:8686/doctor/api/order/cancel", params);
        // The cast requires the adapter's context to be a FragmentActivity.
        VolleyUtil.get1(url, (FragmentActivity)context, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String s, String s1) {
                LogUtils.e(s);
                LogUtils.e(s1);
                // Any call that reaches onResponse shows the success toast; the response body is
                // only logged. The broadcast action differs from the one the comment flow sends.
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("com.velmenix.health.fragment.mine.MedicineFragment");
                context.sendBroadcast(intent);
            }

            @Override
            public void onErrorResponse(String s, VolleyError error) {
                LogUtils.e(s);
                // Failures are only logged, so the card keeps its current state and buttons.
                LogUtils.e(error.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the same list the constructor received, so changes the caller makes to it appear
        // once the adapter is notified.
        return datas.size();
    }

    /**
     * Holds the card's six child views so each bind skips the lookups. onBindViewHolder resets the
     * text, adapter, visibility and listeners on these views every time.
     */
    class MedicineOrderViewHolder extends RecyclerView.ViewHolder{
        TextView tvOrderNumber;
        TextView tvOrderStatus;
        RecyclerView recyclerMedice;
        TextView tvMoney;
        TextView tvBtn1;
        TextView tvBtn2;
        public MedicineOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_status);
            // The nested list of medicine rows; it gets its layout manager and adapter during
            // binding, not here.
            recyclerMedice = (RecyclerView) itemView.findViewById(R.id.recycler_meicines);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            // The two action buttons have no fixed role; onBindViewHolder sets their text,
            // visibility and listeners from the order's status.
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn2);
        }
    }

}
