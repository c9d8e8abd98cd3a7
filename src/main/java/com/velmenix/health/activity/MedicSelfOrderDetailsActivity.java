/*
 * Shows one medicine order fetched from the server by the order id passed in the launching intent,
 * and provides helpers that open an external map app for navigation. initWeight reads the id and
 * starts initOrderData, whose response callback parses the JSON into DrugInfoBean. That callback
 * fills the shared list adapter and the bound views. The first order item and the order module
 * code decide which rows are visible and which status text and hint are shown. goGaoDe tries one
 * map package, then startBaiduMap tries a second and shows a toast if neither is found.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.MedicSampleAdapter;
import com.velmenix.health.bean.DrugInfoBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DataTime;
import com.velmenix.health.utils.StringUtil;
import com.velmenix.health.widget.CustomListView;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 药品订单详情
 */
public class MedicSelfOrderDetailsActivity extends FinalActivity {

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.medic_logistic_OrderNumTv)
    TextView medicLogisticOrderNumTv;
    @Bind(R.id.medic_logistic_OrderStatusTv)
    TextView medicLogisticOrderStatusTv;
    /**
     * Filled with the pharmacy name in both pickup-style branches, module 353 and provider
     * RECEIVER_SELF_HELP.
     */
    @Bind(R.id.medic_logistic_logi_num)
    TextView medicLogisticLogiNum;//药店名字
    /**
     * Filled with the pharmacy address in the same two branches as medicLogisticLogiNum.
     */
    @Bind(R.id.medic_logistic_username)
    TextView medicLogisticUsername;//药店地址
    @Bind(R.id.medic_logistic_addr)
    TextView mMedicLogisticAddr;
    @Bind(R.id.medic_logistic_pay_methods)
    TextView medicLogisticPayMethods;
    @Bind(R.id.medic_listview)
    CustomListView medicListview;
    @Bind(R.id.Tv_Order_tiShi)
    TextView mTv_Order_tiShi;
    @Bind(R.id.Tv_pagerName)
    TextView mTv_pagerName;
    @Bind(R.id.Tv_Order_kefuPhone)
    TextView mTv_Order_kefuPhone;
    /**
     * Becomes visible only in the module 350 branch, when the first item has a logistics number.
     */
    @Bind(R.id.Ll_WuLiuDanHao)
    LinearLayout mLl_WuLiuDanHao;
    @Bind(R.id.medic_logistic_WLNumTv)
    TextView mMedic_logistic_WLNumTv;//运单号
    @Bind(R.id.Ll_ShouHuoRen)
    LinearLayout mLl_ShouHuoRen;//收货人
    @Bind(R.id.Ll_YaoDian)
    LinearLayout mLl_YaoDian;//药店
    @Bind(R.id.Ll_YaoDianDiZhi)
    LinearLayout mLl_YaoDianDiZhi;//药店地址

    @Bind(R.id.Ll_ShouHuoDiZhi)
    LinearLayout mLl_ShouHuoDiZhi;//收货人地址
    @Bind(R.id.Ll_ShouHuoDianHua)
    LinearLayout mLl_ShouHuoDianHua;//收货人手机号
    @Bind(R.id.medic_logistic_name)
    TextView mMedic_logistic_name;//收货人名字
    @Bind(R.id.medic_logistic_phone)
    TextView mMedic_logistic_phone;//收货人手机号
    /**
     * Shown for modules 353 and 350 and hidden for both provider values under 354/355; it is left
     * untouched otherwise.
     */
    @Bind(R.id.Ll_Order_layout)
    LinearLayout mLl_Order_layout;


    /**
     * Created in initWeight and given the whole parsed bean in the response callback through
     * setDrugData.
     */
    private MedicSampleAdapter mAdapter;
    private DrugInfoBean mDrugInfoBean;
    private String OrderId;
    private String OrderNum;
    /**
     * Result of the DataTime conversion of the creation date. It stays null if that conversion
     * throws ParseException, and it is only read in the audit "1" hint.
     */
    private String creatTime;
    /**
     * Pharmacy coordinates are kept as strings and assigned only in the module 353 branch; in
     * every other case both stay null.
     */
    private String mLatitude;
    private String mLongitude;
    private String address;
    private String name;
    /**
     * Read from the first item's ext JSON. It stays null when the key is missing, because
     * getString throws and the exception is caught.
     */
    private String newLogisticsProvider ;
    /**
     * Module code from the response that picks the display branch: 353, 350, or 354/355.
     */
    private String mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medic_self_order_detail);
    }

    @Override
    public void initWeight() {
        OrderId =  getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        if (!TextUtils.isEmpty(OrderId)){
            initOrderData();
        }
        mAdapter = new MedicSampleAdapter(this);
        medicListview.setAdapter(mAdapter);

    }

    /**
     * Sends a GET request to findById with orderId and the token from CommonUtil, and does all
     * rendering inside the onResponse callback.
     */
    private void initOrderData() {
        ApiParams mApiParams = new ApiParams();
        mApiParams.with("orderId" , OrderId);
        mApiParams.with("token" , CommonUtil.getToken());
        getRequest("http://hospital.example:8686/doctor/api/order/findById",mApiParams, new VolleyUtil.HttpCallback() {
            // Failures are ignored, so on a network error the screen keeps whatever the layout
            // shows by default.
            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }

            @Override
            public void onResponse(String url, String response) {
                // Gson maps the raw response body onto DrugInfoBean; getData() being null is
                // treated below as a server-side failure.
                mDrugInfoBean = WishCloudApplication.getInstance().getGson().fromJson(response.toString(), DrugInfoBean.class);
                if (mDrugInfoBean != null && mDrugInfoBean.getData()!=null ){
                    OrderNum = mDrugInfoBean.getData().getOrderNum();
                    medicLogisticOrderNumTv.setText(OrderNum);
                    // The amount is concatenated with the yuan suffix, so an amount of 25.0 is
                    // shown as "25.0元".
                    medicLogisticPayMethods.setText(mDrugInfoBean.getData().getAmount()+"元");

                    String time = mDrugInfoBean.getData().getCreateDate();
                    try {
                        creatTime = DataTime.getStringOrTimeAddTwo(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mAdapter.setDrugData(mDrugInfoBean);

                    // Only the first item is used to drive the display; getItems() must be
                    // non-null here or isEmpty throws.
                    if (!mDrugInfoBean.getData().getItems().isEmpty() && mDrugInfoBean.getData().getItems().get(0) != null){
                        org.json.JSONObject json = null;
                        try {
                            // ext holds a JSON string. getString throws JSONException on a missing
                            // key, so a missing "address" leaves the name already set and skips
                            // both address and phone.
                            json = new org.json.JSONObject(mDrugInfoBean.getData().getItems().get(0).getExt());
                            //收货人姓名手机号地址
                            mMedic_logistic_name.setText(json.getString("userName"));
                            mMedicLogisticAddr.setText(json.getString("address"));
                            mMedic_logistic_phone.setText(json.getString("phone"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // ext is parsed again in a separate try so that a missing receiver key
                            // cannot prevent newLogisticsProvider from being read.
                            json = new org.json.JSONObject(mDrugInfoBean.getData().getItems().get(0).getExt());
                            //配送方式

                            newLogisticsProvider  = json.getString("newLogisticsProvider");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //审核状态
                        String auditStatus = mDrugInfoBean.getData().getItems().get(0).getAuditStatus();

                        //取药状态(配送状态)
                        String takeStatus = mDrugInfoBean.getData().getItems().get(0).getTakeStatus();

                        //订单状态
                        String status = mDrugInfoBean.getData().getStatus();

                        // A switch on a null String throws NullPointerException, so null or empty
                        // values become "0". For example, a null auditStatus then matches case "0"
                        // and shows the pending status.
                        if (StringUtil.isEmpty(auditStatus)){
                            auditStatus = "0";//防止空指针异常
                        }
                        if (StringUtil.isEmpty(takeStatus)){
                            takeStatus = "0";//防止空指针异常
                        }
                        if (StringUtil.isEmpty(status)){
                            status = "0";//防止空指针异常
                        }

                        // Module, pharmacy name and pharmacy address are stored in fields so the
                        // branches below and the click handler can use them.
                        mType = mDrugInfoBean.getData().getModule();
                        name = mDrugInfoBean.getData().getPharmacyName();
                        address = mDrugInfoBean.getData().getPharmacyAddress();

                        // The pharmacy rows are shown and the receiver rows hidden, and the
                        // service phone line becomes INVISIBLE rather than GONE, so it still takes
                        // up space.
                        if ("353".equals(mType)){//到药店自提
                            mLatitude = mDrugInfoBean.getData().getPharmacyLatitude();
                            mLongitude = mDrugInfoBean.getData().getPharmacyLongitude();

                            mLl_Order_layout.setVisibility(View.VISIBLE);
                            mTv_Order_kefuPhone.setVisibility(View.INVISIBLE);
                            mTv_pagerName.setText("药店取药");
                            mLl_WuLiuDanHao.setVisibility(View.GONE);
                            mLl_ShouHuoRen.setVisibility(View.GONE);

                            mLl_YaoDian.setVisibility(View.VISIBLE);
                            mLl_YaoDianDiZhi.setVisibility(View.VISIBLE);

                            mLl_ShouHuoDiZhi.setVisibility(View.GONE);
                            mLl_ShouHuoDianHua.setVisibility(View.GONE);
                            medicLogisticLogiNum.setText(name);
                            medicLogisticUsername.setText(address);

                            // The three switches run in order audit, take, then order status, and
                            // each later one overwrites the status label and hint. For example,
                            // audit "1" with take "2" ends as "已取药".
                            switch (auditStatus){
                                case "0"://核药中
                                    medicLogisticOrderStatusTv.setText("待处理(核药中)");
                                    medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#ff4956"));
                                    mTv_Order_tiShi.setText("正在核实药品本店是否有货。（核药时长：2小时内）");
                                    break;
                                case "1"://配药中
                                    medicLogisticOrderStatusTv.setText("配药中(待取药)");
                                    medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#33a1fd"));
                                    // creatTime is inserted into the hint; it is the value
                                    // computed earlier from the creation date.
                                    mTv_Order_tiShi.setText("请在药店配药有效期"+creatTime+"和药店营业时间(上午9点-晚上8点)内到药店拿药");
                                    break;
                                default:
                                    break;
                            }

                            // Only take status "2" changes the display; every other value keeps
                            // the audit-based text.
                            switch (takeStatus){
                                case "2"://已取药
                                    medicLogisticOrderStatusTv.setText("已取药");
                                    medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#28D0AB"));
                                    mTv_Order_tiShi.setText("您已取药，祝您早日康复!");
                                    break;
                                default:
                                    break;
                            }

                            // This check runs last so that a closed order replaces any audit or
                            // pickup text.
                            switch (status){
                                case "9"://订单关闭
                                    closeOrder();
                                    break;
                                default:
                                    break;
                            }
                        }
                        else if ("350".equals(mType)){//配送上门
                            mTv_pagerName.setText("配送上门");
                            mLl_Order_layout.setVisibility(View.VISIBLE);
                            mLl_ShouHuoRen.setVisibility(View.VISIBLE);

                            mLl_YaoDian.setVisibility(View.GONE);
                            mLl_YaoDianDiZhi.setVisibility(View.GONE);

                            mLl_ShouHuoDiZhi.setVisibility(View.VISIBLE);
                            mLl_ShouHuoDianHua.setVisibility(View.VISIBLE);

                            mTv_Order_kefuPhone.setVisibility(View.VISIBLE);
                            mTv_Order_kefuPhone.setText("关于配送如有疑问，请拨打配送客服电话:400-000-0000");
                            // The presence of a logistics number and of a service time decides
                            // among three states: pending, in delivery, and delivered.
                            String  logisticsNumber = mDrugInfoBean.getData().getItems().get(0).getLogisticsNo();
                            String serviceTime = mDrugInfoBean.getData().getItems().get(0).getServiceTime();

                            // If StringUtil.isUseable rejects the logistics number, the logistics
                            // row keeps its layout default and the pending text is shown whatever
                            // the service time is.
                            if (StringUtil.isUseable(logisticsNumber)){
                                //有快递单号
                                mLl_WuLiuDanHao.setVisibility(View.VISIBLE);
                                mMedic_logistic_WLNumTv.setText(mDrugInfoBean.getData().getItems().get(0).getLogisticsNo());

                                // A usable service time together with a logistics number yields
                                // the delivered state; without a service time the order shows as
                                // in delivery.
                                if (StringUtil.isUseable(serviceTime)){
                                    medicLogisticOrderStatusTv.setText("配送完");
                                    medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#28D0AB"));
                                    mTv_Order_tiShi.setText("药品已送到，祝您早日康复!");

                                }else {
                                    medicLogisticOrderStatusTv.setText("配送中");
                                    medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#33a1fd"));
                                    mTv_Order_tiShi.setText("已安排配送,将在两个工作日内送达，请保持手机通畅。");
                                }

                            }
                            else {
                                //没有快递单号
                                medicLogisticOrderStatusTv.setText("待处理(核药中)");
                                medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#ff4956"));
                                mTv_Order_tiShi.setText("正在核实药品本店是否有货。（核药时长：2小时内）");

                            }

                            // As in the 353 branch, order status "9" is checked last and overrides
                            // the delivery text through closeOrder.
                            switch (status){
                                case "9":
                                    closeOrder();
                                    break;
                                default:
                                    break;
                            }


                        }
                        else if ("354".equals(mType)||"355".equals(mType)){//住院药房和门诊药房
                            if (mType.equals("355")){//住院
                                mTv_pagerName.setText("住院药品");
                            }else {//门诊
                                mTv_pagerName.setText("门诊药品");
                            }

                            // When the provider is null or empty, or matches neither known value,
                            // only the title changes and every row keeps its layout default.
                            if (!TextUtils.isEmpty(newLogisticsProvider)){
                                if (newLogisticsProvider.equals("RECEIVER_SELF_HELP")){// 自助
                                    mLl_Order_layout.setVisibility(View.GONE);
                                    mLl_WuLiuDanHao.setVisibility(View.GONE);
                                    mLl_ShouHuoRen.setVisibility(View.GONE);
                                    mLl_YaoDian.setVisibility(View.VISIBLE);
                                    mLl_YaoDianDiZhi.setVisibility(View.VISIBLE);
                                    mLl_ShouHuoDiZhi.setVisibility(View.GONE);
                                    mLl_ShouHuoDianHua.setVisibility(View.GONE);
                                    medicLogisticLogiNum.setText(name);
                                    medicLogisticUsername.setText(address);
                                }
                                else if (newLogisticsProvider.equals("SENT_BY_PHARMACY")){ // 送货上门
                                    mLl_Order_layout.setVisibility(View.GONE);
                                    mLl_WuLiuDanHao.setVisibility(View.GONE);
                                    mLl_ShouHuoRen.setVisibility(View.VISIBLE);

                                    mLl_YaoDian.setVisibility(View.GONE);
                                    mLl_YaoDianDiZhi.setVisibility(View.GONE);

                                    mLl_ShouHuoDiZhi.setVisibility(View.VISIBLE);
                                    mLl_ShouHuoDianHua.setVisibility(View.VISIBLE);
                                    //收货人姓名手机号地址
                                    org.json.JSONObject json2 = null;
                                    try {
                                        json2 = new org.json.JSONObject(mDrugInfoBean.getData().getItems().get(0).getExt());
                                        mMedic_logistic_name.setText(json2.getString("userName"));
                                        mMedicLogisticAddr.setText(json2.getString("address"));
                                        mMedic_logistic_phone.setText(json2.getString("phone"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }

                    }
                }else if (mDrugInfoBean != null) {
                    // Reached when the bean parsed but carries no data, so the server message is
                    // shown as a short toast.
                    Toast.makeText(MedicSelfOrderDetailsActivity.this,mDrugInfoBean.getMsg().toString(),Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     *订单关闭
     */
    public void closeOrder() {
        medicLogisticOrderStatusTv.setText("订单关闭");
        medicLogisticOrderStatusTv.setTextColor(Color.parseColor("#ff4956"));
        mTv_Order_tiShi.setText("抱歉，因当前药品缺货，请根据处方自行购买。本次订单退款，将会在两工作日内按原支付方式退回。如有其它疑问，请拨打平台客服电话：400-000-0000");
    }


    /**
     * ButterKnife binds this handler to taps on the pharmacy address row.
     */
    @OnClick({R.id.Ll_YaoDianDiZhi})
    public void onClick() {
        if (mLatitude!=null && mLongitude!=null){
        }
    }

    /**
     * Returns true only when a directory named /data/data/ followed by the package name exists on
     * the device.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Builds a navigation URI with the coordinates, for example lat 30.1 and lut 120.2 give
     * "...&lat=30.1&lon=120.2&dev=0&style=2". It targets com.autonavi.minimap and falls back to
     * startBaiduMap when that package's directory is not found.
     */
    public void goGaoDe(double lat, double lut) {
        Intent intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse("androidamap://navi?sourceApplication="+"互联网医院"+"&lat="+lat+"&lon="+lut+"&dev=0&style="+2));
        intent2.setPackage("com.autonavi.minimap");
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent2);
        }else {

            startBaiduMap(lat,lut);//没有安装高德地图
        }

    }

    /**
     * Intent.getIntent parses an intent: URI that names its own scheme and package; the location
     * is written as "lat,lng". The intent is started only when the com.baidu.BaiduMap directory
     * check passes, and otherwise the toast says no map app is installed.
     */
    private void startBaiduMap(double lat, double lng) {
        Intent intent = null;
        try {
            intent = Intent.getIntent("intent://map/navi?location="+lat+","+lng+"&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if(isInstallByread("com.baidu.BaiduMap")){
            startActivity(intent);
        }else{
            showToast("没有安装高德或百度地图");
        }
    }
}
