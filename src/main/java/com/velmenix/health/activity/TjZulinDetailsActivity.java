/*
 * Shows the details of one lease order. onCreate sets the layout and registers for sticky events.
 * initWeight reads the status text, record id, logistics number, deposit and a type code from the
 * intent extras, and shows a one-off notice for types 1 to 3. It then requests the order details
 * by token and record id. The response callback fills in the address or hospital, the logistics
 * row, the overdue, refund or status badge, the order number, the creation time, the price and the
 * lease period. The badge choice compares the status text taken from the extras with the bound
 * strings, so the extras must be read before the request is sent.
 */
package com.velmenix.health.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.TJZulinDetailsBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;

public class TjZulinDetailsActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.tjZulinDetailsOrderNumTv)
    TextView tjZulinDetailsOrderNumTv;
    @Bind(R.id.tjZulinDetailsOrderStatusTv)
    TextView tjZulinDetailsOrderStatusTv;
    @Bind(R.id.tjZulinDetailsHosNameTv)
    TextView tjZulinDetailsHosNameTv;
    @Bind(R.id.tjZulinDetailsIsPullTv)
    TextView tjZulinDetailsIsPullTv;
    @Bind(R.id.tjZulinDetailsIsPullIv)
    ImageView tjZulinDetailsIsPullIv;
    @Bind(R.id.tiajianZlDetailsPriceTv)
    TextView tjZulinDetailsPriceTv;
    @Bind(R.id.tjZulinDetailsDepositTv)
    TextView tjZulinDetailsDepositTv;
    @Bind(R.id.tjZulinDetailsBeginEndDateTv)
    TextView tjZulinDetailsBeginEndDateTv;
    @Bind(R.id.tjZulinDetailsCreateDateTv)
    TextView tjZulinDetailsCreateDateTv;
    @Bind(R.id.tjZulinDetailsLogisticsNoRow)
    TableRow tjZulinDetailsLogisticsNoRow;
    @Bind(R.id.tjZulinDetailsLogisticsNoTv)
    TextView tjZulinDetailsLogisticsNoTv;
    @Bind(R.id.get_dev_place)
    TextView getDevPlace;
    @BindString(R.string.paddingPay)
    String paddingPay;
    @BindString(R.string.refunded)
    String refunded;
    @BindString(R.string._endDate)
    String _endDate;

    /**
     * Sent as the id parameter of the details request. It is "" when the extra is missing on API
     * 12 and above, and null on older devices.
     */
    private String recordId;//租赁ID

    /** -1：无，1：续租成功，2：设备寄出，3：医院领取 */
    private int detailsType;
    private String configureAddr;
    private double deposit_price = 0.0;//押金
    /**
     * Decides in the response callback whether the logistics row is shown: null or empty hides it.
     */
    private String logisticsNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taijianzl_details);
        // Sticky registration delivers events that were posted before this activity existed.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void initWeight() {
        // Placeholder deposit text, replaced below only when the deposit_price extra is present.
        tjZulinDetailsDepositTv.setText("1000元");
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen keeps its layout defaults and no request is sent.
        if (bundle != null) {
            // Bundle.getString with a default needs API 12 (HONEYCOMB_MR1). The older branch
            // returns null for a missing key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                tjZulinDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr), ""));
                recordId = bundle.getString(getString(R.string.recordId), "");
                configureAddr = bundle.getString(getString(R.string.configureAddr),"");
                // The key is the class simple name plus a suffix, i.e.
                // "TjZulinDetailsActivity_logisticsNo"; the sender must use the same key.
                logisticsNo = bundle.getString(TjZulinDetailsActivity.class.getSimpleName()+"_logisticsNo","");
            } else {
                tjZulinDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr)));
                recordId = bundle.getString(getString(R.string.recordId));
                configureAddr = bundle.getString(getString(R.string.configureAddr));
                logisticsNo = bundle.getString(TjZulinDetailsActivity.class.getSimpleName()+"_logisticsNo");
            }
            // -1 marks a missing extra, and a stored value of exactly -1 is treated the same way.
            // Example: 500.0 is shown as "500.0元", because concatenating a double keeps its
            // decimal part.
            deposit_price = bundle.getDouble(getString(R.string.deposit_price),-1);
            if (deposit_price!=-1){
                tjZulinDetailsDepositTv.setText(deposit_price+"元");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                tjZulinDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr), ""));
            } else {
                tjZulinDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr)));
            }
            // The key is "TjZulinDetailsActivity_type". The default -1, like any value other than
            // 1, 2 or 3, matches no case, so no notice is shown.
            detailsType = bundle.getInt(TjZulinDetailsActivity.class.getSimpleName()+"_type",-1);
            switch (detailsType){
                case 1:
                    // The listener is empty, so the dialog only informs the user. The screen loads
                    // the same way whichever button closes it.
                    DialogUtil.showCommonDialog1(this, "您已续租成功，可以继续使用设备。", "确定", true, new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int dialogId) {
                        }
                    }).show();
                    break;
                case 2:
                    DialogUtil.showCommonDialog1(this, "设备将在两个工作日内寄出，寄出后可在订单详情页查看物流编号，请注意查收。", "确定", true, new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int dialogId) {
                        }
                    }).show();
                    break;
                case 3:
                    DialogUtil.showCommonDialog1(this, "请前往租赁医院领取设备", "确定", true, new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int dialogId) {
                        }
                    }).show();
                    break;
            }
            // Runs after all extras are read, since the callback depends on logisticsNo and on the
            // status text already set on the screen.
            method_TaijianZlDetails();
        }
    }

    /**
     * 租赁订单详情
     */
    private void method_TaijianZlDetails() {
        // token identifies the user and id selects the lease record; recordId may be "" or null
        // here.
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("id", recordId);
        getRequest1(UrlConfig.TaijianZlDetails, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // Gson returns null for an empty response body. In that case the callback updates
                // nothing.
                TJZulinDetailsBean tjzlDetailsBean = getGson().fromJson(response, TJZulinDetailsBean.class);
                if (tjzlDetailsBean != null) {
                    TJZulinDetailsBean tjzlDetailsBean2 = CommonTool.notNullBean(tjzlDetailsBean);
                    // A non-empty configureAddr means a delivery order, labelled "收货地址：" with the
                    // address. Otherwise the device is collected at a hospital, labelled "领取医院："
                    // with ext2.
                    if(!TextUtils.isEmpty(tjzlDetailsBean2.configureAddr)){
                        getDevPlace.setText("收货地址：");
                        tjZulinDetailsHosNameTv.setText(tjzlDetailsBean2.configureAddr);
                    }else{
                        getDevPlace.setText("领取医院：");
                        tjZulinDetailsHosNameTv.setText(tjzlDetailsBean2.ext2);
                    }
                    // Uses the logistics number from the extras, not from the response.
                    if(TextUtils.isEmpty(logisticsNo)){
                        tjZulinDetailsLogisticsNoRow.setVisibility(View.GONE);
                    }else{
                        tjZulinDetailsLogisticsNoRow.setVisibility(View.VISIBLE);
                        tjZulinDetailsLogisticsNoTv.setText(logisticsNo);
                    }

                    //订单超期
                    BigDecimal days = new BigDecimal(tjzlDetailsBean2.overdueDays);
                    // The string is parsed as BigDecimal, and intValue drops any fraction: "3" is
                    // overdue, "0.5" becomes 0 and is not. A non-numeric value throws inside this
                    // callback. The overdue badge takes precedence over the refund and status
                    // badges.
                    if (days.intValue() > 0) {
                        LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_be_overdue, tjZulinDetailsIsPullIv);
                    } else {
                        // The refund check matches the displayed status text, which came from the
                        // extras, against the refunded string, not against a field of the
                        // response.
                        if (refunded.equals(tjZulinDetailsOrderStatusTv.getText().toString())) {
                            //已退款
                            tjZulinDetailsIsPullTv.setVisibility(View.GONE);
                            tjZulinDetailsIsPullIv.setVisibility(View.VISIBLE);
                            LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_refund, tjZulinDetailsIsPullIv);
                        } else {
                            // Only "1", "2" and "3" change the views. Any other status leaves the
                            // badge text and image as the layout set them.
                            switch (tjzlDetailsBean2.status) {
                                case "1":
                                    tjZulinDetailsIsPullIv.setVisibility(View.GONE);
                                    // For status "1", the badge text is hidden while the order is
                                    // still awaiting payment, judged by the status text equalling
                                    // paddingPay.
                                    if (paddingPay.equals(tjZulinDetailsOrderStatusTv.getText().toString())) {
                                        tjZulinDetailsIsPullTv.setVisibility(View.GONE);
                                    } else {
                                        tjZulinDetailsIsPullTv.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "2":
                                    tjZulinDetailsIsPullIv.setVisibility(View.VISIBLE);
                                    tjZulinDetailsIsPullTv.setVisibility(View.GONE);
                                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_receive, tjZulinDetailsIsPullIv);
                                    break;
                                case "3":
                                    tjZulinDetailsIsPullIv.setVisibility(View.VISIBLE);
                                    tjZulinDetailsIsPullTv.setVisibility(View.GONE);
                                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_return, tjZulinDetailsIsPullIv);
                                    break;
                            }
                        }
                    }
                    tjZulinDetailsOrderNumTv.setText(tjzlDetailsBean2.ext1);
                    // Keeps at most the first 19 characters. For example, a 21-character timestamp
                    // loses its last two characters, and a shorter value is shown unchanged.
                    tjZulinDetailsCreateDateTv.setText(tjzlDetailsBean2.createTime.length() >= 19 ? tjzlDetailsBean2.createTime.substring(0, 19) : tjzlDetailsBean2.createTime);
                    tjZulinDetailsPriceTv.setText(tjzlDetailsBean2.leasePrice + "元");
                    // leaseDays fills the first placeholder of _endDate and endTime the second.
                    tjZulinDetailsBeginEndDateTv.setText(String.format(_endDate,
                            tjzlDetailsBean2.leaseDays, tjzlDetailsBean2.endTime));
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Failure only shows a toast. The views keep the values set from the extras and
                // the layout.
                showToast("网络异常");
            }
        });
    }
}
