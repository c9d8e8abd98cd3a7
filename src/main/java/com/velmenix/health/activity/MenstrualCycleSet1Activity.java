/*
 * First step of the period setup: shows a start date, lets the user pick another in a bottom date
 * picker, and passes the shown text to the second step. initWeight fills the date from the server
 * profile, the saved preference or today, then opens the picker at once. onClick reopens the
 * picker or launches the second step with request code 16. When that step reports result 16, this
 * screen returns 32 and closes, so both steps finish together, and the back key is swallowed so
 * the flow cannot be skipped.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogFragment;
import com.velmenix.health.widget.basetools.dialogs.PickerDialogListener;

// 大姨妈设置-1
public class MenstrualCycleSet1Activity extends FinalActivity
{
    /** 标题 */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    /** 月经开始日期 */
    @Bind(R.id.menstrualCycleSetDateTv)
    TextView menstrualCycleSetDateTv;
    /** 年月日格式 */
    @BindString(R.string.year_month_day_)
    String setBabybirthday_;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menstrual_cycle_set1);
    }
    
    @Override
    public void initWeight()
    {
        // The back arrow shows only when the launching intent carries an enterType extra other
        // than -1; -1 is the default when the key is absent, so a missing extra hides it.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt(getString(R.string.enterType), -1) != -1)
        {
            baseTitle.getLeftImage().setVisibility(View.VISIBLE);
            
        }
        else
        {
            baseTitle.getLeftImage().setVisibility(View.GONE);
            
        }
        MothersResultInfo mUserInfo = CommonUtil.getUserInfo();
        String menstruationStartDate = SPUtils.getSP().getString("menstruationStartDate", "");
        String dateFormat = "yyyy-MM-dd";
        // Start date precedence: the server profile value, then the menstruationStartDate
        // preference, then today. For example, an empty profile date with a saved preference shows
        // the saved date, reformatted as yyyy-MM-dd.
        if (mUserInfo != null && mUserInfo.getMothersData() != null)
        {
            if (CommonTool.nullToEmpty(mUserInfo.getMothersData().menstruationStartDate).isEmpty())
            {
                if (CommonTool.nullToEmpty(menstruationStartDate).isEmpty())
                {
                    menstrualCycleSetDateTv.setText(
                        DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), dateFormat));
                }
                else
                {
                    menstrualCycleSetDateTv
                        .setText(DateFormatTool.srcFormat(menstruationStartDate, dateFormat));
                    
                }
            }
            else
            {
                menstrualCycleSetDateTv.setText(DateFormatTool
                    .srcFormat(mUserInfo.getMothersData().menstruationStartDate, dateFormat));
            }
        }
        else
        {
            // Without a cached profile only the preference and today remain.
            if (CommonTool.nullToEmpty(menstruationStartDate).isEmpty())
            {
                menstrualCycleSetDateTv.setText(
                    DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), dateFormat));
            }
            else
            {
                menstrualCycleSetDateTv.setText(DateFormatTool.srcFormat(menstruationStartDate, dateFormat));
                
            }
        }
        
        // The picker opens right away so the screen starts on date selection; its setup matches
        // the one in onClick.
        Bundle pickerBundle = new Bundle();
        pickerBundle.putString(getString(R.string.pickerDialogTitle), "经期开始时间");// 选择经期的开始时间
        pickerBundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
        PickerDialogFragment pickerDialogFragment = PickerDialogFragment.newInstance(this,
            PickerDialogFragment.PickerDialogType.YearMonthDayBefore, pickerBundle, new PickerDialogListener()
            {
                @Override
                public void onCommonComplete(int buttonClickId, String... chooseText)
                {
                    switch (buttonClickId)
                    {
                    // 显示选择的日期
                    case 2:
                        // Button id 2 is the only case handled; chooseText holds year, month and
                        // day, which fill the three placeholders of the year_month_day_ format
                        // string. Any other button leaves the text unchanged.
                        menstrualCycleSetDateTv.setText(
                            String.format(setBabybirthday_, chooseText[0], chooseText[1], chooseText[2]));
                        break;
                    }
                }
            });
        pickerDialogFragment.show();
    }
    
    @Override
    @OnClick(
        { R.id.rightBtn, R.id.menstrualCycleSetDateTv })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.menstrualCycleSetDateTv:
            Bundle pickerBundle = new Bundle();
            pickerBundle.putString(getString(R.string.pickerDialogTitle), "经期开始时间");// 选择经期的开始时间
            pickerBundle.putInt(getString(R.string.gravity), Gravity.BOTTOM);
            PickerDialogFragment pickerDialogFragment = PickerDialogFragment.newInstance(this,
                PickerDialogFragment.PickerDialogType.YearMonthDayBefore, pickerBundle, new PickerDialogListener()
                {
                    @Override
                    public void onCommonComplete(int buttonClickId, String... chooseText)
                    {
                        switch (buttonClickId)
                        {
                        // 显示选择的日期
                        case 2:
                            menstrualCycleSetDateTv
                                .setText(String.format(setBabybirthday_, chooseText[0], chooseText[1], chooseText[2]));
                            break;
                        }
                    }
                });
            pickerDialogFragment.show();
            
            break;
        case R.id.rightBtn:// 点击下一步
            // 保存月经的开始时间
            Bundle bundle = new Bundle();
            // The second step receives the date exactly as displayed, so it gets whichever format
            // is on screen: yyyy-MM-dd from initWeight or the year_month_day_ format after a pick.
            bundle.putString(getString(R.string.menstrualCycleSetDate), menstrualCycleSetDateTv.getText().toString());
            // Request code 16 is matched in onActivityResult.
            launchActivityForResult(MenstrualCycleSet2Activity.class, bundle, 16);
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 第二步设置完成后一并关闭
        switch (requestCode)
        {
        // Only request 16 with result 16 closes this screen; the second step sets that result
        // after a successful save. Result 32 is then passed back to the caller of this screen.
        case 16:
            switch (resultCode)
            {
            case 16:
                setResult(32);
                finish();
                break;
            }
            break;
        }
    }
    
    private long backTime;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        // Returning true consumes the back key so it neither finishes this screen nor skips the
        // setup; other keys get the default handling.
        case KeyEvent.KEYCODE_BACK:
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
