/*
 * Second step of the period setup: collects the period length and cycle length, checks them, and
 * saves them with the start date passed from the first step. initWeight prefills both inputs from
 * the cached profile or from preferences. On the right button the values are validated.
 * method_UserDataSave then either stores them locally for a user without a token, or stores them
 * and posts them to the server, then reloads the profile through mMotherInfoCallback. Success ends
 * with result 16, which closes the first step too, and the back key is swallowed here as well.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.MenstrualOvipositDao;
import com.velmenix.health.db.MenstrualOvipositItemDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;

// 大姨妈设置-2
public class MenstrualCycleSet2Activity extends FinalActivity
{
    /** 标题 */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    /** 月经持续天数 */
    @Bind(R.id.menstrualCycleSet2DateTv1)
    EditText menstrualCycleSet2DateTv1;
    /** 月经间隔周期天数 */
    @Bind(R.id.menstrualCycleSet2DateTv2)
    EditText menstrualCycleSet2DateTv2;
    /** 记录排卵daoSession */
    private MenstrualOvipositDao ovipositDao;
    private MenstrualOvipositItemDao ovipositItemDao;
    /**
     * Start date text from the first step, in whatever format it showed; it is saved and sent
     * unchanged.
     */
    private String menstruationStartDate;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menstrual_cycle_set2);
    }
    
    @Override
    public void initWeight()
    {
        ovipositDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositDao();
        ovipositItemDao = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositItemDao();
        // This screen must be started with an extras bundle; the first step supplies the date
        // under menstrualCycleSetDate.
        menstruationStartDate = getIntent().getExtras().getString(getString(R.string.menstrualCycleSetDate));
        MothersResultInfo mUserInfo= CommonUtil.getUserInfo();
        if(mUserInfo!=null&&mUserInfo.getMothersData()!=null){
            menstrualCycleSet2DateTv1.setText(CommonTool.nullToEmpty(mUserInfo.getMothersData().menstrualContinued));
            menstrualCycleSet2DateTv2.setText(CommonTool.nullToEmpty(mUserInfo.getMothersData().menstrualCycle));
        }else{
            menstrualCycleSet2DateTv1.setText(SPUtils.getSP().getString("menstrualContinued", ""));
            menstrualCycleSet2DateTv2.setText(SPUtils.getSP().getString("menstrualCycle", ""));
        }
        // Places the cursor after the prefilled period length.
        menstrualCycleSet2DateTv1.setSelection(menstrualCycleSet2DateTv1.length());
    }
    
    @Override
    @OnClick(
        { R.id.rightBtn })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.rightBtn:
            // Each input must pass checkeText2 with a digits-only pattern before it is parsed; a
            // false result stops here.
            if(!CommonTool.getInstance().checkeText2(menstrualCycleSet2DateTv1, "月经持续天数", "^\\d+$")){
                return;
            }
            if(!CommonTool.getInstance().checkeText2(menstrualCycleSet2DateTv2, "月经间隔周期天数", "^\\d+$")){
                return;
            }
            int numP1 = Integer.parseInt(menstrualCycleSet2DateTv1.getText().toString());
            int numP2 = Integer.parseInt(menstrualCycleSet2DateTv2.getText().toString());
            // Accepted ranges: length 3 to 14 days, cycle 20 to 45 days, and the cycle must exceed
            // the length by at least 14. For example, 7 and 28 give 21 and pass, while 14 and 20
            // are each in range but give 6 and are rejected.
            if(numP1>=3&&numP1<=14){
            }else{
              showToast("请输入大于等于3或小于14的持续天数");
              return;
            }
            if(numP2>=20&&numP2<=45){
            }else{
              showToast("请输入大于等于20或小于45的周期");
              return;
            }
            if(numP2-numP1>=14){
            }else{
              showToast("您输入的持续天数和周期不和谐");
              return;
            }
            method_UserDataSave();
            
            break;
        }
    }
    
    // 存储用户信息
    private void method_UserDataSave()
    {
        // A null token is the local-only path. Cycle data is recomputed from the entered values
        // and stored in preferences, key_babe_state is set to 3, and the main screen opens. Result
        // 16 then closes the first step without any request.
        if (CommonUtil.getToken() == null)
        {
        	CommonTool.getInstance().clearMenstrualCycleForTrue(menstruationStartDate, menstrualCycleSet2DateTv1.getText().toString(), menstrualCycleSet2DateTv2.getText().toString());
        	
            SPUtils.put(this, "menstrualContinued", menstrualCycleSet2DateTv1.getText().toString());
            SPUtils.put(this, "menstruationStartDate", menstruationStartDate);
            SPUtils.put(this, "menstrualCycle", menstrualCycleSet2DateTv2.getText().toString());
            SPUtils.put(this, "key_babe_state", "3");
            launchActivity(MainActivity.class);
            setResult(16);
            finish();
            
            return;
        }

        	// With a token, preferences are written first, so the local values are kept even when
        	// the request fails.
        	SPUtils.put(this, "menstrualContinued", menstrualCycleSet2DateTv1.getText().toString());
            SPUtils.put(this, "menstruationStartDate", menstruationStartDate);
            SPUtils.put(this, "menstrualCycle", menstrualCycleSet2DateTv2.getText().toString());
            SPUtils.put(this, "key_babe_state", "3");
            ApiParams params = new ApiParams();
            params.with("token", getToken());
            params.with("menstrualContinued", menstrualCycleSet2DateTv1.getText().toString());
            // Section 3 matches the key_babe_state value stored locally.
            params.with("section", "3");
            params.with("menstruationStartDate", menstruationStartDate);
            params.with("menstrualCycle", menstrualCycleSet2DateTv2.getText().toString());
            postRequest1("https://www.hospital.example:8686/mom/api/mother/archive/update", params, new VolleyUtil.HttpCallback()
            {
                @Override
                public void onResponse(String url, String ret)
                {
                    LogUtils.e(url);
                    LogUtils.e(ret);
                    // The profile is fetched again only after the update succeeds;
                    // mMotherInfoCallback then finishes the flow.
                    getLoginRequest(UrlConfig.getHpMotherInfoUrl(),new ApiParams().with("token",CommonUtil.getToken()),mMotherInfoCallback);
                }
                
                @Override
                public void onErrorResponse(String url, VolleyError error)
                {
                    LogUtils.e(url);
                    LogUtils.e(error.getMessage());
                    showToast(R.string.prompt_filing_net_exception);
                    // Finishing here sets no result, so the default cancelled result leaves the
                    // first step open.
                    finish();
                }
            });
    }
    
    /**
     * Checks typed digits against a range from min inclusive to max exclusive, and toasts errorMsg
     * when the new value falls outside it or starts with 0.
     */
    class MyInputFilter implements InputFilter
    {
        
        String errorMsg;
        
        int min;
        
        int max;
        
        public MyInputFilter(String errorMsg, int min, int max)
        {
            this.errorMsg = errorMsg;
            this.min = min;
            this.max = max;
        }
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // An empty source is a deletion, which is always accepted.
            if ("".equals(source.toString()))
            {
                return null;
            }
            if ((dest.length() == 0) && (source.charAt(0) == '0'))
            {
                showToast(errorMsg);
                return dest;
            }
            if (end + dend > 2)
            {
                return dest.subSequence(dstart, dend);
            }
            // The candidate value is the current text with the new input appended. With min 3 and
            // max 15, typing 5 after 1 gives 15, which is rejected.
            int text = Integer.parseInt(dest.toString() + source);
            if (!((text >= min) && (text < max)))
            {
                showToast(errorMsg);
                return null;
            }
            return dest.toString() + source;
        }
    }
    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback()
    {
        @Override
        public void onResponse(String url, String ret)
        {
            LogUtils.e(url);
            LogUtils.e(ret);
            if (ret == null || "null".equals(ret))
            {
                showInnerError("服务器正在维护,请稍候....");
            }
            MothersResultInfo bean = new JsonParser(ret).parse(MothersResultInfo.class);
            // Success needs a parsed bean, its mothers data and an ok response. The saved profile,
            // gestation week and section then replace the cached state, and the cycle records are
            // rebuilt from the server's values, not the typed ones.
            if (bean != null && bean.getMothersData() != null && bean.isResponseOk())
            {
                SystemConfig.putObject("preg_week",bean.getMothersData().getGestation());
                SystemConfig.putObject("mother_info",bean);
                SystemConfig.putObject("key_babe_state", bean.getMothersData().section);
                CommonUtil.saveCacheMotherInfo(bean);
                CommonTool.getInstance().clearMenstrualCycleForTrue(bean.getMothersData().menstruationStartDate, bean.getMothersData().menstrualContinued, bean.getMothersData().menstrualCycle);
                // Result 16 closes the first step as well; the broadcast goes out before this
                // screen finishes.
                setResult(16);
                Intent home=new Intent();
        	      home.setAction(Constant.ACTION_SWITCH_HOME_FRAMGMENT);
                MenstrualCycleSet2Activity.this.sendBroadcast(home);
                finish();
            }
            else
            {
                // A failed response stays on this screen, showing the server message when one was
                // parsed.
                if (bean != null)
                {
                    showToast(bean.getMessage());
                }
            }
            
        }
        
        @Override
        public void onErrorResponse(String url, VolleyError error)
        {
            showToast(R.string.prompt_filing_net_exception);
            finish();
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        // Back is consumed here too, so the screen is left only through the save paths.
        case KeyEvent.KEYCODE_BACK:
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
