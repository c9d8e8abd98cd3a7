/*
 * Shows a points screen: a points total handed in through the launching Intent, then a table of
 * scores per user action fetched from a rules endpoint. A rule set that parses and passes
 * isResponseOk is saved through SPHelper. After a failed parse or a network error, the screen
 * falls back to the last saved rule set, or to a freshly constructed JifenRule if nothing was
 * saved. Both callbacks fill the same score views. Only the success path also builds the two
 * explanatory rule sentences.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.ViewBindHelper;

/*
* 积分主页
* */
public class JifenZhuyeActivity extends BaseActivity {

    /**
     * Each annotated field names the layout view id it stands for; the fields are read only after
     * setContentView.
     */
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView tv_title;

    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView iv_back;
    @ViewBindHelper.ViewID(R.id.jifenTv)
    TextView jifenTv;
    @ViewBindHelper.ViewID(R.id.jifen_fabuTv1)
    TextView jifen_fabuTv1;
    @ViewBindHelper.ViewID(R.id.jifen_huitieTv2)
    TextView jifen_huitieTv2;
    @ViewBindHelper.ViewID(R.id.jifen_qiandaoTv3)
    TextView jifen_qiandaoTv3;

    @ViewBindHelper.ViewID(R.id.jifen_daanTv4)
    TextView jifen_daanTv4;
    @ViewBindHelper.ViewID(R.id.jifen_tuijianTv5)
    TextView jifen_tuijianTv5;
    @ViewBindHelper.ViewID(R.id.jifen_zhuanjiaTv6)
    TextView jifen_zhuanjiaTv6;
    @ViewBindHelper.ViewID(R.id.jifen_huidaTv7)
    TextView jifen_huidaTv7;
    @ViewBindHelper.ViewID(R.id.jifen_baogaoTv7)
    TextView jifen_baogaoTv7;
    @ViewBindHelper.ViewID(R.id.jifen_jiuyiTv8)
    TextView jifen_jiuyiTv8;
    @ViewBindHelper.ViewID(R.id.jifenRuleZhuanjia)
    TextView jifenRuleZhuanjia;
    @ViewBindHelper.ViewID(R.id.jifenRuleBaogao)
    TextView jifenRuleBaogao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_zhuye);
        // Runs after setContentView, so the layout these views belong to is already in place.
        initWeight();
    }

    private void initWeight() {
        tv_title.setText(R.string.ruhezhuanqujinbi);
        // This activity is the listener; onClick reacts only to the back image.
        iv_back.setOnClickListener(this);
        Intent intent=getIntent();
        if (intent!=null){
            intent.getStringExtra(getString(R.string.jifen));
            // The total is read from the extra keyed by the jifen string resource; if that extra
            // is absent, setText receives null and the view shows empty text.
            jifenTv.setText(intent.getStringExtra(getString(R.string.jifen)));
        }

        // The rules request starts only after the total is shown; until a callback runs, the score
        // views keep their layout text.
        Jifen_Rule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
        }
    }

    /*
    *
    * 积分规则
    * */
    private void Jifen_Rule() {
        String jifenRuleUrl = "http://www.hospital-app.example:8686/UserPlatform/api/integral/rule";
        getRequest(jifenRuleUrl,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);
                        JifenRule info=null;
                        // A null response leaves every score view untouched.
                        if (response != null) {
                             info = new JsonParser(response).parse(JifenRule.class);
                            // Only a response that passes isResponseOk is cached, so a bad reply
                            // never overwrites an earlier good rule set.
                            if (info != null && info.isResponseOk()) {
                                SPHelper.putObjDefault(JifenZhuyeActivity.this,info);
                            } else {
                                // Fallback order is the cached rule set first, then a new
                                // JifenRule.
                                if (SPHelper.getObjDefault(JifenZhuyeActivity.this, JifenRule.class)==null){
                                     info=new JifenRule();
                                }else {
                                         info=SPHelper.getObjDefault(JifenZhuyeActivity.this, JifenRule.class);
                                }

                            }
                            jifen_fabuTv1.setText(info.data.getSENDPOST().score);
                            jifen_huitieTv2.setText(info.data.getCOMMENTPOST().score);
                            jifen_qiandaoTv3.setText(info.data.getSIGNIN().score);
                            jifen_daanTv4.setText(info.data.getADOPT().score);
                            jifen_tuijianTv5.setText(info.data.getSHARE().score);
                            jifen_zhuanjiaTv6.setText(info.data.getCONSULT().score);
                            jifen_huidaTv7.setText(info.data.getANSWER().score);
                            jifen_baogaoTv7.setText(info.data.getJIEDUREPORT().score);
                            // This entry is the only optional one; every other entry is read
                            // without a null check.
                            if (info.data.getJIUYIJINGYANUPANDDOWN()!=null){
                                jifen_jiuyiTv8.setText(info.data.getJIUYIJINGYANUPANDDOWN().score);
                            }
                            // Scores arrive as strings and are parsed here; a non-numeric score
                            // throws NumberFormatException inside the callback.
                            int jiedu=Integer.parseInt(info.data.getJIEDUREPORT().score);
                            // The sign is dropped for the sentence text, so a score of "-20" is
                            // shown there as 20.
                            jiedu=Math.abs(jiedu);
                            int zhuanjia=Integer.parseInt(info.data.getCONSULT().score);
                            zhuanjia=Math.abs(zhuanjia);

                            // Each format string receives the magnitude of its score: the consult
                            // score for one sentence and the report score for the other.
                            jifenRuleZhuanjia.setText(String.format(getString(R.string.jifenRuleZhuanjia_),zhuanjia));
                            jifenRuleBaogao.setText(String.format(getString(R.string.jifenRuleBaogao_),jiedu));


                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // The log entry is the URL with the error message appended directly, with
                        // no separator.
                        Log.e("Jifen_Rule",url+error.getLocalizedMessage());

                        // Uses the same cached-or-new fallback as a failed parse, but this path
                        // leaves the two rule sentences with their layout text.
                        JifenRule rule=null;
                        if (SPHelper.getObjDefault(JifenZhuyeActivity.this, JifenRule.class)==null){
                            rule=new JifenRule();
                        }else {
                            rule=SPHelper.getObjDefault(JifenZhuyeActivity.this, JifenRule.class);
                        }

                        jifen_fabuTv1.setText(rule.data.getSENDPOST().score);
                        jifen_huitieTv2.setText(rule.data.getCOMMENTPOST().score);
                        jifen_qiandaoTv3.setText(rule.data.getSIGNIN().score);
                        jifen_daanTv4.setText(rule.data.getADOPT().score);
                        jifen_tuijianTv5.setText(rule.data.getSHARE().score);
                        jifen_zhuanjiaTv6.setText(rule.data.getCONSULT().score);
                        jifen_huidaTv7.setText(rule.data.getANSWER().score);
                        jifen_baogaoTv7.setText(rule.data.getJIEDUREPORT().score);
                        if (rule.data.getJIUYIJINGYANUPANDDOWN()!=null){
                            jifen_jiuyiTv8.setText(rule.data.getJIUYIJINGYANUPANDDOWN().score);
                        }


                    }
                });

    }

}
