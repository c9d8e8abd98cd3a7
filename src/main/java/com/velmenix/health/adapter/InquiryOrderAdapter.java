/*
 * Shows a user's consultation orders in a list, one row per order, using the first item of each
 * order for the doctor's photo, name and hospital. The order's status code decides the status
 * text, which of two action buttons appear and what tapping the row does. Actions call the server:
 * cancel an unpaid order, post a rating, or delete a closed order. Unpaid orders can also move on
 * to payment or the doctor's page. After each successful server action the same broadcast action
 * string is sent. The list is not changed here. Each row starts from a reset state in
 * onBindViewHolder because holders are recycled.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryOrderDetailsActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DoctorDepartmentsEntity;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.retrofit.Interface.DelOrderInterface;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.widget.ScrollEditText;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every click handler casts the context to FragmentActivity or Activity, so the adapter must be
 * built with a FragmentActivity.
 */
public class InquiryOrderAdapter extends RecyclerView.Adapter<InquiryOrderAdapter.InquiryOrderHolder> {

    /**
     * Used for inflating views, toasts, starting activities, sending broadcasts, and as the host
     * of dialogs and popups.
     */
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up once the adapter is notified.
     */
    private List<OrderListItemDataEntity> datas = new ArrayList<>();

    /**
     * Keeps a reference to the given list rather than copying it.
     */
    public InquiryOrderAdapter(Context activity, List<OrderListItemDataEntity> datas) {
        this.context = activity;
        this.datas = datas;
        // The context, not the adapter, is registered with the default EventBus.
        EventBus.getDefault().register(context);
    }


    @Override
    public InquiryOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        InquiryOrderHolder holder = new InquiryOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_inquiry_order_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(InquiryOrderHolder holder, int position) {
        // Captured as final so the click listeners made below act on this row's order, even after
        // the holder is reused.
        final OrderListItemDataEntity entity = datas.get(position);
        // Before any status logic, the status text is cleared, both buttons are hidden and the row
        // click is removed. A recycled holder then shows nothing left over from its last order
        // unless the status switch sets it again.
        holder.tvOrderNumber.setText(entity.orderNum);
        holder.tvOrderStatus.setText("");
        holder.tvBtn1.setVisibility(View.INVISIBLE);
        holder.tvBtn2.setVisibility(View.INVISIBLE);
        holder.llItem.setOnClickListener(null);
        // Only the first item is used. With a null or empty items list, every doctor field and
        // status field is skipped, and the row shows just the order number.
        HomeZhuanjiaInteractBean item = null;
        if (entity.items != null && entity.items.size() > 0) {
            item = entity.items.get(0);
        }

        if (item != null) {
            loadHeadIcon(item, holder.expandNetworkImageView);
            holder.tvDoctorName.setText(item.doctorName);

            // Builds a string of department names, each with a space in front. For departments "A"
            // and "B" it gives " A B", so the hospital line reads "Hospital A B". A null name adds
            // a bare space.
            String temp = "";
            if (item.departments != null) {
                for (DoctorDepartmentsEntity de : item.departments) {
                    temp = temp + " " + CommonTool.nullToEmpty(de.departmentName);
                }
            }

            // No separator is added here because each department part already starts with a space.
            holder.tvHospital.setText(item.hospitalName + temp);

            // Hides the date when it is empty, instead of showing a blank field.
            if (!TextUtils.isEmpty(entity.createDate)) {
                holder.tvDate.setText(entity.createDate);
            } else {
                holder.tvDate.setVisibility(View.INVISIBLE);
            }

            // Row taps do nothing when the status is empty or "0", so unpaid orders respond only
            // through their two buttons.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "5" shows a toast. Statuses "9" and "6" return silently. Any other
                    // non-zero status goes on to the expiry check.
                    if (!TextUtils.isEmpty(entity.status) && !entity.status.equals("0")) {

                        if (entity.status.equals("5")) {
                            // 已经取消
                            Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (entity.status.equals("9") || entity.status.equals("6")) {
                            return;
                        }

                        // An order counts as expired only when it is paid (status "1"), its
                        // session has ended ("1") and overTime is "1". For example status "1",
                        // sessionStatus "1", overTime "0" opens the detail screen.
                        if ("1".equals(entity.sessionStatus) && "1".equals(entity.overTime) && entity.status.equals("1")) {
                            // 已经失效
                            Toast.makeText(context, "已失效", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // 问诊订单详情
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.KEY_ORDER_ID, entity.orderId);
                            // The price travels as a string made by concatenation, so an amount of
                            // 99.0 arrives as "99.0".
                            bundle.putString("price", "" + entity.amount);
                            Intent intent = new Intent(context, InquiryOrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // The status switch runs after the row tap is set. It sets the amount, the status text
            // and the buttons. Codes not listed keep the reset state from the top of the method.
            if (!TextUtils.isEmpty(entity.status)) {
                switch (entity.status) {
                    case "0":  //等待付款
                    {
                        holder.tvMoney.setText(entity.amount + "");
                        holder.tvOrderStatus.setText("等待付款");
                        holder.tvBtn1.setVisibility(View.VISIBLE);
                        holder.tvBtn2.setVisibility(View.VISIBLE);
                        holder.tvBtn1.setText("取消订单");
                        holder.tvBtn2.setText("付款");
                        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm dialog only hands back a dialog id. The id checked
                                // below decides whether the cancel request is sent.
                                DialogUtil.showCommonDialog1((FragmentActivity) context, "取消订单?", "取消", "确定", new CommonDialogListener() {
                                    @Override
                                    public void onCommonComplete(int dialogId) {
                                        // Only id 2 sends the cancel request. Every other id
                                        // closes the dialog with no server call.
                                        switch (dialogId) {
                                            case 2:
                                                method_OrderCancel(CommonUtil.getToken(), entity.orderId);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        });

                        // A final copy of the local item so the anonymous listener below can read
                        // it.
                        final HomeZhuanjiaInteractBean finalItem = item;
                        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null sessionStatus counts as empty here, so it goes to payment
                                // rather than throwing.
                                if (CommonTool.nullToEmpty(entity.sessionStatus).equals("1")) {
                                    // 会话结束,跳到医生详情
                                    Bundle bundle = new Bundle();
                                    // The doctor id is the part after the first colon in recordId.
                                    // "x:42:y" gives "42". A recordId without a colon makes index
                                    // 1 throw.
                                    bundle.putString(Constant.KEY_DOCTOR_ID, finalItem.recordId.split(":")[1]);
                                    Intent intent = new Intent();
                                    intent.setClass(context, InquiryDoctorDetailActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    // 其他状态发起支付
                                    Bundle bundle = new Bundle();

                                    // 1 固定
                                    bundle.putInt(context.getString(R.string.orderItems0_quantity), 1);
                                    // The payment screen gets a single-line order. The order id
                                    // acts as the record id, the full amount is both line price
                                    // and total, and the quantity is always 1. The keys come from
                                    // string resources so both screens share one set of names.
                                    bundle.putString(context.getString(R.string.orderItems0_recordId), entity.orderId);
                                    bundle.putDouble(context.getString(R.string.orderItems0_price), entity.amount);
                                    bundle.putDouble(context.getString(R.string.amount), entity.amount);
                                    bundle.putString(context.getString(R.string.module), entity.module);
                                    bundle.putString(context.getString(R.string.currency), entity.currency);
                                    // Only module "320" gets a set subject and description. Every
                                    // other module sends empty strings for both.
                                    if (TextUtils.equals("320", entity.module)) {
                                        bundle.putString(context.getString(R.string.subject), "网络门诊是最有效的咨询");
                                        bundle.putString(context.getString(R.string.description), "网络门诊是最有效的咨询");
                                    } else {
                                        bundle.putString(context.getString(R.string.subject), "");
                                        bundle.putString(context.getString(R.string.description), "");
                                    }
                                    // Doctor id and name use plain literal keys, not resource keys
                                    // like the fields above.
                                    bundle.putString("doctorid", finalItem.doctorId);
                                    bundle.putString("name", finalItem.doctorName);
                                    Intent intent = new Intent();
                                    intent.setClass(context, OrderVerifyActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        break;
                    }
                    // Paid orders go through four checks in order, and all of them need a
                    // non-empty overTime. A combination none of them matches, such as
                    // sessionStatus "1", overTime "2" and no comment, leaves a blank status and
                    // hidden buttons.
                    case "1": //已经付款
                        holder.tvMoney.setText(entity.amount + "");
                        // This guard is what lets the later overTime.equals call run without a
                        // null check.
                        if (!TextUtils.isEmpty(entity.overTime)) {
                            // Rating is offered only when there is no comment yet, the session has
                            // ended and the order has not expired.
                            if (TextUtils.isEmpty(entity.commentContent) && "1".equals(entity.sessionStatus) && entity.overTime.equals("0")) {
                                //  未过期
                                //  未评价
                                holder.tvBtn1.setVisibility(View.INVISIBLE);
                                holder.tvBtn2.setVisibility(View.VISIBLE);
                                holder.tvBtn2.setText("评价");
                                holder.tvOrderStatus.setText("等待评价");
                                holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A fresh popup is built on every tap, so the rating bars
                                        // and text always start from the layout defaults.
                                        View popView = LayoutInflater.from(context).inflate(R.layout.pop_order_comment, null);
                                        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        popupWindow.setOutsideTouchable(true);
                                        popupWindow.setFocusable(true);
                                        // A transparent background drawable is set along with
                                        // outside-touchable and focusable, so taps outside the
                                        // popup close it.
                                        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                                        // Every way of closing the popup, whether close icon,
                                        // outside tap or success, runs this and brings the window
                                        // back to full opacity after it was dimmed when shown.
                                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Utils.backgroundAlpaha((Activity) context, 1f);
                                            }
                                        });
                                        final ImageView ivClose = (ImageView) popView.findViewById(R.id.iv_close);
                                        final RatingBar rsScore = (RatingBar) popView.findViewById(R.id.rs_score);

                                        final RatingBar rsScore2 = (RatingBar) popView.findViewById(R.id.rs_score_2);
                                        final ScrollEditText editText = (ScrollEditText) popView.findViewById(R.id.sedt_comment);
                                        final TextView tvNumbers = (TextView) popView.findViewById(R.id.tv_detail_numbers);
                                        final TextView tvSubmit = (TextView) popView.findViewById(R.id.tv_submit);
                                        // Only onTextChanged does work. It keeps the counter in
                                        // step with each edit.
                                        editText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                // Shows the current length against 80. Twelve
                                                // characters read "12/80". This only displays the
                                                // length and does not cap it.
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
                                                // Empty text stops the request and shows a toast.
                                                // The ratings alone are not enough to submit.
                                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                                    ApiParams params = new ApiParams();
                                                    params.with("token", CommonUtil.getToken());
                                                    // The float rating goes through a string into a
                                                    // double. A rating of 3.5f becomes "3.5" and then
                                                    // 3.5.
                                                    params.with("score", Double.parseDouble(String.valueOf(rsScore.getRating())));
                                                    params.with("replayQuicklyScore", Double.parseDouble(String.valueOf(rsScore2.getRating())));
                                                    params.with("content", editText.getText().toString());
                                                    params.with("orderId", entity.orderId);
                                                    // This reads items again at click time. The bind
                                                    // step only sets this listener when that list had an
                                                    // item.
                                                    params.with("doctorId", entity.items.get(0).doctorId);
                                                    VolleyUtil.post("http://www.hospital.example:8686/doctor/api/comment/createComment", params, (FragmentActivity) context, new VolleyUtil.HttpCallback() {
                                                        @Override
                                                        public void onResponse(String url, String response) {
                                                            Log.v("link", response);
                                                            // The popup closes only on a server success. On a
                                                            // non-ok result or a network error it stays open, so
                                                            // the user can try again.
                                                            ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                                                            if (info.isResponseOk()) {
                                                                Toast.makeText(context, "评价完成", Toast.LENGTH_SHORT).show();
                                                                popupWindow.dismiss();
                                                                // This is the same action string sent after a cancel
                                                                // or delete.
                                                                Intent intent = new Intent("com.velmenix.health.fragment.mine.InquiryFragment");
                                                                context.sendBroadcast(intent);
                                                            }
                                                        }

                                                        @Override
                                                        public void onErrorResponse(String url, VolleyError error) {
                                                            Log.v("link", url);
                                                        }
                                                    });
                                                } else {
                                                    Toast.makeText(context, "请填写评价", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                        // The popup was just built, so isShowing is false at this
                                        // point. The window is dimmed to half opacity and the
                                        // popup is shown at the bottom of the screen.
                                        if (popupWindow.isShowing()) {
                                            popupWindow.dismiss();
                                            Utils.backgroundAlpaha((Activity) context, 0f);
                                        } else {
                                            Utils.backgroundAlpaha((Activity) context, 0.5f);
                                            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
                                        }
                                    }
                                });

                            } else if (!TextUtils.isEmpty(entity.commentContent) && "1".equals(entity.sessionStatus)) {
                                // 已评价，会话结束
                                holder.tvBtn1.setVisibility(View.INVISIBLE);
                                // Rated and the session has ended: no actions remain.
                                holder.tvBtn2.setVisibility(View.INVISIBLE);
                                holder.tvOrderStatus.setText("已完成");
                            } else if ("0".equals(entity.sessionStatus)) {
                                // 正在进行中
                                holder.tvBtn1.setVisibility(View.INVISIBLE);
                                // A session still in progress offers no actions, whatever overTime
                                // holds.
                                holder.tvBtn2.setVisibility(View.INVISIBLE);
                                holder.tvOrderStatus.setText("正在进行");
                            } else if ("1".equals(entity.sessionStatus) && entity.overTime.equals("1")) {
                                // 会话结束过期
                                holder.tvBtn1.setVisibility(View.INVISIBLE);
                                // The session has ended and overTime is "1", which is the same
                                // expired case the row tap reports with a toast.
                                holder.tvBtn2.setVisibility(View.INVISIBLE);
                                holder.tvOrderStatus.setText("已失效");
                            }

                        }
                        break;
                    // Cancelled orders show the amount and no buttons. A row tap shows the
                    // cancelled toast.
                    case "5": // 已取消
                        holder.tvMoney.setText(entity.amount + "");
                        holder.tvOrderStatus.setText("已取消");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.INVISIBLE);
                        break;
                    // Closed orders offer only delete. A row tap does nothing for them.
                    case "9": // 交易关闭
                        holder.tvMoney.setText(entity.amount + "");
                        holder.tvOrderStatus.setText("交易关闭");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.VISIBLE);
                        holder.tvBtn2.setText("删除订单");
                        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A new Retrofit instance is built on each tap, using the client
                                // from Utils.getClient, with relative calls resolved against the
                                // order base URL.
                                OkHttpClient client = Utils.getClient(context);
                                Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("http://www.hospital.example:8686/hlwyy-new/api/order/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();
                                DelOrderInterface delOrderInterface = retrofit.create(DelOrderInterface.class);
                                // Sends the order id and the token through DelOrderInterface. The
                                // HTTP method and path are set in that interface.
                                Call<ResponseBody> call = delOrderInterface.getCall(entity.orderId, CommonUtil.getToken());

                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Only 204 counts as success. Every other status code, 200
                                        // included, goes to the error branch.
                                        if (response.code() == 204) {
                                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent("com.velmenix.health.fragment.mine.InquiryFragment");
                                            context.sendBroadcast(intent);
                                        } else {
                                            try {
                                                // The error body can be read only once. Its text is
                                                // kept here and parsed as JSON below.
                                                String error = response.errorBody().string().toString();
                                                if (!TextUtils.isEmpty(error)) {
                                                    // A body that is not JSON throws JSONException,
                                                    // which is caught below, so no toast is shown.
                                                    JSONObject jsonObject = new JSONObject(error);

                                                    if (jsonObject != null) {
                                                        // getString throws if "message" is missing, and that
                                                        // case is also caught with no toast.
                                                        String str = jsonObject.getString("message");
                                                        if (!TextUtils.isEmpty(str)) {
                                                            Toast.makeText(context, "" + str, Toast.LENGTH_SHORT).show();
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
                        });
                        break;
                    // Refunded orders show the amount and no buttons. A row tap does nothing.
                    case "6": // 已退款
                        holder.tvMoney.setText(entity.amount + "");
                        holder.tvOrderStatus.setText("已退款");
                        holder.tvBtn1.setVisibility(View.INVISIBLE);
                        holder.tvBtn2.setVisibility(View.INVISIBLE);
                        holder.tvMoney.setText(entity.amount + "");
                        break;
                }
            }

        }
    }

    /**
     * Picks placeholder and error images from the gender, then loads the avatar as a circle. Only
     * gender "1" gets the male icon, and a null gender also falls back to it.
     */
    private void loadHeadIcon(HomeZhuanjiaInteractBean item, final ExpandNetworkImageView expandNetworkImageView) {
        if (item != null) {
            // The first argument is 0, and Type.Circle asks for the circular shape.
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            // A null gender is tested before equals so that case can take the male default instead
            // of throwing.
            if (item.gender != null) {
                if (item.gender.equals("1")) {
                    param.defaultImageResId = R.drawable.icon_male_doctor;
                    param.errorImageResId = R.drawable.icon_male_doctor;
                } else {
                    param.defaultImageResId = R.drawable.icon_woman_doctor;
                    param.errorImageResId = R.drawable.icon_woman_doctor;

                }
            } else {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            }
            // The avatar path is added straight after the base URL with no separator, so avatarUrl
            // needs to start with a slash.
            VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + item.avatarUrl, expandNetworkImageView, param);
        }
    }

    /**
     * The count is read from the shared list, so it has to match datas.get in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Sends a GET request with token and orderId as query parameters.
     */
    private void method_OrderCancel(String token, String recordId) {
        ApiParams params = new ApiParams();
        params.with("token", token);
        params.with("orderId", recordId);
        // buildGetUrl adds the params to the URL as a query string, and the request is tied to the
        // hosting activity.
        VolleyUtil.get1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/order/cancel", params),
                (FragmentActivity) context, new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        // The response body is only logged. Reaching onResponse is enough for the
                        // success toast and the broadcast.
                        LogUtils.e(response);
                        Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("com.velmenix.health.fragment.mine.InquiryFragment");
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        LogUtils.e(error.getMessage());
                    }

                });

    }


    /**
     * Finds each row view once per holder, so binding does not repeat findViewById for every
     * position.
     */
    class InquiryOrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        TextView tvOrderStatus;
        ExpandNetworkImageView expandNetworkImageView;
        TextView tvDoctorName;
        TextView tvHospital;
        TextView tvMoney;
        TextView tvPrice;
        TextView tvDate;
        TextView tvBtn1;
        TextView tvBtn2;
        LinearLayout llItem;


        /**
         * The casts assume item_inquiry_order_list has these ids with these view types. A mismatch
         * throws ClassCastException when the holder is created.
         */
        public InquiryOrderHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_status);
            expandNetworkImageView = (ExpandNetworkImageView) itemView.findViewById(R.id.eniv_head_icon);

            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
            tvBtn2 = (TextView) itemView.findViewById(R.id.tv_btn2);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

}
