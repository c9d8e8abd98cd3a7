/*
 * Binds the rows of the order list. Each OrderListItemDataEntity is routed by its module code to
 * one of nine row types, and each type has a holder class whose initWeight fills the row's views
 * and wires its buttons. getItemType maps the module string to a type constant, and getViewHolder
 * turns that constant into a holder over the row view. The layout ids handed to the base
 * constructor are listed in the same order as the constant values. Most holders work in two steps:
 * a switch on the order status sets labels, amounts and which pay or cancel buttons show, then the
 * first entry of the order's items list fills doctor, lease or medicine details. Click handlers
 * pack order fields into a Bundle for launchActivity, and every cancel button ends in
 * method_OrderCancel, which sends the request and then calls the owning activity's onResume.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryOrderDetailsActivity;
import com.velmenix.health.activity.MedicLogisticDetailsActivity;
import com.velmenix.health.activity.MedicSelfOrderDetailsActivity;
import com.velmenix.health.activity.MyOrderActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.activity.OrderVerifyActivity2;
import com.velmenix.health.activity.OrderVerifyActivity3;
import com.velmenix.health.activity.TjZixunDetailsActivity;
import com.velmenix.health.activity.TjZulinDetailsActivity;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.activity.lss.DoctorConsultActicity;
import com.velmenix.health.activity.lss.InteractiveLiveActivity;
import com.velmenix.health.bean.LogisticsInfosBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DoctorDepartmentsEntity;
import com.velmenix.health.protocol.model.DurationDateBean;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalBaseTypeAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.ImageTextview;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;
import com.velmenix.health.widget.basetools.MyRatingBar;
import com.velmenix.health.widget.basetools.RoundImageView;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Keeps no list state of its own beyond the image options and the owning activity. Row data is
 * always read through getItem or getData of the base adapter, and click handlers read it again by
 * position when the click happens.
 */
public class MyOrderAdapter extends FinalBaseTypeAdapter<OrderListItemDataEntity> {

    /**
     * Image options used only by the shared ViewHolder when it loads the row's logo; built once in
     * the constructor and reused for every row.
     */
    private DisplayImageOptions options;
    /**
     * Row type ids. Their numeric values, not their declaration order, line up with the layout
     * list in the constructor, so TYPE_330 is 5 and TYPE_320 is 6, and the sixth and seventh
     * layouts follow that numbering.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LSS = 1;
    private static final int TYPE_TW = 2;
    private static final int TYPE_600 = 3;
    private static final int TYPE_610 = 4;
    private static final int TYPE_320 = 6;
    private static final int TYPE_330 = 5;
    private static final int TYPE_MEDIC = 7;
    private static final int TYPE_666 = 8;

    /**
     * Kept as the concrete activity type so method_OrderCancel can call its onResume after a
     * successful cancel; the same object is also handed to the base class as the adapter's
     * context.
     */
    private MyOrderActivity orderActivity;

    /**
     * The nine layout ids line up with type values 0 to 8. Index 6 (TYPE_320) reuses
     * item_myorder3, the layout TYPE_TW gets at index 2, because both types are bound by
     * ViewHolder3 and need the same view ids. Index 5 (TYPE_330) takes item_myorder6 for
     * ViewHolder6.
     */
    public MyOrderAdapter(MyOrderActivity activity, List<OrderListItemDataEntity> data) {
        super(activity, data,
                R.layout.item_myorder1,
                R.layout.item_myorder2,
                R.layout.item_myorder3,
                R.layout.item_myorder4,
                R.layout.item_myorder5,
                R.layout.item_myorder6,
                R.layout.item_myorder3,//重复
                R.layout.item_myorder7,
                R.layout.item_myorder8
        );

        orderActivity = activity;
        // Caches in memory and on disk and decodes as RGB_565, which stores two bytes per pixel
        // instead of four and drops alpha. The launcher icon stands in both when the logo URI is
        // empty and when loading fails.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
    }

    /**
     * Chooses the holder class for a type id produced by getItemType. TYPE_TW and TYPE_320 both
     * get ViewHolder3, while ViewHolder1 and ViewHolder2 share the ViewHolder base binding and add
     * their own views. A type outside the nine cases leaves the result null, so only ids that
     * getItemType can return should reach here.
     */
    @Override
    protected FinalViewHolder getViewHolder(int itemType, int position, View convertView, ViewGroup parent) {
        FinalViewHolder finalViewHolder = null;
        switch (itemType) {
            case TYPE_VIDEO://前端设置视频点播的module是100
                finalViewHolder = new ViewHolder2(convertView);
                break;
            case TYPE_LSS://前端设置module是200
                finalViewHolder = new ViewHolder1(convertView);
                break;
            case TYPE_TW:
                finalViewHolder = new ViewHolder3(convertView);
                break;
            case TYPE_600:
                finalViewHolder = new ViewHolder4(convertView);
                break;
            case TYPE_610:
                finalViewHolder = new ViewHolder5(convertView);
                break;
            case TYPE_320:
                finalViewHolder = new ViewHolder3(convertView);
                break;
            case TYPE_330:
                finalViewHolder = new ViewHolder6(convertView);
                break;
            case TYPE_MEDIC:
                finalViewHolder = new ViewHolder7(convertView);
                break;
            case TYPE_666:
                finalViewHolder = new ViewHolder8(convertView);
                break;
        }

        return finalViewHolder;
    }

    /**
     * Maps the order's module code to a row type by exact string match. "300" and "301" both land
     * on TYPE_TW, and any code not listed keeps the initial TYPE_VIDEO, so an unknown module is
     * drawn as a video row. For example, module "610" gives TYPE_610 = 4, which the constructor
     * pairs with item_myorder5 and getViewHolder pairs with ViewHolder5.
     */
    @Override
    protected int getItemType(int position) {
        int result = TYPE_VIDEO;

        // Reads the module of the item at position from the current data list, so the type always
        // follows the list as it is at bind time.
        switch (CommonTool.nullToEmpty(getData().get(position).module)) {
            case "100":
                result = TYPE_VIDEO;
                break;
            case "200":
                result = TYPE_LSS;
                break;
            case "300":
                result = TYPE_TW;
                break;
            case "301":
                result = TYPE_TW;
                break;
            case "600":
                result = TYPE_600;
                break;
            case "610":
                result = TYPE_610;
                break;
            case "330":
                result = TYPE_330;
                break;
            case "320":
                result = TYPE_320;
                break;
            case "350":
                result = TYPE_MEDIC;
                break;
            case "353":
                result = TYPE_666;
                break;
        }

        return result;
    }

    /**
     * Base holder that ViewHolder1 and ViewHolder2 extend. It binds the views both of those
     * layouts share: subject, speaker, position, hospital line, logo, category, rating, and the
     * pay and cancel strips.
     */
    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.myOrderListItemContentTv1)
        TextView myOrderListItemContentTv1;
        @Bind(R.id.myOrderListItemContentTv2)
        TextView myOrderListItemContentTv2;
        @Bind(R.id.myOrderListItemContentTv3)
        TextView myOrderListItemContentTv3;
        @Bind(R.id.myOrderListItemContentTv4)
        TextView myOrderListItemContentTv4;
        @Bind(R.id.myOrderListItemContentRiv)
        RoundImageView myOrderListItemContentRiv;
        @Bind(R.id.myOrderListItemContentTv6)
        TextView myOrderListItemContentTv6;
        @Bind(R.id.myOrderListItemRevisabilityRatingBar)
        MyRatingBar myOrderListItemRevisabilityRatingBar;
        @Bind(R.id.myOrderListItemRevisabilityTv5)
        TextView myOrderListItemRevisabilityTv5;
        @Bind(R.id.myOrderListItemLlay)
        LinearLayout myOrderListItemLlay;
        @Bind(R.id.myOrderListItemRevisabilityTv1)
        TextView myOrderListItemRevisabilityTv1;
        @Bind(R.id.myOrderListItemRevisabilityTv2)
        TextView myOrderListItemRevisabilityTv2;
        @Bind(R.id.myOrderListItemRevisabilityTv3)
        TextView myOrderListItemRevisabilityTv3;
        @Bind(R.id.myOrderListItemRevisabilityLlay4)
        LinearLayout myOrderListItemRevisabilityLlay4;
        @Bind(R.id.myOrderListItemRevisabilityLlay5)
        LinearLayout myOrderListItemRevisabilityLlay5;
        @Bind(R.id.myOrderListItemRevisabilityIv)
        ImageView myOrderListItemRevisabilityIv;

        ViewHolder(View items) {
            ButterKnife.bind(this, items);
        }

        /**
         * Fills the row from the order at position. Status "0" shows the amount plus both the pay
         * strip (Llay4) and the cancel strip (Llay5). Status "1" hides all three. Status "5" keeps
         * the amount but hides both strips. Any other status leaves these views as they were last
         * set.
         */
        @Override
        public void initWeight(final int position) {
            OrderListItemDataEntity itemDataEntity = getItem(position);
            // Amounts print as this yuan sign, then the amount, then 元; for example, an amount of
            // 9.9 shows as ￥9.9元.
            String strForPay = "￥";
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {
                case "0"://未支付
                    myOrderListItemRevisabilityTv1.setText(R.string.waitPay);
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemRevisabilityTv3.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemRevisabilityTv3.setVisibility(View.VISIBLE);
                    myOrderListItemRevisabilityLlay4.setVisibility(View.VISIBLE);
                    myOrderListItemRevisabilityLlay5.setVisibility(View.VISIBLE);
                    break;
                case "1"://已付款
                    myOrderListItemRevisabilityTv1.setText("已付款");
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemRevisabilityTv3.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemRevisabilityTv3.setVisibility(View.GONE);
                    myOrderListItemRevisabilityLlay4.setVisibility(View.GONE);
                    myOrderListItemRevisabilityLlay5.setVisibility(View.GONE);
                    break;
                case "5"://取消
                    myOrderListItemRevisabilityTv1.setText("已取消");
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemRevisabilityTv3.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemRevisabilityTv3.setVisibility(View.VISIBLE);
                    myOrderListItemRevisabilityLlay4.setVisibility(View.GONE);
                    myOrderListItemRevisabilityLlay5.setVisibility(View.GONE);
                    break;
            }

            // Only the first entry of items is shown. A null or empty list clears every detail
            // view in the else branch, so a recycled row keeps nothing from the order it showed
            // before.
            HomeZhuanjiaInteractBean itemsDataEntity = null;
            if (itemDataEntity.items != null && itemDataEntity.items.size() > 0)
                itemsDataEntity = itemDataEntity.items.get(0);

            if (itemsDataEntity != null) {
                myOrderListItemContentTv1.setText(CommonTool.nullToEmpty(itemsDataEntity.subject));
                myOrderListItemContentTv2.setText("主讲人:" + CommonTool.nullToEmpty(itemsDataEntity.doctorName));
                myOrderListItemContentTv3.setText(CommonTool.nullToEmpty(itemsDataEntity.doctorPosition));
                // Department names are appended to the hospital name, each prefixed with one
                // space. For example, hospital "H" with departments "A" and "B" gives "H A B". A
                // null department list leaves just the hospital name.
                String departmentName = "";
                if (itemsDataEntity.doctorDepartments != null) {
                    for (DoctorDepartmentsEntity doctorDepartmentsEntity : itemsDataEntity.doctorDepartments) {
                        departmentName += (" " + CommonTool.nullToEmpty(doctorDepartmentsEntity.departmentName));
                    }
                }
                myOrderListItemContentTv4.setText(CommonTool.nullToEmpty(itemsDataEntity.hospitalName) + departmentName);

                // The logo path is appended to a fixed server prefix, and options supplies the
                // placeholder for an empty or failed load.
                ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor" + itemsDataEntity.logo, myOrderListItemContentRiv, options);
                myOrderListItemContentTv6.setText(CommonTool.nullToEmpty(itemsDataEntity.catagoryName));
                // A missing, zero or negative averageScore shows as zero stars; only a positive
                // score is passed through.
                myOrderListItemRevisabilityRatingBar.setStar(itemsDataEntity.averageScore != null && itemsDataEntity.averageScore > 0 ? itemsDataEntity.averageScore : 0);
                // Only payType "1" shows the marker image; "2", any other value and a missing
                // value all hide it.
                switch (CommonTool.nullToEmpty(itemsDataEntity.payType)) {
                    case "1":
                        myOrderListItemRevisabilityIv.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        myOrderListItemRevisabilityIv.setVisibility(View.GONE);
                        break;
                    default:
                        myOrderListItemRevisabilityIv.setVisibility(View.GONE);
                        break;
                }
            } else {
                myOrderListItemContentTv1.setText("");
                myOrderListItemContentTv2.setText("");
                myOrderListItemContentTv3.setText("");
                myOrderListItemContentTv4.setText("");
                myOrderListItemContentRiv.setImageDrawable(null);
                myOrderListItemContentTv6.setText("");
                myOrderListItemRevisabilityRatingBar.setStar(0);
                myOrderListItemRevisabilityIv.setVisibility(View.GONE);
            }

            // The click reads getItem(position) again rather than the entity captured above, so
            // the bundle reflects the list content at click time. Quantity is always 1, and both
            // the unit price and the total are the order amount; an order of 30.0 sends 30.0 under
            // both keys.
            myOrderListItemRevisabilityLlay4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                    bundle.putDouble(getContext().getString(R.string.orderItems0_price), getItem(position).amount);
                    bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                    bundle.putString(getContext().getString(R.string.module), getItem(position).module);
                    bundle.putString(getContext().getString(R.string.currency), getItem(position).currency);

                    // The subject falls back to an empty string when there are no items. The
                    // description uses the first item's doctorDescription as it is, so it can be
                    // null when that field is null.
                    String strSubject = "";
                    if (getItem(position).items != null && getItem(position).items.size() > 0)
                        strSubject = CommonTool.nullToEmpty(getItem(position).items.get(0).subject);

                    bundle.putString(getContext().getString(R.string.subject), strSubject);
                    bundle.putString(getContext().getString(R.string.description), getItem(position).items != null && getItem(position).items.size() > 0 ? getItem(position).items.get(0).doctorDescription : "");

                    launchActivity(OrderVerifyActivity.class, bundle);
                }
            });
            // Cancelling goes through a confirm dialog. Only callback state 2 sends the cancel
            // request for the order at position; any other state does nothing here.
            myOrderListItemRevisabilityLlay5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Row for module "200". It shows the shared ViewHolder content plus the order's creation date,
     * and its click opens the live or consult screen for the first item.
     */
    public class ViewHolder1 extends ViewHolder {

        @Bind(R.id.myOrderListItemContentItv5)
        TextView myOrderListItemContentItv5;

        ViewHolder1(View items) {
            super(items);
        }

        @Override
        public void initWeight(final int position) {
            super.initWeight(position);
            // Runs after super.initWeight, so this date field is set on top of the shared content.
            // createDate is converted from the yyyy-MM-dd pattern to the yyyy年MM月dd日 pattern for
            // display.
            myOrderListItemContentItv5.setText(DateFormatTool.parseStr(getItem(position).createDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when there are no items or the first item is null. Item type
                    // "lss" opens InteractiveLiveActivity. Anything else, including a null type
                    // (the equals call is made on the literal), opens DoctorConsultActicity. Both
                    // receive the item id as the "id" extra.
                    if (getItem(position).items != null && getItem(position).items.size() > 0 && getItem(position).items.get(0) != null) {
                        Intent intent = new Intent();
                        if ("lss".equals(getItem(position).items.get(0).type)) {
                            intent.setClass(getContext(), InteractiveLiveActivity.class);
                        } else {
                            intent.setClass(getContext(), DoctorConsultActicity.class);
                        }
                        intent.putExtra("id", getItem(position).items.get(0).id);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Row for module "100" and for any module getItemType does not recognise. It shows the shared
     * ViewHolder content plus a read count and a caption, and its click opens the video detail
     * screen.
     */
    public class ViewHolder2 extends ViewHolder {

        @Bind(R.id.myOrderListItemContentItv5)
        ImageTextview myOrderListItemContentItv5;
        @Bind(R.id.myOrderListItemContentTv7)
        TextView myOrderListItemContentTv7;


        ViewHolder2(View items) {
            super(items);

        }

        @Override
        public void initWeight(final int position) {
            // The super call comes first so the shared fields are filled before the type-specific
            // ones; the read count and caption below then depend only on the first item.
            super.initWeight(position);
            HomeZhuanjiaInteractBean zhuanjiaInteractBean = null;
            if (getItem(position).items != null && getItem(position).items.size() > 0)
                zhuanjiaInteractBean = getItem(position).items.get(0);

            // With an item present, the read count becomes visible and shows readTimes; without
            // one, the count is hidden and the caption emptied, so nothing stale carries over from
            // a recycled row.
            if (zhuanjiaInteractBean != null) {
                myOrderListItemContentItv5.setVisibility(View.VISIBLE);
                myOrderListItemContentItv5.setText(CommonTool.nullToEmpty(zhuanjiaInteractBean.readTimes));
                myOrderListItemContentTv7.setText(CommonTool.nullToEmpty(zhuanjiaInteractBean.str1));
            } else {
                myOrderListItemContentItv5.setVisibility(View.GONE);
                myOrderListItemContentTv7.setText("");
            }
            // The background follows the caption just set. An empty caption, including the
            // no-items case, gets no background, and any text gets the button_alpha50_black
            // drawable.
            if (myOrderListItemContentTv7.length() == 0)
                myOrderListItemContentTv7.setBackgroundDrawable(null);
            else
                myOrderListItemContentTv7.setBackgroundResource(R.drawable.button_alpha50_black);
            // Opens VideoOnDemandDetailsActivity with the first item's id under "id"; a row
            // without items ignores the click.
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position).items != null && getItem(position).items.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", getItem(position).items.get(0).id);
                        launchActivity(VideoOnDemandDetailsActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Row for modules "300", "301" and "320". It shows a doctor card with patient name, specialty
     * and avatar, plus pay, cancel and re-buy actions whose labels depend on status, sessionStatus
     * and extend together.
     */
    public class ViewHolder3 implements FinalViewHolder {
        @Bind(R.id.myOrderListItemRevisabilityTv5)
        TextView myOrderListItemRevisabilityTv5;
        @Bind(R.id.WaitingPayMoney_TV)
        TextView mWaitingPayMoney_TV;
        @Bind(R.id.PayMoney_TV)
        TextView mPayMoney_TV;
        @Bind(R.id.InquiryDoctorPhoto_ENIV)
        ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;
        @Bind(R.id.SeeDoctorName_TV)
        TextView mSeeDoctorName_TV;
        @Bind(R.id.DoctorName_TV)
        TextView mDoctorName_TV;
        @Bind(R.id.DoctorPosition_TV)
        TextView mDoctorPosition_TV;
        @Bind(R.id.DoctorHospitalNameAndServices_TV)
        TextView mDoctorHospitalNameAndServices_TV;
        @Bind(R.id.DoctorGood_TV)
        TextView mDoctorGood_TV;
        @Bind(R.id.myOrderListItemLlay)
        LinearLayout myOrderListItemLlay;
        @Bind(R.id.GoPay_LL)
        LinearLayout mGoPay_LL;

        @Bind(R.id.CancelOrder_LL)
        LinearLayout mCancelOrder_LL;
        @Bind(R.id.OnceAgain_TV)
        TextView OnceAgain_TV;

        ViewHolder3(View items) {
            ButterKnife.bind(this, items);
        }

        @Override
        public void initWeight(final int position) {
            String strForPay = "￥";
            // The entity is final so the click listeners below can use it. The order-type label is
            // chosen first: "300" and "301" are both labelled 免费义诊 and "320" is labelled 网络门诊.
            final OrderListItemDataEntity itemDataEntity = getItem(position);
            //按模块显示订单类型
            switch (itemDataEntity.module) {
                case "300":
                    myOrderListItemRevisabilityTv5.setText("免费义诊");
                    break;
                case "301":
                    myOrderListItemRevisabilityTv5.setText("免费义诊");
                    break;
                case "320":
                    myOrderListItemRevisabilityTv5.setText("网络门诊");
                    break;
            }
            // Status "0" shows both pay and cancel, with the button text 去付款. "1" and "6" hide
            // both and show the paid or refunded amount. "5" hides both and shows a fixed zero
            // amount instead of the order amount.
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {
                case "0"://未支付
                    mWaitingPayMoney_TV.setText(R.string.waitPay);
                    mPayMoney_TV.setText("实付款:");
                    mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.VISIBLE);
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("去付款");
                    break;
                case "1"://已付款
                    mWaitingPayMoney_TV.setText("已付款");
                    if (itemDataEntity.module.equals("300")) {
                        mPayMoney_TV.setText("实付款:");
                        mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    } else if (itemDataEntity.module.equals("320")) {
                        mPayMoney_TV.setText("实付款:");
                        mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    } else {
                        mPayMoney_TV.setText("实付款:");
                        mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    }
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    break;
                case "5"://取消
                    mWaitingPayMoney_TV.setText("已取消");
                    // A cancelled order prints 实付款:￥0 whatever amount the order carries.
                    mPayMoney_TV.setText("实付款:￥0");
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    break;
                case "6"://已退款
                    mWaitingPayMoney_TV.setText("已退款");
                    mPayMoney_TV.setText("已退款:");
                    mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    break;
            }

            // Final so the click listeners can capture it. It is null when the order has no items,
            // and the pay listener checks for that before using it.
            final HomeZhuanjiaInteractBean itemsDataEntity;
            if (itemDataEntity.items != null && itemDataEntity.items.size() > 0)
                itemsDataEntity = itemDataEntity.items.get(0);
            else
                itemsDataEntity = null;
            if (itemsDataEntity != null) {
                // A finished session (sessionStatus "1") on an order that is not cancelled
                // overrides the status labels: the pay strip comes back as a re-buy button, the
                // header reads 已完成, and the amount line is rebuilt.
                if (CommonTool.nullToEmpty(itemsDataEntity.sessionStatus).equals("1") && !TextUtils.equals("5", itemDataEntity.status)) {
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("再次购买");
                    mWaitingPayMoney_TV.setText("已完成");
                    mPayMoney_TV.setText("实付款:" + strForPay + itemDataEntity.amount + "元");
                }

                // extend is checked after sessionStatus, so it wins when both apply. Status "1"
                // with sessionStatus "1" and extend "3" ends up showing 已失效 in both labels, while
                // the re-buy button stays. extend "2" gives the same result as a finished session,
                // and other values change nothing. Cancelled orders skip this block.
                if (!TextUtils.isEmpty(itemDataEntity.extend) && !TextUtils.equals("5", itemDataEntity.status)) {
                    switch (itemDataEntity.extend) {
                        case "2":
                            mGoPay_LL.setVisibility(View.VISIBLE);
                            OnceAgain_TV.setText("再次购买");
                            mWaitingPayMoney_TV.setText("已完成");
                            mPayMoney_TV.setText("实付款:" + strForPay + itemDataEntity.amount + "元");
                            break;
                        case "3"://问诊已过期
                            mGoPay_LL.setVisibility(View.VISIBLE);
                            OnceAgain_TV.setText("再次购买");
                            mWaitingPayMoney_TV.setText("已失效");
                            mPayMoney_TV.setText("已失效");
                            break;
                        default:
                            break;
                    }
                }
                mDoctorName_TV.setText(CommonTool.nullToEmpty(itemsDataEntity.doctorName));
                // The position view is made visible first, so a recycled row hidden for an earlier
                // order shows again. An empty office then hides it.
                mDoctorPosition_TV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemsDataEntity.office))
                    mDoctorPosition_TV.setVisibility(View.GONE);
                else
                    mDoctorPosition_TV.setText(itemsDataEntity.office);

                mSeeDoctorName_TV.setText(itemsDataEntity.patientName);
                // Same space-prefixed department join as in ViewHolder; hospital "H" with
                // departments "A" and "B" shows "H A B".
                String departmentName = "";
                if (itemsDataEntity.departments != null) {
                    for (DoctorDepartmentsEntity doctorDepartmentsEntity : itemsDataEntity.departments) {
                        departmentName += (" " + CommonTool.nullToEmpty(doctorDepartmentsEntity.departmentName));
                    }

                }

                // The 擅长 prefix is set first and the specialty appended, so the prefix is reset on
                // every bind rather than growing across recycled rows.
                mDoctorGood_TV.setText("擅长:");
                mDoctorGood_TV.append(CommonTool.nullToEmpty(itemsDataEntity.good));
                mDoctorHospitalNameAndServices_TV.setText(CommonTool.nullToEmpty(itemsDataEntity.hospitalName) + departmentName);
                // The avatar placeholder and error image follow gender: "1" or a missing gender
                // uses the male icon, and any other value uses the female icon.
                ImageParam imageParam = new ImageParam(0, ImageParam.Type.Circle);
                if (itemsDataEntity.gender != null) {
                    if (itemsDataEntity.gender.equals("1")) {
                        imageParam.defaultImageResId = R.drawable.icon_male_doctor;
                        imageParam.errorImageResId = R.drawable.icon_male_doctor;
                    } else {
                        imageParam.defaultImageResId = R.drawable.icon_woman_doctor;
                        imageParam.errorImageResId = R.drawable.icon_woman_doctor;
                    }
                } else {
                    imageParam.defaultImageResId = R.drawable.icon_male_doctor;
                    imageParam.errorImageResId = R.drawable.icon_male_doctor;
                }


                // avatarUrl is appended to the same fixed server prefix used for logos. When there
                // are no items, the avatar view is not touched.
                VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + itemsDataEntity.avatarUrl, mInquiryDoctorPhoto_ENIV, imageParam);
            }
            //去付款
            mGoPay_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a finished session this button is a re-buy action. It opens the doctor
                    // page with the doctor id taken as the second colon-separated field of
                    // recordId; for example, "doc:42" gives "42". Otherwise it is a pay button and
                    // builds the same order bundle as ViewHolder's pay strip, with a fixed subject
                    // and description only for module "320".
                    if (itemsDataEntity != null && CommonTool.nullToEmpty(itemsDataEntity.sessionStatus).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.KEY_DOCTOR_ID, itemsDataEntity.recordId.split(":")[1]);
                        launchActivity(InquiryDoctorDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                        bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                        bundle.putDouble(getContext().getString(R.string.orderItems0_price), getItem(position).amount);
                        bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                        bundle.putString(getContext().getString(R.string.module), getItem(position).module);
                        bundle.putString(getContext().getString(R.string.currency), getItem(position).currency);
                        if (TextUtils.equals("320", itemDataEntity.module)) {
                            bundle.putString(getContext().getString(R.string.subject), "网络门诊是最有效的咨询");
                            bundle.putString(getContext().getString(R.string.description), "网络门诊是最有效的咨询");
                        } else {
                            bundle.putString(getContext().getString(R.string.subject), "");
                            bundle.putString(getContext().getString(R.string.description), "");
                        }
                        // The doctor id and name go in as null when the order has no items.
                        bundle.putString("doctorid", itemsDataEntity != null ? itemsDataEntity.doctorId : null);
                        bundle.putString("name", itemsDataEntity != null ? itemsDataEntity.doctorName : null);
                        launchActivity(OrderVerifyActivity.class, bundle);
                    }

                }
            });
            //取消订单
            mCancelOrder_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm-then-cancel flow as the other rows; only state 2 sends
                    // method_OrderCancel for the order at position.
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();
                }
            });

            // Only paid orders navigate. Status "1" opens InquiryOrderDetailsActivity with the
            // order id and the amount as a string, so 30.0 becomes "30.0". Cancelled and refunded
            // orders get their own toast, any other status is asked to pay first, and a null
            // status ignores the click.
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDataEntity.status != null) {
                        if (itemDataEntity.status.equals("1")) {
                            // Only module "320" gets the expiry check: extend "3" shows 已失效
                            // instead of opening details, and a 320 order without items does
                            // nothing. "300" and "301" go straight to the details screen through
                            // default.
                            switch (itemDataEntity.module) {
                                case "320":
                                    if (itemsDataEntity != null) {
                                        if (!TextUtils.isEmpty(itemDataEntity.extend) && itemDataEntity.extend.equals("3"))
                                            showToast("已失效");
                                        else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                                            bundle.putString("price", itemDataEntity.amount + "");
                                            launchActivity(InquiryOrderDetailsActivity.class, bundle);
                                        }
                                    }
                                    break;
                                default:
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                                    bundle.putString("price", itemDataEntity.amount + "");
                                    launchActivity(InquiryOrderDetailsActivity.class, bundle);
                                    break;
                            }
                        } else if (itemDataEntity.status.equals("5")) {
                            showToast("已经取消订单");
                        } else if (itemDataEntity.status.equals("6")) {
                            showToast("该订单已退款");
                        } else {
                            showToast("请先支付");
                        }
                    }
                }
            });

        }
    }

    /**
     * Row for module "600". It shows a paid consultation with a duration and date read from JSON
     * in the first item's ext field, pay and cancel strips, and a row click to
     * TjZixunDetailsActivity.
     */
    public class ViewHolder4 implements FinalViewHolder {
        @Bind(R.id.myOrderListItemAmountTv)
        TextView myOrderListItemAmountTv;
        @Bind(R.id.myOrderListItemDurationTv)
        TextView myOrderListItemDurationTv;
        @Bind(R.id.myOrderListItemDateTv)
        TextView myOrderListItemDateTv;
        @Bind(R.id.myOrderListItemRevisabilityTv1)
        TextView myOrderListItemRevisabilityTv1;
        @Bind(R.id.myOrderListItemRevisabilityTv2)
        TextView myOrderListItemRevisabilityTv2;
        @Bind(R.id.myOrderListItemCancelLlay)
        LinearLayout myOrderListItemCancelLlay;
        @Bind(R.id.myOrderListItemPayLlay)
        LinearLayout myOrderListItemPayLlay;
        @Bind(R.id.myOrderListItemLlay)
        LinearLayout myOrderListItemLlay;
        @Bind(R.id.myOrderListItemStateIv)
        ImageView myOrderListItemStateIv;
        @Bind(R.id.myOrderListItemStateTv)
        TextView myOrderListItemStateTv;

        /**
         * The whole row view, kept so initWeight can put a click listener on the row itself.
         */
        View contentView;

        ViewHolder4(View items) {
            ButterKnife.bind(this, items);
            contentView = items;
        }

        @Override
        public void initWeight(final int position) {
            OrderListItemDataEntity itemDataEntity = getItem(position);
            // The plain amount is set first. Every listed status overwrites it with the ￥ and 元
            // form, so the raw value stays only for a status outside 0, 1, 5 and 6.
            myOrderListItemAmountTv.setText(getItem(position).amount + "");
            String strForPay = "￥";
            // "0" shows the amount, pay and cancel. "1" hides all three and writes 已付款 into both
            // labels. "5" and "6" show the amount but neither button.
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {//状态：0 未付款；1 已付款；5 已取消；6 已退款
                case "0"://未支付
                    myOrderListItemRevisabilityTv1.setText(R.string.waitPay);
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.VISIBLE);
                    myOrderListItemCancelLlay.setVisibility(View.VISIBLE);
                    break;
                case "1"://已支付
                    myOrderListItemRevisabilityTv1.setText("已付款");
                    myOrderListItemRevisabilityTv2.setText("已付款");
                    myOrderListItemAmountTv.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.GONE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    break;
                case "5"://取消
                    myOrderListItemRevisabilityTv1.setText("已取消");
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    break;
                case "6"://退款
                    myOrderListItemRevisabilityTv1.setText("已退款");
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + itemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    break;
            }

            // Reading the first item goes through CommonTool.notNullBean. Without items, the
            // duration and date are cleared.
            if (itemDataEntity.items != null && itemDataEntity.items.size() > 0) {
                HomeZhuanjiaInteractBean itemsDataEntity = CommonTool.notNullBean(itemDataEntity.items.get(0));
                DurationDateBean ext = null;
                // ext is parsed as JSON into DurationDateBean. If the first parse throws, the text
                // is cleaned and parsed again: the first regex removes each backslash followed by
                // n, and the second removes every remaining backslash, so an escaped payload like
                // {\"k\":1} becomes {"k":1}. The cleaned text is stored back into
                // itemsDataEntity.ext. A second failure is swallowed and leaves ext null.
                if (!TextUtils.isEmpty(itemsDataEntity.ext)) {
                    try {
                        ext = getGson().fromJson(itemsDataEntity.ext.trim(), DurationDateBean.class);
                        ext = CommonTool.notNullBean(ext);
                    } catch (Exception e) {
                        // 去掉转义字符后重新解析
                        try {
                            Log.d("chen", "initWeight1: "+itemsDataEntity.ext);
                            itemsDataEntity.ext = itemsDataEntity.ext.replaceAll("\\\\n", "");
                            itemsDataEntity.ext = itemsDataEntity.ext.replaceAll("\\\\", "");
                            Log.d("chen", "initWeight2: "+itemsDataEntity.ext);
                            ext = getGson().fromJson(itemsDataEntity.ext, DurationDateBean.class);
                            ext = CommonTool.notNullBean(ext);
                        } catch (Exception e1) {
                        }
                    }
                }
                // When ext is still null, the duration and date views keep whatever they showed
                // before.
                if (ext != null) {
                    // duration is split against "60" by getQuotientAndRemainder, and the two parts
                    // are printed with 分 and 秒; a result pair of 2 and 5 prints 2分5秒.
                    BigDecimal[] appDuration = CommonTool.getQuotientAndRemainder(ext.duration, "60");
                    myOrderListItemDurationTv.setText(appDuration[0] + "分" + appDuration[1] + "秒");
                    // createDate is cut to its first 16 characters when longer; a value of 16
                    // characters or fewer is shown whole.
                    myOrderListItemDateTv.setText(ext.createDate.length() > 16 ? ext.createDate.substring(0, 16) : ext.createDate);
                }
            } else {
                myOrderListItemDurationTv.setText("");
                myOrderListItemDateTv.setText("");
            }

            // Needs a token; without one the click opens InputPhoneActivity instead. With a token
            // it parses the first item's ext again, trying the raw text first and then a copy with
            // newlines, backslash-s pairs and spaces removed. If both parses fail, the click
            // returns without launching anything.
            myOrderListItemPayLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.getToken() != null) {
                        HomeZhuanjiaInteractBean dataEntity = CommonTool.notNullBean(getItem(position).items.get(0));
                        DurationDateBean durationDateBean = null;
                        try {
                            durationDateBean = getGson().fromJson(dataEntity.ext, DurationDateBean.class);
                            durationDateBean = CommonTool.notNullBean(durationDateBean);
                        }catch (Exception e){
                            try {
                                String temp = dataEntity.ext.replaceAll("\\n","");
                                temp = temp.replaceAll("\\\\s","");
                                temp = temp.replaceAll(" ","");
                                durationDateBean = getGson().fromJson(temp, DurationDateBean.class);
                                durationDateBean = CommonTool.notNullBean(durationDateBean);
                            } catch (Exception e1) {
                                return;
                            }
                        }


                        Bundle bundle = new Bundle();
                        // The parsed bean is serialised again with Gson, so the next screen
                        // receives regenerated JSON rather than the stored ext text.
                        bundle.putString(getContext().getString(R.string.orderItems0_ext), getGson().toJson(durationDateBean));
                        bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                        // The unit price comes from the first item's price through BigDecimal and
                        // is sent as a double, while amount is the order total. stringFhrid
                        // carries the item's recordId, not the order id.
                        BigDecimal unitPrice = new BigDecimal(getItem(position).items.get(0).price);
                        bundle.putDouble(getContext().getString(R.string.orderItems0_price), unitPrice.doubleValue());
                        bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                        bundle.putString(getContext().getString(R.string.orderNum), getItem(position).orderNum);
                        bundle.putString(getContext().getString(R.string.createDate), getItem(position).createDate);
                        bundle.putString(getContext().getString(R.string.stringFhrid), getItem(position).items.get(0).recordId);
                        launchActivity(OrderVerifyActivity3.class, bundle);
                    } else {
                        launchActivity(InputPhoneActivity.class);
                    }

                }
            });
            myOrderListItemCancelLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();
                }
            });
            // Opens the detail screen with the status label as currently displayed, then posts the
            // first item as a sticky event tagged with TjZixunDetailsActivity's simple name. A
            // sticky event stays on the bus, so the new screen can still receive it when it
            // registers after this post.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getContext().getString(R.string.orderStatusStr), myOrderListItemRevisabilityTv1.getText().toString());
                    bundle.putString(getContext().getString(R.string.orderNum), getItem(position).orderNum);
                    bundle.putString(getContext().getString(R.string.createDate), getItem(position).createDate);
                    launchActivity(TjZixunDetailsActivity.class, bundle);
                    EventBus.getDefault().postSticky(getItem(position).items.get(0), TjZixunDetailsActivity.class.getSimpleName());
                }
            });

        }
    }

    /**
     * Row for module "610": a lease order. It shows the pickup hospital or delivery address, the
     * lease period and price, the logistics number, and a set of overlapping panels (renew,
     * approval, lease state) chosen from status, overdued and leaseStatus.
     */
    public class ViewHolder5 implements FinalViewHolder {

        @Bind(R.id.myOrderListItemRevisabilityTv1)
        TextView myOrderListItemRevisabilityTv1;
        @Bind(R.id.myOrderListItemRevisabilityTv2)
        TextView myOrderListItemRevisabilityTv2;
        @Bind(R.id.myOrderListItemAmountTv)
        TextView myOrderListItemAmountTv;
        @Bind(R.id.myOrderListItemCancelLlay)
        LinearLayout myOrderListItemCancelLlay;
        @Bind(R.id.myOrderListItemPayLlay)
        LinearLayout myOrderListItemPayLlay;
        @Bind(R.id.myOrderListItemHosNameTv)
        TextView myOrderListItemHosNameTv;
        @Bind(R.id.myOrderListItemBeginEndDateTv)
        TextView myOrderListItemBeginEndDateTv;
        @Bind(R.id.myOrderListItemPriceTv)
        TextView myOrderListItemPriceTv;
        @Bind(R.id.myOrderListItemOverdueClickLlay)
        LinearLayout myOrderListItemOverdueClickLlay;
        @Bind(R.id.myOrderListItemXuzuLlay)
        LinearLayout myOrderListItemXuzuLlay;
        @Bind(R.id.myOrderListItemLogisticsNoTv)
        TextView myOrderListItemLogisticsNoTv;
        @Bind(R.id.myOrderListItemStateIv)
        ImageView myOrderListItemStateIv;
        @Bind(R.id.myOrderListItemStateTv)
        TextView myOrderListItemStateTv;
        @Bind(R.id.myOrderListItemOverdueLlay1)
        LinearLayout myOrderListItemOverdueLlay1;
        @Bind(R.id.myOrderListItemOverdueLlay2)
        LinearLayout myOrderListItemOverdueLlay2;
        @Bind(R.id.myOrderListItemLogisticsNoLlay)
        LinearLayout myOrderListItemLogisticsNoLlay;


        /**
         * The whole row view, used for the row-level click that opens TjZulinDetailsActivity.
         */
        View contentView;

        @Bind(R.id.new_xu_zhu_ll)
        LinearLayout new_xu_zhu_ll;
        @Bind(R.id.place_name)
        TextView placeName;

        /**
         * A format string resource filled with the lease days, the start time and the end time, in
         * that argument order.
         */
        @BindString(R.string._day_begin_end)
        String _day_begin_end;

        ViewHolder5(View items) {
            ButterKnife.bind(this, items);
            contentView = items;

        }

        @Override
        public void initWeight(final int position) {
            OrderListItemDataEntity orderListItemDataEntity = getItem(position);

            // Same raw-amount-first pattern as ViewHolder4; each listed status replaces it with
            // the ￥ and 元 form.
            myOrderListItemAmountTv.setText(getItem(position).amount + "");
            String strForPay = "￥";
            // The renew panel starts hidden on every bind, and only status "1" turns it on. The
            // overdue and leaseStatus branches below may hide it again.
            new_xu_zhu_ll.setVisibility(View.GONE);
            // Matches ViewHolder4's status handling, except that "1" also shows the renew panel
            // and "6" takes its label from R.string.refunded.
            switch (CommonTool.nullToEmpty(orderListItemDataEntity.status)) {
                case "0"://未支付
                    myOrderListItemRevisabilityTv1.setText(R.string.waitPay);
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + orderListItemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.VISIBLE);
                    myOrderListItemCancelLlay.setVisibility(View.VISIBLE);
                    break;
                case "1"://已支付
                    myOrderListItemRevisabilityTv1.setText("已付款");
                    myOrderListItemRevisabilityTv2.setText("已付款");
                    myOrderListItemAmountTv.setText(strForPay + orderListItemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.GONE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    new_xu_zhu_ll.setVisibility(View.VISIBLE);
                    break;
                case "5"://取消
                    myOrderListItemRevisabilityTv1.setText("已取消");
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + orderListItemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    break;
                case "6"://退款
                    myOrderListItemRevisabilityTv1.setText(R.string.refunded);
                    myOrderListItemRevisabilityTv2.setText("实付款:");
                    myOrderListItemAmountTv.setText(strForPay + orderListItemDataEntity.amount + "元");
                    myOrderListItemAmountTv.setVisibility(View.VISIBLE);
                    myOrderListItemPayLlay.setVisibility(View.GONE);
                    myOrderListItemCancelLlay.setVisibility(View.GONE);
                    break;
            }

            // The logistics line shows only when logisticsNo has text.
            if (TextUtils.isEmpty(orderListItemDataEntity.logisticsNo))
                myOrderListItemLogisticsNoLlay.setVisibility(View.GONE);
            else {
                myOrderListItemLogisticsNoLlay.setVisibility(View.VISIBLE);
                myOrderListItemLogisticsNoTv.setText(orderListItemDataEntity.logisticsNo);
            }
            if (getItem(position).items != null && getItem(position).items.size() > 0) {
                HomeZhuanjiaInteractBean bean = CommonTool.notNullBean(getItem(position).items.get(0));
                // A non-empty configureAddr marks a delivery order, labelled 收货地址 with that
                // address. Otherwise the row is labelled 领取医院 and shows the hospital name.
                if(!bean.configureAddr.isEmpty()){
                    placeName.setText("收货地址：");
                    myOrderListItemHosNameTv.setText(bean.configureAddr);
                }else {
                    placeName.setText("领取医院：");
                    myOrderListItemHosNameTv.setText(bean.hospitalName);
                }

                // The lease days, start time and end time fill the three slots of _day_begin_end.
                myOrderListItemBeginEndDateTv.setText(String.format(_day_begin_end, bean.leaseDays,//期限
                        bean.leaseStartTime, bean.leaseEndTime));
                myOrderListItemPriceTv.setText(bean.leasePrice + "元");
                // The renew-on-expiry panel (Xuzu) starts hidden on each bind; only the overdue
                // branch below can show it.
                myOrderListItemXuzuLlay.setVisibility(View.GONE);

                //判断是否过期
                if (TextUtils.equals("1", bean.overdued)) {
                    // For an overdue lease, the choice reads the header label the status switch
                    // just wrote, so this block must stay after that switch. A paid order (label
                    // 已付款) with leaseStatus "4" shows the renew panel, and any other leaseStatus
                    // shows the approval panel. An order whose label is anything else shows the
                    // normal state panel.
                    if (myOrderListItemRevisabilityTv1.getText().toString().equals("已付款")) {
                        if (bean.leaseStatus.equals("4")) {
                            myOrderListItemXuzuLlay.setVisibility(View.VISIBLE);//显示我要续租
                            new_xu_zhu_ll.setVisibility(View.GONE);
                        } else {//过期
                            myOrderListItemOverdueLlay1.setVisibility(View.GONE);
                            myOrderListItemOverdueLlay2.setVisibility(View.VISIBLE);//显示 审批中
                            new_xu_zhu_ll.setVisibility(View.GONE);

                        }
                    } else {
                        myOrderListItemOverdueLlay1.setVisibility(View.VISIBLE);//显示  租凭中 已退货 已归还
                        myOrderListItemOverdueLlay2.setVisibility(View.GONE);//隐藏 审批中

                    }

                }

                else {
                    // Not overdue: the normal panel shows, the approval panel hides, and the state
                    // text starts hidden until leaseStatus decides.
                    myOrderListItemOverdueLlay1.setVisibility(View.VISIBLE);//显示 租凭中 已退货 已归还
                    myOrderListItemOverdueLlay2.setVisibility(View.GONE);//隐藏 审批中
                    myOrderListItemStateTv.setVisibility(View.GONE);
                    // leaseStatus "1" hides the icon and shows the state text only when the label
                    // is not 已取消 and the pay strip is GONE, which after the switch above means
                    // status "1" or "6". "2" and "3" show the receive or return icon, and "3" also
                    // removes the renew panel. Other values leave the state image as it was.
                    switch (bean.leaseStatus) {//租赁状态：0=未支付 1=租赁中 2=已退货3=已归还
                        case "1":
                            myOrderListItemStateIv.setVisibility(View.GONE);

                            if (!myOrderListItemRevisabilityTv1.getText().toString().equals("已取消")) {
                                switch (myOrderListItemPayLlay.getVisibility()) {
                                    case View.GONE:
                                        myOrderListItemStateTv.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                            break;
                        case "2":
                            myOrderListItemStateIv.setVisibility(View.VISIBLE);
                            LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_receive, myOrderListItemStateIv);
                            break;
                        case "3":
                            myOrderListItemStateIv.setVisibility(View.VISIBLE);
                            new_xu_zhu_ll.setVisibility(View.GONE);
                            LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.icon_return, myOrderListItemStateIv);
                            break;
                    }

                }

            } else {
                // Without items, the address, period and price are cleared so a recycled row shows
                // nothing from its previous order.
                myOrderListItemHosNameTv.setText("");
                myOrderListItemBeginEndDateTv.setText("");
                myOrderListItemPriceTv.setText("");
            }


            // A deposit of exactly 0 adds deposit_state "0", and an empty configureAddr on the
            // first item adds type_state "3". Otherwise neither key is added, and the order id and
            // amount are always sent.
            myOrderListItemPayLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (getItem(position).deposit == 0) {
                        bundle.putString(getContext().getString(R.string.deposit_state), "0");//为0时不显示押金
                    }
                    if (TextUtils.isEmpty(getItem(position).items.get(0).configureAddr)) {
                        bundle.putString(getContext().getString(R.string.type_state), "3");//为3时不显示配送地址
                    }

                    bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                    bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                    launchActivity(OrderVerifyActivity2.class, bundle);
                }
            });
            myOrderListItemCancelLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();
                }
            });
            // Both this overdue panel and new_xu_zhu_ll open OrderVerifyActivity2 with the order
            // id under a key built from the class's simple name plus "_valId", and fromActivity
            // set to 2.
            myOrderListItemOverdueClickLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(OrderVerifyActivity2.class.getSimpleName() + "_valId", getItem(position).orderId);
                    bundle.putInt(getContext().getString(R.string.fromActivity), 2);
                    launchActivity(OrderVerifyActivity2.class, bundle);
                }
            });
            myOrderListItemStateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens OrderVerifyActivity2 with only isFromHome set to true; no order id or
                    // amount is passed from this row.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromHome", true);//租赁中：查看设备
                    launchActivity(OrderVerifyActivity2.class, bundle);
                }
            });
            new_xu_zhu_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(OrderVerifyActivity2.class.getSimpleName() + "_valId", getItem(position).orderId);
                    bundle.putInt(getContext().getString(R.string.fromActivity), 2);
                    launchActivity(OrderVerifyActivity2.class, bundle);
                }
            });
            // Passes the displayed status label, the order id under recordId, the deposit and the
            // logistics number. configureAddr is added only when the order has items.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getContext().getString(R.string.orderStatusStr), myOrderListItemRevisabilityTv1.getText().toString());
                    bundle.putString(getContext().getString(R.string.recordId), getItem(position).orderId);
                    bundle.putDouble(getContext().getString(R.string.deposit_price), getItem(position).deposit);
                    bundle.putString(TjZulinDetailsActivity.class.getSimpleName() + "_logisticsNo", getItem(position).logisticsNo);
                    if (getItem(position).items != null && getItem(position).items.size() > 0) {
                        HomeZhuanjiaInteractBean bean = CommonTool.notNullBean(getItem(position).items.get(0));
                        bundle.putString(getContext().getString(R.string.configureAddr), bean.configureAddr);
                    }
                    launchActivity(TjZulinDetailsActivity.class, bundle);
                }
            });

        }

    }

    /**
     * Row for module "330": a doctor card with a service end date. It works like ViewHolder3 but
     * has no refund or extend handling, and its overdue flag swaps two panels.
     */
    public class ViewHolder6 implements FinalViewHolder {
        @Bind(R.id.OnceAgain_TV)
        TextView OnceAgain_TV;
        @Bind(R.id.doctor_service_long_time_tv)
        TextView doctor_service_long_time;
        @Bind(R.id.linearLayout_one)
        LinearLayout linearLayout_one;
        @Bind(R.id.CancelOrder_LL)
        LinearLayout mCancelOrder_LL;
        @Bind(R.id.DoctorHospitalNameAndServices_TV)
        TextView mDoctorHospitalNameAndServices_TV;
        @Bind(R.id.DoctorName_TV)
        TextView mDoctorName_TV;
        @Bind(R.id.DoctorPosition_TV)
        TextView mDoctorPosition_TV;
        @Bind(R.id.GoPay_LL)
        LinearLayout mGoPay_LL;
        @Bind(R.id.InquiryDoctorPhoto_ENIV)
        ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;
        @Bind(R.id.PayMoney_TV)
        TextView mPayMoney_TV;
        @Bind(R.id.WaitingPayMoney_TV)
        TextView mWaitingPayMoney_TV;
        @Bind(R.id.myOrderListItemLlay)
        LinearLayout myOrderListItemLlay;
        @Bind(R.id.relativelayout_one)
        RelativeLayout relativelayout_one;

        ViewHolder6(View items) {
            ButterKnife.bind(this, items);
        }

        @Override
        public void initWeight(final int position) {
            String strForPay = "￥";
            final OrderListItemDataEntity itemDataEntity = getItem(position);
            // Handles only "0", "1" and "5"; any other status leaves the labels and buttons as
            // last set. For "1", the amount line is rewritten only when the module is "330".
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {
                case "0"://未支付
                    mWaitingPayMoney_TV.setText(R.string.waitPay);
                    mPayMoney_TV.setText("实付款:");
                    mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.VISIBLE);
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("去付款");
                    break;
                case "1"://已付款
                    mWaitingPayMoney_TV.setText("已付款");
                    if (itemDataEntity.module.equals("330")) {
                        mPayMoney_TV.setText("实付款:");
                        mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    }
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    break;
                case "5"://取消
                    mWaitingPayMoney_TV.setText("已取消");
                    mPayMoney_TV.setText("实付款:");
                    mPayMoney_TV.append(strForPay + itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    break;
            }

            final HomeZhuanjiaInteractBean itemsDataEntity;
            if (itemDataEntity.items != null && itemDataEntity.items.size() > 0)
                itemsDataEntity = itemDataEntity.items.get(0);
            else
                itemsDataEntity = null;
            if (itemsDataEntity != null) {
                // A finished session turns the pay strip into re-buy and the header into 已完成.
                // Unlike ViewHolder3, no status check is made here, and the amount line has no
                // colon after 实付款.
                if (CommonTool.nullToEmpty(itemsDataEntity.sessionStatus).equals("1")) {
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("再次购买");
                    mWaitingPayMoney_TV.setText("已完成");
                    mPayMoney_TV.setText("实付款" + strForPay + itemDataEntity.amount + "元");
                }
                mDoctorName_TV.setText(CommonTool.nullToEmpty(itemsDataEntity.doctorName));
                mDoctorPosition_TV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemsDataEntity.office))
                    mDoctorPosition_TV.setVisibility(View.GONE);
                else
                    mDoctorPosition_TV.setText(itemsDataEntity.office);

                // Same space-prefixed department join as the other doctor cards.
                String departmentName = "";
                if (itemsDataEntity.departments != null) {
                    for (DoctorDepartmentsEntity doctorDepartmentsEntity : itemsDataEntity.departments) {
                        departmentName += (" " + CommonTool.nullToEmpty(doctorDepartmentsEntity.departmentName));
                    }
                }
                mDoctorHospitalNameAndServices_TV.setText(CommonTool.nullToEmpty(itemsDataEntity.hospitalName) + departmentName);
                // serviceEndDate is shown exactly as received, with no formatting.
                doctor_service_long_time.setText(itemsDataEntity.serviceEndDate);
                // The same gender rule as ViewHolder3 picks the circular placeholder and error
                // icon: "1" or missing uses the male icon, and any other value the female icon.
                ImageParam imageParam = new ImageParam(0, ImageParam.Type.Circle);
                if (itemsDataEntity.gender != null) {
                    if (itemsDataEntity.gender.equals("1")) {
                        imageParam.defaultImageResId = R.drawable.icon_male_doctor;
                        imageParam.errorImageResId = R.drawable.icon_male_doctor;
                    } else {
                        imageParam.defaultImageResId = R.drawable.icon_woman_doctor;
                        imageParam.errorImageResId = R.drawable.icon_woman_doctor;
                    }
                } else {
                    imageParam.defaultImageResId = R.drawable.icon_male_doctor;
                    imageParam.errorImageResId = R.drawable.icon_male_doctor;
                }

                VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + itemsDataEntity.avatarUrl, mInquiryDoctorPhoto_ENIV, imageParam);

                // 服务已过期时切换显示区域
                if ("1".equals(itemsDataEntity.overdued)) {
                    // overdued "1" shows relativelayout_one and hides linearLayout_one; any other
                    // value does the reverse. With no items, neither panel is touched.
                    relativelayout_one.setVisibility(View.VISIBLE);
                    linearLayout_one.setVisibility(View.GONE);
                } else {
                    relativelayout_one.setVisibility(View.GONE);
                    linearLayout_one.setVisibility(View.VISIBLE);
                }
            }
            //去付款
            mGoPay_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same re-buy-or-pay split as ViewHolder3. The pay bundle always carries the
                    // fixed subject and description 购买私人医生, and the doctor id and name are null
                    // when there are no items.
                    if (itemsDataEntity != null && CommonTool.nullToEmpty(itemsDataEntity.sessionStatus).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.KEY_DOCTOR_ID, itemsDataEntity.recordId.split(":")[1]);
                        launchActivity(InquiryDoctorDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                        bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                        bundle.putDouble(getContext().getString(R.string.orderItems0_price), getItem(position).amount);
                        bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                        bundle.putString(getContext().getString(R.string.module), getItem(position).module);
                        bundle.putString(getContext().getString(R.string.currency), getItem(position).currency);
                        bundle.putString("doctorid", itemsDataEntity != null ? itemsDataEntity.doctorId : null);
                        bundle.putString("name", itemsDataEntity != null ? itemsDataEntity.doctorName : null);
                        bundle.putString(getContext().getString(R.string.subject), "购买私人医生");
                        bundle.putString(getContext().getString(R.string.description), "购买私人医生");
                        launchActivity(OrderVerifyActivity.class, bundle);
                    }
                }
            });
            //取消订单
            mCancelOrder_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();
                }
            });
            // Status "1" opens InquiryOrderDetailsActivity with the order id and the amount as a
            // string. Any other non-null status shows 请先支付, and a null status ignores the click.
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDataEntity.status != null) {
                        if (itemDataEntity.status.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                            bundle.putString("price", itemDataEntity.amount + "");
                            launchActivity(InquiryOrderDetailsActivity.class, bundle);
                        } else {
                            showToast("请先支付");
                        }
                    }
                }
            });
            // Opens the order details without a status check; this panel is shown only for rows
            // with overdued "1".
            relativelayout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                    bundle.putString("price", itemDataEntity.amount + "");
                    launchActivity(InquiryOrderDetailsActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Row for module "350": a medicine order whose name, receiver and address come from JSON in
     * the first item's ext. It has a logistics entry for paid orders and a pay block for unpaid
     * ones.
     */
    public class ViewHolder7 implements FinalViewHolder {
        @Bind(R.id.item_7_image)
        ImageView item7Image;
        @Bind(R.id.item_7_state_image)
        ImageView item7StateImage;
        @Bind(R.id.item_7_states)
        TextView item7States;
        @Bind(R.id.item_7_m_name)
        TextView item7MName;
        @Bind(R.id.item_7_user_name)
        TextView item7UserName;
        @Bind(R.id.item_7_addr)
        TextView item7Addr;
        @Bind(R.id.item_7_tips)
        TextView item7Tips;
        @Bind(R.id.item_7_logistical)
        TextView item7Logistical;
        @Bind(R.id.wuLiuLL)
        RelativeLayout wuLiuLL;
        @Bind(R.id.payMoneyTv)
        TextView payMoneyTv;
        @Bind(R.id.GoPay_LL)
        LinearLayout mGoPay_LL;
        @Bind(R.id.CancelOrder_LL)
        LinearLayout mCancelOrder_LL;
        @Bind(R.id.OnceAgain_TV)
        TextView OnceAgain_TV;
        @Bind(R.id.PayMoney_TV)
        TextView PayMoney_TV;
        @Bind(R.id.gotoPayLL)
        LinearLayout gotoPayLL;
        @Bind(R.id.myOrderListItemLlay)
        RelativeLayout myOrderListItemLlay;

        ViewHolder7(View items) {
            ButterKnife.bind(this, items);

        }

        @Override
        public void initWeight(final int position) {

            final OrderListItemDataEntity itemDataEntity = getItem(position);

            // "0" shows the pay block (gotoPayLL) with the amount and no currency mark, and hides
            // the logistics block. "1" shows the logistics block with the amount plus 元 in
            // payMoneyTv. "5" hides both blocks.
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {
                case "0"://未支付
                    item7States.setText(R.string.waitPay);
                    PayMoney_TV.setText("实付款:");
                    PayMoney_TV.append("" + itemDataEntity.amount);
                    mCancelOrder_LL.setVisibility(View.VISIBLE);
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("去付款");
                    wuLiuLL.setVisibility(View.GONE);
                    gotoPayLL.setVisibility(View.VISIBLE);

                    break;
                case "1"://已付款
                    item7States.setText("已付款");
                    payMoneyTv.setText("实付款:");
                    payMoneyTv.append(itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    wuLiuLL.setVisibility(View.VISIBLE);
                    gotoPayLL.setVisibility(View.GONE);

                    // For paid orders, extend replaces 已付款 with a sub-state: "1" gives 已提交, "2"
                    // gives 已收货 and shows the state image, "3" gives 审方失败, "4" gives 交易失败, and
                    // anything else, including a missing value, gives 处理中.
                    switch (CommonTool.nullToEmpty(itemDataEntity.extend)) {
                        case "1":
                            item7States.setText("已提交");
                            break;
                        case "2":
                            item7States.setText("已收货");
                            item7StateImage.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            item7States.setText("审方失败");
                            break;
                        case "4":
                            item7States.setText("交易失败");
                            break;
                        default:
                            item7States.setText("处理中");
                            break;
                    }

                    break;
                case "5"://取消
                    item7States.setText("已取消");
                    PayMoney_TV.setText("实付款:");
                    PayMoney_TV.append("" + itemDataEntity.amount);

                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    wuLiuLL.setVisibility(View.GONE);
                    gotoPayLL.setVisibility(View.GONE);

                    break;
            }
            // ext has every backslash removed with a literal replace (not a regex) before parsing.
            // A parse failure is swallowed and leaves the bean null, in which case the name,
            // receiver and address views keep their earlier text.
            LogisticsInfosBean logisticsInfosBean = null;
            if (itemDataEntity.items != null && itemDataEntity.items.size() != 0) {
                if (!TextUtils.isEmpty(itemDataEntity.items.get(0).ext)) {
                    try {
                        logisticsInfosBean = getGson().fromJson(itemDataEntity.items.get(0).ext.replace("\\", "")
                                , LogisticsInfosBean.class);
                    } catch (Exception e) {
                    }
                }
            }

            if (logisticsInfosBean != null) {
                // A medicine name longer than 10 characters is cut to its first 9; for example, a
                // 12-character name shows 9 characters, and a name of exactly 10 shows whole.
                item7MName.setText(logisticsInfosBean.getMedicineName().length() > 10 ? logisticsInfosBean.getMedicineName().substring(0, 9) : logisticsInfosBean.getMedicineName());
                item7UserName.setText("收货人：" + logisticsInfosBean.getUserName());
                item7Addr.setText(logisticsInfosBean.getAddress());
            }

            //去付款
            mGoPay_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the standard order bundle with quantity 1, the order amount as both
                    // price and total, and the fixed subject and description 在线配送药品. The doctor
                    // name and id come from the first item, or are null without items.
                    Bundle bundle = new Bundle();
                    bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                    bundle.putDouble(getContext().getString(R.string.orderItems0_price), getItem(position).amount);
                    bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                    bundle.putString(getContext().getString(R.string.module), getItem(position).module);
                    bundle.putString(getContext().getString(R.string.currency), getItem(position).currency);
                    bundle.putString(getContext().getString(R.string.subject), "在线配送药品");
                    bundle.putString(getContext().getString(R.string.description), "在线配送药品");
                    bundle.putString("name", itemDataEntity.items != null && itemDataEntity.items.size() > 0 ? itemDataEntity.items.get(0).doctorName : null);
                    bundle.putString("doctorid", itemDataEntity.items != null && itemDataEntity.items.size() > 0 ? itemDataEntity.items.get(0).doctorId : null);
                    launchActivity(OrderVerifyActivity.class, bundle);

                }
            });
            //取消订单
            mCancelOrder_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm dialog as the other rows; only state 2 sends method_OrderCancel
                    // for the order at position.
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();

                }
            });
            // Only paid orders open MedicSelfOrderDetailsActivity, with the order's pharmacy name,
            // address and module passed along; other statuses ignore the click.
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemDataEntity.status.equals("1") && !itemDataEntity.status.equals("0")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                        bundle1.putString("name", itemDataEntity.pharmacyName);
                        bundle1.putString("address", itemDataEntity.pharmacyAddress);
                        bundle1.putString("module", itemDataEntity.module);
                        launchActivity(MedicSelfOrderDetailsActivity.class, bundle1);

                    }
                }
            });
            item7Logistical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MedicLogisticDetailsActivity with the order id and the raw extend
                    // value; no status check is made at click time.
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                    bundle.putString("extend", itemDataEntity.extend);
                    launchActivity(MedicLogisticDetailsActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Row for module "353". It follows ViewHolder7's pattern with the item_8 ids, but the header
     * stays 已付款 for paid orders, and the name and address come from the order's pharmacy fields
     * rather than from ext.
     */
    public class ViewHolder8 implements FinalViewHolder {

        @Bind(R.id.item_8_image)
        ImageView item7Image;
        @Bind(R.id.item_8_state_image)
        ImageView item7StateImage;
        @Bind(R.id.item_8_states)
        TextView item7States;
        @Bind(R.id.item_8_m_name)
        TextView item7MName;
        @Bind(R.id.item_8_user_name)
        TextView item7UserName;
        @Bind(R.id.item_8_addr)
        TextView item7Addr;
        @Bind(R.id.item_8_tips)
        TextView item7Tips;
        @Bind(R.id.item_8_logistical)
        TextView item7Logistical;
        @Bind(R.id.wuLiuLL)
        RelativeLayout wuLiuLL;
        @Bind(R.id.payMoneyTv)
        TextView payMoneyTv;
        @Bind(R.id.GoPay_LL)
        LinearLayout mGoPay_LL;
        @Bind(R.id.CancelOrder_LL)
        LinearLayout mCancelOrder_LL;
        @Bind(R.id.OnceAgain_TV)
        TextView OnceAgain_TV;
        @Bind(R.id.PayMoney_TV)
        TextView PayMoney_TV;
        @Bind(R.id.gotoPayLL)
        LinearLayout gotoPayLL;
        @Bind(R.id.myOrderListItemLlay)
        RelativeLayout myOrderListItemLlay;

        ViewHolder8(View items) {
            ButterKnife.bind(this, items);

        }

        @Override
        public void initWeight(final int position) {

            final OrderListItemDataEntity itemDataEntity = getItem(position);

            // Same three-way split as ViewHolder7: "0" shows the pay block, "1" shows the
            // logistics block with the amount plus 元, and "5" hides both. There is no extend
            // sub-state here.
            switch (CommonTool.nullToEmpty(itemDataEntity.status)) {
                case "0"://未支付
                    item7States.setText(R.string.waitPay);
                    PayMoney_TV.setText("实付款:");
                    PayMoney_TV.append("" + itemDataEntity.amount);
                    mCancelOrder_LL.setVisibility(View.VISIBLE);
                    mGoPay_LL.setVisibility(View.VISIBLE);
                    OnceAgain_TV.setText("去付款");
                    wuLiuLL.setVisibility(View.GONE);
                    gotoPayLL.setVisibility(View.VISIBLE);

                    break;
                case "1"://已付款
                    item7States.setText("已付款");
                    payMoneyTv.setText("实付款:");
                    payMoneyTv.append(itemDataEntity.amount + "元");
                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    wuLiuLL.setVisibility(View.VISIBLE);
                    gotoPayLL.setVisibility(View.GONE);

                    break;
                case "5"://取消
                    item7States.setText("已取消");
                    PayMoney_TV.setText("实付款:");
                    PayMoney_TV.append("" + itemDataEntity.amount);

                    mCancelOrder_LL.setVisibility(View.GONE);
                    mGoPay_LL.setVisibility(View.GONE);
                    wuLiuLL.setVisibility(View.GONE);
                    gotoPayLL.setVisibility(View.GONE);

                    break;
            }

            // Set on every bind whatever the status, directly from the order rather than from its
            // items.
            item7MName.setText("药房名：" + itemDataEntity.pharmacyName);
            item7Addr.setText(itemDataEntity.pharmacyAddress);

            //去付款
            mGoPay_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order bundle and fixed 在线配送药品 subject and description as ViewHolder7's
                    // pay button.
                    Bundle bundle = new Bundle();
                    bundle.putInt(getContext().getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getContext().getString(R.string.orderItems0_recordId), getItem(position).orderId);
                    bundle.putDouble(getContext().getString(R.string.orderItems0_price), getItem(position).amount);
                    bundle.putDouble(getContext().getString(R.string.amount), getItem(position).amount);
                    bundle.putString(getContext().getString(R.string.module), getItem(position).module);
                    bundle.putString(getContext().getString(R.string.currency), getItem(position).currency);
                    bundle.putString(getContext().getString(R.string.subject), "在线配送药品");
                    bundle.putString(getContext().getString(R.string.description), "在线配送药品");
                    bundle.putString("name", itemDataEntity.items != null && itemDataEntity.items.size() > 0 ? itemDataEntity.items.get(0).doctorName : null);
                    bundle.putString("doctorid", itemDataEntity.items != null && itemDataEntity.items.size() > 0 ? itemDataEntity.items.get(0).doctorId : null);
                    launchActivity(OrderVerifyActivity.class, bundle);

                }
            });
            //取消订单
            mCancelOrder_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm dialog; only state 2 sends the cancel request.
                    DialogUtil.showCommonDialog1(getContext(), "取消订单?", "取消", "确定", new CommonDialogListener() {
                        @Override
                        public void onCommonComplete(int state) {
                            switch (state) {
                                case 2:
                                    method_OrderCancel(CommonUtil.getToken(), getItem(position).orderId);
                                    break;
                            }
                        }
                    }).show();

                }
            });
            myOrderListItemLlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status "1" opens MedicSelfOrderDetailsActivity with the pharmacy name,
                    // address and module; any other status ignores the click.
                    if (itemDataEntity.status.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.KEY_ORDER_ID, itemDataEntity.orderId);
                        bundle.putString("name", itemDataEntity.pharmacyName);
                        bundle.putString("address", itemDataEntity.pharmacyAddress);
                        bundle.putString("module", itemDataEntity.module);
                        launchActivity(MedicSelfOrderDetailsActivity.class, bundle);

                    }
                }
            });
        }
    }


    /**
     * Sends the cancel as a GET, with token and orderId as query parameters built by buildGetUrl.
     * The token is passed as CommonUtil.getToken returned it.
     */
    private void method_OrderCancel(String token, String orderId) {

        ApiParams params = new ApiParams();
        params.with("token", token);
        params.with("orderId", orderId);
        LogUtils.e(params);
        // Any response that reaches onResponse counts as success, without the body being read: it
        // shows the 取消成功 toast and calls orderActivity.onResume() directly to rerun the activity's
        // resume logic. On error, the url and message are only logged, and the user sees no
        // message.
        VolleyUtil.get1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/doctor/api/order/cancel", params), getContext(), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String result) {
                LogUtils.e(url);
                LogUtils.e(result);
                showToast("取消成功");
                orderActivity.onResume();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                LogUtils.e(error.getMessage());
            }
        });

    }

}
