/*
 * Shows the details of one order on a single screen and fills it from two sources. initWeight
 * reads the order status, number and creation date from the launching intent's extras, and it
 * hides or shows the done-date row according to the status. A sticky HomeZhuanjiaInteractBean,
 * delivered once onCreate registers the screen, fills the price, duration and recording date. It
 * also starts a network request whose reply fills the hospital name and done date. onDestroy
 * removes that sticky event and unregisters the screen.
 */
package com.velmenix.health.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DurationDateBean;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.protocol.model.TJZixunDeatailsBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TjZixunDetailsActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.tjZixunDetailsOrderNumTv)
    TextView tjZixunDetailsOrderNumTv;
    @Bind(R.id.tjZixunDetailsOrderStatusTv)
    TextView tjZixunDetailsOrderStatusTv;
    @Bind(R.id.tjZixunDetailsHosNameTv)
    TextView tjZixunDetailsHosNameTv;
    @Bind(R.id.tjZixunDetailsPriceTv)
    TextView tjZixunDetailsPriceTv;
    @Bind(R.id.tjZixunDetailsDurationTv)
    TextView tjZixunDetailsDurationTv;
    @Bind(R.id.tjZixunDetailsRecordingDateTv)
    TextView tjZixunDetailsRecordingDateTv;
    @Bind(R.id.tjZixunDetailsCreateDateTv)
    TextView tjZixunDetailsCreateDateTv;
    @Bind(R.id.tjZixunDetailsDoneDateTv)
    TextView tjZixunDetailsDoneDateTv;
    @Bind(R.id.tjZixunDetailsDoneDateRow)
    TableRow tjZixunDetailsDoneDateRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taijianzx_details);
        // This runs after setContentView because a sticky event posted earlier can be delivered at
        // once, and its handler writes to the view fields.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void initWeight() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The getString overload that takes a default value exists only from API level 12. On
            // older levels an absent key yields null instead of an empty string.
            if (Build.VERSION.SDK_INT >= 12) {
                tjZixunDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr), ""));
            } else {
                tjZixunDetailsOrderStatusTv.setText(bundle.getString(getString(R.string.orderStatusStr)));
            }
            // The switch reads the text just displayed, so the row's visibility always follows the
            // shown status. Any other status leaves the row as the layout declares it.
            switch (tjZixunDetailsOrderStatusTv.getText().toString()) {
                case "等待付款":
                    tjZixunDetailsDoneDateRow.setVisibility(View.GONE);
                    break;
                case "已退款":
                    tjZixunDetailsDoneDateRow.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }

            if (Build.VERSION.SDK_INT >= 12) {
                tjZixunDetailsOrderNumTv.setText(bundle.getString(getString(R.string.orderNum), ""));
                tjZixunDetailsCreateDateTv.setText(bundle.getString(getString(R.string.createDate), ""));
            } else {
                tjZixunDetailsOrderNumTv.setText(bundle.getString(getString(R.string.orderNum)));
                tjZixunDetailsCreateDateTv.setText(bundle.getString(getString(R.string.createDate)));
            }
        }
    }

    /**
     * 请求数据
     */
    private void method_TaijianZxDetails(final String id) {
        //这里的id是recordId
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("id", id);
        // The id sent here is the recordId passed in by updataDetails, and it goes together with
        // the current token.
        getRequest1(UrlConfig.TaijianZxDetails, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String result) {
                LogUtils.e(url);
                LogUtils.e(result);
                // If Gson maps the reply to null, as it does for an empty body, both views are
                // left untouched.
                TJZixunDeatailsBean bean = getGson().fromJson(result, TJZixunDeatailsBean.class);
                if (bean != null) {
                    bean = CommonTool.notNullBean(bean);
                    tjZixunDetailsHosNameTv.setText(bean.hospitalName);
                    // An empty answerDatetime means there is no answer yet, so the fixed
                    // placeholder text is shown in its place.
                    tjZixunDetailsDoneDateTv.setText(bean.answerDatetime.length() > 0 ? bean.answerDatetime : "医生暂未回复");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A failure only shows a toast, and the hospital name and done date keep whatever
                // they showed before.
                showToast("网络异常");
            }
        });
    }

    /**
     * This runs for a HomeZhuanjiaInteractBean posted with this tag, including a sticky one that
     * was posted before the screen registered.
     */
    @Subscriber(tag = "TjZixunDetailsActivity")
    public void updataDetails(HomeZhuanjiaInteractBean entity) {
        method_TaijianZxDetails(entity.recordId);
        // The price is shown straight from the entity, while the request started above completes
        // later.
        tjZixunDetailsPriceTv.setText(entity.price);
        //因为entity里的ext里面不规范，需要特殊处理
        DurationDateBean data = null;
        // ext may arrive as a string with stray backslashes and "\n" sequences; a first parse
        // failure strips both and parses again. A second failure leaves duration and date unset.
        try {
            data = getGson().fromJson(entity.ext, DurationDateBean.class);
            data = CommonTool.notNullBean(data);
        }catch (Exception e){
            try {
                // The backslash-n pairs are removed first, so that stripping single backslashes
                // next cannot leave their n behind. For example, {\"duration\":\"30\"} becomes
                // {"duration":"30"}.
                entity.ext = entity.ext.replaceAll("\\\\n|\\n","");
                entity.ext = entity.ext.replaceAll("\\\\","");
                data = getGson().fromJson(entity.ext, DurationDateBean.class);
                data = CommonTool.notNullBean(data);
            } catch (Exception e1) {
            }
        }

        if (data != null) {
            // The duration is split against 60, and its two parts are shown as minutes (分) and
            // seconds (秒).
            BigDecimal[] bds = CommonTool.getQuotientAndRemainder(data.duration,"60");
            tjZixunDetailsDurationTv.setText(bds[0]+"分"+bds[1]+"秒");
            // The first 16 characters keep a date-time down to minutes, e.g. "2019-03-05 14:22:10"
            // becomes "2019-03-05 14:22"; a value of 16 characters or fewer is shown as it is.
            tjZixunDetailsRecordingDateTv.setText(data.createDate.length() > 16 ? data.createDate.substring(0, 16) : data.createDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky HomeZhuanjiaInteractBean this screen subscribes to, and unregisters
        // this screen.
        EventBus.getDefault().removeStickyEvent(HomeZhuanjiaInteractBean.class);//移出用户的订单信息
        // Unregistering after the removal stops later posts with this tag from reaching the
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
