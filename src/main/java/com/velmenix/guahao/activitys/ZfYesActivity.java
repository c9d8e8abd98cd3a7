/*
 * Shows the result of paying for an order and lets the user finish or pay again. onCreate binds
 * the views and reads the t and moytype extras; initView then reads the pay_result, msg, type and
 * ProductOrder extras and draws the success, failure or cancel state. setPay redraws that state
 * later from three sources: onActivityResult, the on-site payment task ScenePayCall, and mHandler
 * messages that carry payment results. moytype picks the follow-up screen and the message text on
 * each path. type switches the wording when it is 3 and also selects the payment channel when
 * paying again.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.apipay.PayDaoClass;
import com.velmenix.guahao.apipay.PayResult;
import com.velmenix.guahao.apipay.PayZfClass;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.wxpay.WxPayClass;
import com.velmenix.guahao.yl.ComUtilYl;
import com.velmenix.health.R;

public class ZfYesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView title, ok_btn, reset, zf_btn;
    private ImageView option;
    private TextView poallprice, option_msg, msg_t;
    /**
     * Detail text shown in msg_t; initView and setPay overwrite it together with pay_result, the
     * status word.
     */
    private String msg;
    private ProductOrder po;
    private LoadingView pDialog;
    /**
     * Read from the "type" extra. A value of 3 swaps payment wording for appointment wording, and
     * onClick reuses it as the pay method code, where 0 means no method was chosen.
     */
    private int type;
    private String pay_result;
    /**
     * Built in findViewById with mHandler, so payment callbacks posted through it land in
     * handleMessage below.
     */
    private PayDaoClass pdc = null;
    private int moytype = 0;//订单类型：0 预约挂号   1 网络问诊   6 预约服务
    /**
     * Read from the "t" extra and written back to Dao under key "t" as a string before the order
     * list opens.
     */
    private int t = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfyes_activity);
        findViewById();
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientation branches are empty, so a configuration change only runs the superclass
        // handling.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//是横屏
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//是竖屏
        }
    }

    @Override
    protected void findViewById() {
        title = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ok_btn = (TextView) findViewById(R.id.ok_btn);
        poallprice = (TextView) findViewById(R.id.poallprice);
        option = (ImageView) findViewById(R.id.option);
        option_msg = (TextView) findViewById(R.id.option_msg);
        msg_t = (TextView) findViewById(R.id.msg_t);
        reset = (TextView) findViewById(R.id.reset);
        zf_btn = (TextView) findViewById(R.id.zf_btn);
        // mHandler is a field initializer, so it already exists when onCreate calls this method.
        pdc = new PayDaoClass(this, mHandler);
        t = getIntent().getIntExtra("t", 0);
        moytype = getIntent().getIntExtra("moytype", 0);
    }

    /**
     * Matches the status case-insensitively. Success shows only ok_btn, while fail and cancel hide
     * it and show reset and zf_btn. Any other word, such as "qrz" from mHandler, leaves the icon,
     * title and buttons as they were and only replaces the detail text.
     */
    public void setPay(String msg, String pay_result) {
        this.pay_result = pay_result;
        this.msg = msg;
        if (pay_result.equalsIgnoreCase("success")) {
            if (type != 3) {
                option_msg.setText("支付成功！");
                title.setText("付款成功");

            } else {
                option_msg.setText("预约挂号处理中！");
                title.setText("操作成功");
            }
            option.setImageResource(R.drawable.option);

            ok_btn.setVisibility(View.VISIBLE);
            reset.setVisibility(View.GONE);
            zf_btn.setVisibility(View.GONE);
        } else if (pay_result.equalsIgnoreCase("fail")) {
            if (type != 3) {
                option_msg.setText("支付失败！");
                title.setText("付款失败");

            } else {
                option_msg.setText("预约失败！");
                title.setText("操作失败");
            }
            option.setImageResource(R.drawable.ff);
            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);

        } else if (pay_result.equalsIgnoreCase("cancel")) {
            option_msg.setText("用户取消了支付");
            title.setText("付款取消");
            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);
            option.setImageResource(R.drawable.ff);
        }
        msg_t.setText(msg);
    }

    @Override
    protected void initView() {
        // The pay_result extra must be present because equalsIgnoreCase is called on it; msg must
        // also be present whenever the first three checks miss.
        pay_result = getIntent().getStringExtra("pay_result");
        msg = getIntent().getStringExtra("msg");
        type = getIntent().getIntExtra("type", 0);
        if (pay_result.equalsIgnoreCase("success")) {
            if (type != 3) {
                option_msg.setText("支付成功！");
                title.setText("付款成功");

            } else {
                option_msg.setText("预约挂号处理中！");
                title.setText("操作成功");
            }
            option.setImageResource(R.drawable.option);

            ok_btn.setVisibility(View.VISIBLE);
            reset.setVisibility(View.GONE);
            zf_btn.setVisibility(View.GONE);
            msg_t.setText(msg);
        } else if (pay_result.equalsIgnoreCase("fail")) {
            if (type != 3) {
                option_msg.setText("支付失败！");
                title.setText("付款失败");

            } else {
                option_msg.setText("预约失败！");
                title.setText("操作失败");
            }
            option.setImageResource(R.drawable.ff);

            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);
            msg_t.setText(msg);
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            option_msg.setText("用户取消了支付");
            title.setText("付款取消");
            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);
            option.setImageResource(R.drawable.ff);
            msg_t.setText(msg);
        } else if (msg.equalsIgnoreCase("fail")) {
            if (type != 3) {
                option_msg.setText("支付失败！");
                title.setText("付款失败");
            } else {
                option_msg.setText("预约失败！");
                title.setText("操作失败");
            }
            option.setImageResource(R.drawable.ff);

            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);
            msg_t.setText(pay_result);
        } else if (msg.equalsIgnoreCase("success")) {
            if (type != 3) {
                option_msg.setText("支付成功！");
                title.setText("付款成功");
            } else {
                option_msg.setText("预约挂号处理中！");
                title.setText("操作成功");
            }
            option.setImageResource(R.drawable.option);

            ok_btn.setVisibility(View.VISIBLE);
            reset.setVisibility(View.GONE);
            zf_btn.setVisibility(View.GONE);
            msg_t.setText(pay_result);
        } else if (msg.equalsIgnoreCase("cancel")) {
            option_msg.setText("用户取消了支付");
            title.setText("付款取消");
            ok_btn.setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            zf_btn.setVisibility(View.VISIBLE);
            option.setImageResource(R.drawable.ff);
            msg_t.setText(pay_result);
        }
        // Listeners are set after the state is drawn; all four clicks go to onClick.
        btn_back.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        reset.setOnClickListener(this);
        zf_btn.setOnClickListener(this);
        // The ProductOrder extra is required here. The same object later receives the chosen pay
        // type and supplies pono or poid for the retry.
        po = (ProductOrder) getIntent().getSerializableExtra("ProductOrder");
        poallprice.setText("¥" + po.getPoallprice());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.reset://重新支付
                // moytype 0 opens the order list with a String "to" of "0", moytype 1 just closes,
                // and moytype 6 opens the service list with an int "to" of 1.
                if (moytype == 0) {
                    Intent inten = new Intent(this, MyOrderLeoActivity.class);
                    inten.putExtra("to", "0");
                    // Stores t before the order list starts so the list screen can read it back
                    // from Dao.
                    Dao.getInstance("key").save(this, "t", t + "");
                    startActivity(inten);
                    finish();
                } else if (moytype == 1) {
                    finish();
                } else if (moytype == 6) {
                    Intent inten = new Intent(this, MyServiceListviewActivity.class);
                    inten.putExtra("to", 1);
                    startActivity(inten);
                    finish();
                }
                break;
            case R.id.ok_btn://完成     moytype == 0预约挂号     ==1网络问诊   ==6预约服务
                // Same order-list route as reset for moytype 0; moytype 1 goes to HomeZxActivity
                // with type 1.
                if (moytype == 0) {
                    Intent inten = new Intent(this, MyOrderLeoActivity.class);
                    inten.putExtra("to", "0");
                    Dao.getInstance("key").save(this, "t", t + "");
                    startActivity(inten);
                    finish();
                } else if (moytype == 1) {
                    Intent inten = new Intent(this, HomeZxActivity.class);
                    inten.putExtra("type", 1);
                    startActivity(inten);
                    finish();
                } else if (moytype == 6) {
                }
                break;
            case R.id.zf_btn://支付
                // The pay method is the type extra, stored into the order before dispatching.
                int zffs = type;
                po.setPopaytype(zffs);
                if (zffs == 0) {
                    Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_LONG).show();
                } else {
                    // The code is compared as text after string concatenation, so 2 becomes "2"
                    // and starts the Alipay plugin. Codes other than 1, 2, 3 and 5 start nothing.
                    if ("1".equals(po.getPopaytype() + "")) {// 银联支付
                        new ComUtilYl().doStartUnionPayPlugin(this, po.getPono(), po.getPoallprice() + "");
                    } else if ("2".equals(po.getPopaytype() + "")) {// 支付宝支付
                        new PayZfClass().doStartZfbPayPlugin(this, po.getPono() + "", mHandler);
                    } else if ("3".equals(po.getPopaytype() + "")) {// 现场支付
                        // On-site payment sends poid to the server, while the other channels use
                        // pono.
                        new ScenePayCall().execute(po.getPoid() + "");
                    } else if ("5".equals(po.getPopaytype() + "")) {// 微信支付
                        new WxPayClass(this).payWx(this, po.getPono());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores a null Intent. Otherwise the pay_result extra picks one text per order type, and
     * moytype chooses which one goes to setPay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String msg = "";
            String msg1 = "";
            String msg2 = "";//用于 moytype==6 类型的支付
            // getExtras() and the pay_result string must both be non-null. An unknown word leaves
            // all three texts empty, so setPay only clears msg_t.
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "恭喜您，预约挂号成功";
                msg1 = "恭喜您，网络问诊支付成功";
                msg2 = "恭喜您，预约服务成功";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "预约挂号失败，请在15分钟内完成支付";
                msg1 = "网络问诊支付失败，请在15分钟内完成支付";
                msg2 = "预约服务失败，请在60分钟内完成支付";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
                msg1 = "用户取消了支付";
                msg2 = "用户取消了支付";
            }
            if (moytype == 0) {
                setPay(msg, str);
            } else if (moytype == 1) {
                setPay(msg1, str);
            } else if (moytype == 6) {
                setPay(msg2, str);
            }
            // The toast always shows the registration text msg, whatever moytype is.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms an on-site payment with the server off the main thread while a cancellable loading
     * dialog is shown.
     */
    class ScenePayCall extends AsyncTask<String, String, JsonBean> { // 现场支付

        @Override
        protected void onPreExecute() {
            // The dialog is created once and reused on later runs. Its cancel callback cancels
            // this task, and a cancelled AsyncTask skips onPostExecute.
            LoadingView.setShow(true);
            if (pDialog == null) {
                pDialog = new LoadingView(ZfYesActivity.this, "正在处理订单，请稍等 …", new LoadingView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ScenePayCall.this.cancel(true);
                    }
                });
            }
            pDialog.showDalog();
        }

        @Override
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(ZfYesActivity.this);
            // Runs on a background thread; params[0] is the order's poid as a string.
            return sa.apiScenePayCall(params[0]);
        }

        @Override
        protected void onPostExecute(JsonBean result) {
            // The dialog closes first. A null result leaves the screen unchanged.
            pDialog.missDalog();
            if (result != null) {
                // Only error code "00" counts as success. Any other code shows the server's
                // message on the failure screen.
                if ("00".equals(result.getErrorcode())) {
                    if (moytype == 0) {
                        setPay("恭喜您，预约挂号成功，请及时到医院缴费", "success");
                    } else if (moytype == 1) {
                        setPay("恭喜您，网络问诊下单成功，请及时到医院缴费", "success");
                    } else if (moytype == 6) {
                        setPay("恭喜您，预约服务成功", "success");
                    }
                } else {
                    pay_result = "success";
                    setPay(result.getMsg(ZfYesActivity.this), "fail");
                }
            }
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may update the views
     * directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // what 1 carries the raw Alipay result string; PayResult splits it so the
                    // status code can be read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {// 付款成功
                        Toast.makeText(ZfYesActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (moytype == 0) {
                            // For moytype 0 the success screen gets empty detail text.
                            setPay("", "success");
                        } else if (moytype == 1) {
                            setPay("恭喜您，网络问诊支付成功", "success");
                        } else if (moytype == 6) {
                            setPay("恭喜您，预约服务成功", "success");
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 付款结果确认中
                        Toast.makeText(ZfYesActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        // "qrz" matches no branch in setPay, so the buttons keep their current
                        // state and only the detail text changes.
                        setPay("支付结果确认中,请勿重新操作", "qrz");
                    } else {
                        Toast.makeText(ZfYesActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Toast.makeText(ZfYesActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        // Any status other than 9000 or 8000 counts as failure; the memo is shown
                        // in a second toast.
                        if (moytype == 0) {
                            setPay("预约失败，请在15分钟内完成支付", "fail");
                        } else if (moytype == 1) {
                            setPay("网络问诊支付，请在15分钟内完成支付", "fail");
                        } else if (moytype == 6) {
                            setPay("预约服务失败，请在60分钟内完成支付", "fail");
                        }
                    }
                    break;
                }
                case 2:
                    // what 2 only shows the message object as text in a toast and does not change
                    // the screen.
                    Toast.makeText(ZfYesActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
