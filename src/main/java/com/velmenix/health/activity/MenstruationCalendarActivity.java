/*
 * Shows a month calendar of menstrual periods and lets the user mark days through a dialog on the
 * calendar view. onResume loads the period start date, period length and cycle length, from cached
 * user info or else from shared preferences, then passes them to MonthDateView and to a summary
 * line with the length in red. The arrows, change() and onFling move the calendar by a month and
 * redraw the large month header. Marking a period start or end walks day by day to a period
 * boundary and checks the resulting length. It then either posts the update and re-fetches user
 * info through mMotherInfoCallback, or stores the values locally and redraws.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.ChangeItemBack;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.HorizontalChangeViewGroup;
import com.velmenix.health.widget.basetools.ImageTextview;
import com.velmenix.health.widget.basetools.menstrual_calendar.MonthDateView;

/**
 * 经期日历
 */
public class MenstruationCalendarActivity extends FinalActivity implements View.OnClickListener,
        ChangeItemBack, GestureDetector.OnGestureListener {

    /**
     * View bindings are filled by ButterKnife, so they are only usable after the layout has been
     * set and bound.
     */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.menstruationCalendarHintFlay)
    FrameLayout menstruationCalendarHintFlay;
    @Bind(R.id.menstruationCalendarHintMonthTv)
    TextView menstruationCalendarHintMonthTv;
    @Bind(R.id.menstruationCalendarDv)
    MonthDateView menstruationCalendarDv;
    @Bind(R.id.menstruationCalendarItv)
    ImageTextview menstruationCalendarItv;
    @Bind(R.id.menstruationCalendarChangeGroup)
    HorizontalChangeViewGroup menstruationCalendarChangeGroup;

    @BindString(R.string.menstruationCalendarItv_)
    String menstruationCalendarItv_;
    @BindColor(R.color.theme_red)
    int theme_red;

    /**
     * Held in "yyyy-MM-dd" form, the form sent to the server and stored locally, but date
     * arithmetic below parses it with tagFormat.
     */
    private String menstruationStartDate;
    /**
     * Period length and cycle length in days, kept as strings and possibly empty. The marking
     * methods parse them before doing any arithmetic.
     */
    private String menstrualContinued;
    private String menstrualCycle;
    /**
     * Pattern used for the dates the calendar dialog hands back and for all day-by-day stepping.
     */
    private String tagFormat = "yyyy-M-d";
    //更新的月份
    private int[] currentYearMonth = {};
    //手指按下的点为(downX,downY)
    private int downX = 0, downY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menstruation_calendar);
    }

    @Override
    public void initWeight() {
        // Both the swipe group and the calendar report horizontal changes to change(), so every
        // month move ends in the same header update.
        menstruationCalendarChangeGroup.setChangeItemBackBack(this);
        menstruationCalendarDv.setChangeItemBackBack(this);
        menstruationCalendarDv.setDialogClick(new MonthDateView.NativeDialogClick() {
            @Override
            public boolean onClickOnDate(int type, String clickBtn1Str1, String clickDate) {
                // The token is added here as an empty string when absent; a logged-in update sets
                // it again from getToken().
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken() == null ? "" : CommonUtil.getToken());
                // Dialog type 1 marks a period start and type 2 a period end; both recompute the
                // period. Types 3 and 4 are handled entirely inside the calendar view, and any
                // other type only closes the dialog.
                switch (type) {
                    case 1:
                        //来了(月经开始的日子)
                        menstruationComing(clickDate, params);
                        break;
                    case 2:
                        //走了(结束月经的日子)
                        menstruationBeAway(clickDate, params);
                        break;
                    case 3:
                        //同房(设置同房日)
                        menstruationCalendarDv.setTongfangDay(clickDate);
                        break;
                    case 4:
                        menstruationCalendarDv.clickOvipositPeriodDate(clickDate);
                        break;
                }
                // The dialog is closed for every type, including when a marking method returns
                // early after a toast.
                menstruationCalendarDv.closeNativeDialog();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取本地月经的起始点
        //检查本地用户信息
        MothersResultInfo loginInfo = CommonUtil.getUserInfo();
        // Cached server data wins only when it carries a non-empty start date; otherwise all three
        // values come from preferences, so the trio never mixes sources.
        if (loginInfo != null && loginInfo.getMothersData() != null &&
                !CommonTool.nullToEmpty(loginInfo.getMothersData().menstruationStartDate).isEmpty()) {
            menstruationStartDate = loginInfo.getMothersData().menstruationStartDate;
            menstrualContinued = loginInfo.getMothersData().menstrualContinued;
            menstrualCycle = loginInfo.getMothersData().menstrualCycle;
        } else {
            //本地获取
            menstruationStartDate = SPUtils.getSP().getString("menstruationStartDate", "");
            menstrualContinued = SPUtils.getSP().getString("menstrualContinued", "");
            menstrualCycle = SPUtils.getSP().getString("menstrualCycle", "");
        }
        // The stored "yyyy-MM-dd" date is converted to the calendar's "yyyy-M-d" form before
        // reaching the view.
        menstruationCalendarDv.setStartAndEndMenstrualDay(DateFormatTool.parseStr(menstruationStartDate, "yyyy-MM-dd", "yyyy-M-d"),
                menstrualContinued,
                menstrualCycle);
        // Large month number over the year, built as "M\nyyyy" so getNewSizeText can split it at
        // the newline.
        menstruationCalendarHintMonthTv.setText(getNewSizeText(
                DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), "M\nyyyy")));
        menstruationCalendarItv.setText(getNewColorText(menstruationCalendarItv_, theme_red, menstrualContinued, menstrualCycle));
        // The view is set a second time, now reading the stored date with tagFormat as the input
        // pattern; the view keeps whatever this later call passes.
        menstruationCalendarDv.setStartAndEndMenstrualDay(DateFormatTool.parseStr(menstruationStartDate, tagFormat, "yyyy-M-d"),
                menstrualContinued,
                menstrualCycle);
    }

    @OnClick({R.id.menstruationCalendarHintCloseIv, R.id.menstruationCalendarChangeLeft,
            R.id.menstruationCalendarChangeRight, R.id.menstruationCalendarItv, R.id.menstruationCalendarBottomLlay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menstruationCalendarHintCloseIv:
                menstruationCalendarHintFlay.setVisibility(View.GONE);
                break;
            case R.id.menstruationCalendarChangeLeft:
                // Index 1 is shown plus one above index 0, matching the "M\nyyyy" layout used in
                // onResume, so index 1 holds a zero-based month and index 0 the year. The + 1 is
                // applied before string concatenation, so a month of 0 shows as "1".
                currentYearMonth = menstruationCalendarDv.lastMonth();
                menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
                break;
            case R.id.menstruationCalendarChangeRight:
                currentYearMonth = menstruationCalendarDv.nextMonth();
                menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
                break;
            case R.id.menstruationCalendarItv:
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.enterType), 1);
                // Opens the cycle settings screen with enterType 1 and request code 16. Any result
                // comes back through onActivityResult, which is not overridden here.
                launchActivityForResult(MenstrualCycleSet1Activity.class, bundle, 16);
                break;
            case R.id.menstruationCalendarBottomLlay:
                launchActivity(NounExplanationActivity.class);
                break;
        }
    }

    /**
     * The part before the last newline gets 69dp and the rest 16dp. Every caller here includes a
     * newline; without one, lastIndexOf returns -1 and the first span would end at -1.
     */
    private SpannableStringBuilder getNewSizeText(String value) {
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        //换行符之前的内容用大字号，之后的内容用小字号，最后一个参数的取值：
        //Spanned.SPAN_EXCLUSIVE_EXCLUSIVE  在spandable但不包含在两个端点之间。
        //Spanned.SPAN_EXCLUSIVE_INCLUSIVE  在spandale对象的开始点不包括，但是在结束点默认包含的。
        //Spanned.SPAN_INCLUSIVE_EXCLUSIVE  在spandale对象的开始点包含，但是在结束点默认不包含的。
        //Spanned.SPAN_INCLUSIVE_INCLUSIVE  前后都包括。
        style.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(this, 69)), 0, value.lastIndexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(this, 16)), value.lastIndexOf("\n") + 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Fills the template with the first two values and colours only the first place values[0]
     * appears in the result. For "5" and "28", the first "5" in the formatted message turns red,
     * even if the template itself holds a 5 earlier.
     */
    private SpannableStringBuilder getNewColorText(String text, int colorId, String... values) {
        String msg = String.format(text, values[0], values[1]);
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(colorId);
        style.setSpan(redSpan, msg.indexOf(values[0]), msg.indexOf(values[0]) + values[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    @Override
    public void change(int direction) {
        // Direction 1 goes to the previous month and 2 to the next; other values are ignored.
        switch (direction) {
            case 1:
                currentYearMonth = menstruationCalendarDv.lastMonth();
                menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
                break;
            case 2:
                currentYearMonth = menstruationCalendarDv.nextMonth();
                menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
                break;
        }
    }

    //"走了"点击
    private void menstruationBeAway(final String clickDate, ApiParams params) {
        // Counts the days of the corrected period, which becomes the new period length.
        int intervalDay = 0;
        //点击的时间和月经开始时间的时间差
        int intervalDays = DateFormatTool.intervalDay2(clickDate, menstruationStartDate, tagFormat);
        //点击时间所在周期的已经进行的天数
        int alreadyDays;
        if (CommonTool.isEmpty(menstrualCycle) || CommonTool.isEmpty(menstrualContinued)) {
            showToast("请选择正确的月经起始日期");
            return;
        }
        // parseInt runs only after the empty check, so a blank cycle or length stops here with a
        // toast.
        int cycle = Integer.parseInt(menstrualCycle);
        int continued = Integer.parseInt(menstrualContinued);
        // Java's % keeps the sign of the dividend, so dates on one side of the start give negative
        // remainders. For those, position cycle + r is in the period when r < continued - cycle.
        // With cycle 28 and length 5, r = -25 is day 3 of a period because -25 < -23.
        alreadyDays = intervalDays % cycle;
        boolean matchCurrentTimeIsMenstrual;
        //判断该日期处在经期
        matchCurrentTimeIsMenstrual = alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                alreadyDays >= 0 && alreadyDays < continued;
        String newStartDate;
        String tempDate = clickDate;
        // Clicked inside a period: step backwards until leaving it. The step count is the length
        // from that period's first day through the clicked day. Clicking day index 3 steps to 2,
        // 1, 0 and then out, giving 4 steps, and the start is the last in-period day found.
        if (matchCurrentTimeIsMenstrual) {
            while (matchCurrentTimeIsMenstrual) {
                tempDate = DateFormatTool.addTime(tempDate, tagFormat, 0, 0, -1);
                alreadyDays = DateFormatTool.intervalDay2(tempDate, menstruationStartDate, tagFormat) % cycle;
                matchCurrentTimeIsMenstrual = (alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                        alreadyDays >= 0 && alreadyDays < continued);
                intervalDay += 1;
            }
            newStartDate = DateFormatTool.addTime(tempDate, tagFormat, 0, 0, 1);
        } else {
            // Clicked after a period: step back to its last day, then add the old length. With
            // cycle 28 and length 5, clicking index 7 takes 3 steps back to index 4. That gives 3
            // + 5 = 8, and the start is the click minus 7, the same period start.
            while (!matchCurrentTimeIsMenstrual) {
                tempDate = DateFormatTool.addTime(tempDate, tagFormat, 0, 0, -1);
                alreadyDays = DateFormatTool.intervalDay2(tempDate, menstruationStartDate, tagFormat) % cycle;
                matchCurrentTimeIsMenstrual = (alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                        alreadyDays >= 0 && alreadyDays < continued);
                intervalDay += 1;
            }
            intervalDay += continued;
            newStartDate = DateFormatTool.addTime(clickDate, tagFormat, 0, 0, -(intervalDay - 1));
        }
        // The new length must be 3 to 14 days and leave at least 14 days of the cycle. With cycle
        // 28 the largest accepted length is 14.
        if (intervalDay < 3 || intervalDay > 14 || (cycle - intervalDay) < 14) {
            showToast("请选择正确的月经起始日期");
            return;
        }
        if (CommonUtil.getLoginInfo() != null) {
            params.with("token", getToken());
            params.with("menstrualContinued", intervalDay);
            // The update is sent with section "3" and the cycle unchanged. Only the start date and
            // the length change.
            params.with("section", "3");
            params.with("menstruationStartDate", DateFormatTool.parseStr(newStartDate, tagFormat, "yyyy-MM-dd"));
            params.with("menstrualCycle", menstrualCycle);
            postRequest1(UrlConfig.URL_UPDATE, params, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    LogUtils.e(url);
                    LogUtils.e(response);
                    // 用户信息
                    VolleyUtil.getByMyLogin(UrlConfig.getHpMotherInfoUrl(),
                            new ApiParams().with("token", CommonUtil.getToken()),
                            MenstruationCalendarActivity.this,
                            mMotherInfoCallback);
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    LogUtils.e(url);
                    LogUtils.e(error.getMessage());
                    showToast("设置失败");
                }
            });
        } else {
            // When not logged in, the corrected values replace the fields at once, are saved
            // locally and are redrawn without a network round trip.
            menstrualContinued = intervalDay + "";
            menstruationStartDate = DateFormatTool.parseStr(newStartDate, tagFormat, "yyyy-MM-dd");
            //保存到用户信息
            CommonTool.getInstance().clearMenstrualCycleForTrue(menstruationStartDate, menstrualContinued, menstrualCycle);
            menstruationCalendarItv.setText(getNewColorText(menstruationCalendarItv_, theme_red, menstrualContinued, menstrualCycle));
            menstruationCalendarDv.setStartAndEndMenstrualDay(DateFormatTool.parseStr(menstruationStartDate, tagFormat, "yyyy-M-d"),
                    menstrualContinued,
                    menstrualCycle);
        }
    }

    //"来了"点击
    private void menstruationComing(final String clickDate, ApiParams params) {
        int intervalDay = 0;
        //点击的时间和月经开始时间的时间差
        int intervalDays = DateFormatTool.intervalDay2(clickDate, menstruationStartDate, tagFormat);
        //点击时间所在周期的已经进行的天数
        int alreadyDays;
        int cycle;
        // Unlike the period-end path, blank values become 0 and are rejected by the check below.
        // This also keeps the % below from dividing by zero.
        if (CommonTool.isEmpty(menstrualCycle)) {
            cycle = 0;
        } else {
            cycle = Integer.parseInt(menstrualCycle);
        }
        int continued;
        if (CommonTool.isEmpty(menstrualContinued)) {
            continued = 0;
        } else {
            continued = Integer.parseInt(menstrualContinued);
        }
        if (cycle <= 0 || continued <= 0) {
            showToast("请选择正确的月经起始日期");
            return;
        }
        alreadyDays = intervalDays % cycle;
        boolean matchCurrentTimeIsMenstrual;
        //判断该日期处在经期
        matchCurrentTimeIsMenstrual = alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                alreadyDays >= 0 && alreadyDays < continued;
        String tempDate = clickDate;
        // Clicked inside a period: step forward until leaving it, so the new period runs from the
        // clicked day to the predicted end. Clicking index 2 of a 5-day period steps to 3, 4 and
        // then out, giving a length of 3.
        if (matchCurrentTimeIsMenstrual) {
            while (matchCurrentTimeIsMenstrual) {
                tempDate = DateFormatTool.addTime(tempDate, tagFormat, 0, 0, 1);
                alreadyDays = DateFormatTool.intervalDay2(tempDate, menstruationStartDate, tagFormat) % cycle;
                matchCurrentTimeIsMenstrual = (alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                        alreadyDays >= 0 && alreadyDays < continued);
                intervalDay += 1;
            }
        } else {
            // Clicked outside a period: step forward to the next predicted start, then add the old
            // length. With cycle 28 and length 5, clicking index 20 takes 8 steps to reach the
            // next index 0, giving 8 + 5 = 13.
            while (!matchCurrentTimeIsMenstrual) {
                tempDate = DateFormatTool.addTime(tempDate, tagFormat, 0, 0, 1);
                alreadyDays = DateFormatTool.intervalDay2(tempDate, menstruationStartDate, tagFormat) % cycle;
                matchCurrentTimeIsMenstrual = (alreadyDays < 0 && alreadyDays < (continued - cycle) ||
                        alreadyDays >= 0 && alreadyDays < continued);
                intervalDay += 1;
            }
            intervalDay += continued;
        }
        // Applies the same 3 to 14 day and 14-day remainder rule as the period-end path. In the
        // example above, 28 - 13 = 15 passes.
        if (intervalDay < 3 || intervalDay > 14 || (cycle - intervalDay) < 14) {
            showToast("请选择正确的月经起始日期");
            return;
        }
        if (CommonUtil.getLoginInfo() != null) {
            params.with("token", getToken());
            params.with("menstrualContinued", intervalDay);
            params.with("section", "3");
            // The clicked day becomes the new start date, converted to the server's "yyyy-MM-dd"
            // form.
            params.with("menstruationStartDate", DateFormatTool.parseStr(clickDate, tagFormat, "yyyy-MM-dd"));
            params.with("menstrualCycle", menstrualCycle);
            postRequest1(UrlConfig.URL_UPDATE, params, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    LogUtils.e(url);
                    LogUtils.e(response);
                    VolleyUtil.getByMyLogin(UrlConfig.getHpMotherInfoUrl(),
                            new ApiParams().with("token", CommonUtil.getToken()),
                            MenstruationCalendarActivity.this,
                            mMotherInfoCallback);
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                    LogUtils.e(url);
                    LogUtils.e(error.getMessage());
                    showToast("设置失败");
                }
            });
        } else {
            menstrualContinued = intervalDay + "";
            menstruationStartDate = DateFormatTool.parseStr(clickDate, tagFormat, "yyyy-MM-dd");
            //保存到用户信息
            CommonTool.getInstance().clearMenstrualCycleForTrue(menstruationStartDate, menstrualContinued, menstrualCycle);
            menstruationCalendarItv.setText(getNewColorText(menstruationCalendarItv_, theme_red, menstrualContinued, menstrualCycle));
            menstruationCalendarDv.setStartAndEndMenstrualDay(DateFormatTool.parseStr(menstruationStartDate, tagFormat, "yyyy-M-d"),
                    menstrualContinued,
                    menstrualCycle);
        }
    }

    /**
     * Shared by both marking paths after a successful server update.
     */
    private final VolleyUtil.HttpCallback mMotherInfoCallback
            = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("mMotherInfoCallback", response);
            // An absent body or the literal text "null" shows a maintenance message.
            if (response == null || "null".equals(response)) {
                showInnerError("服务器正在维护,请稍候....");
            }
            MothersResultInfo motherInfoResultInfo = new JsonParser(response).parse(MothersResultInfo.class);
            // The result is cached only when it parses, has mother data and reports success.
            // Otherwise its message, if any, is shown.
            if (motherInfoResultInfo != null && motherInfoResultInfo.getMothersData() != null && motherInfoResultInfo.isResponseOk()) {

                //孕周用户SP存储
                SPHelper.putString(MenstruationCalendarActivity.this, "anttime", CommonUtil.calculatePreDate(motherInfoResultInfo.getMothersData().getEdc()));
                SystemConfig.putObject("preg_week", motherInfoResultInfo.getMothersData().getGestation());
                SystemConfig.putObject("mother_info", motherInfoResultInfo);
                SystemConfig.putObject("key_babe_state", motherInfoResultInfo.getMothersData().section);
                SystemConfig.putObject("key_brith", motherInfoResultInfo.getMothersData().birthday);
                //宝宝状态同时存入SP
                SPUtils.put(MenstruationCalendarActivity.this, "key_babe_state", motherInfoResultInfo.getMothersData().section);
                CommonUtil.saveCacheMotherInfo(motherInfoResultInfo);
                //设置数据
                if (motherInfoResultInfo.getMothersData() != null && !CommonTool.nullToEmpty(motherInfoResultInfo.getMothersData().menstruationStartDate).isEmpty()) {
                    menstruationStartDate = motherInfoResultInfo.getMothersData().menstruationStartDate;
                    menstrualContinued = motherInfoResultInfo.getMothersData().menstrualContinued;
                    menstrualCycle = motherInfoResultInfo.getMothersData().menstrualCycle;
                } else {
                    //本地获取
                    menstruationStartDate = SPUtils.getSP().getString("menstruationStartDate", "");
                    menstrualContinued = SPUtils.getSP().getString("menstrualContinued", "");
                    menstrualCycle = SPUtils.getSP().getString("menstrualCycle", "");
                }
                CommonTool.getInstance().clearMenstrualCycleForTrue(menstruationStartDate, menstrualContinued, menstrualCycle);
                menstruationCalendarItv.setText(getNewColorText(menstruationCalendarItv_, theme_red, menstrualContinued, menstrualCycle));
                // The calendar is given the server's values directly, even when the fields above
                // came from the preferences fallback.
                menstruationCalendarDv.setStartAndEndMenstrualDay(DateFormatTool.parseStr(motherInfoResultInfo.getMothersData().menstruationStartDate, tagFormat, "yyyy-M-d"),
                        motherInfoResultInfo.getMothersData().menstrualContinued,
                        motherInfoResultInfo.getMothersData().menstrualCycle);
                showToast("提交成功");
            } else {
                if (motherInfoResultInfo != null) {
                    showToast(motherInfoResultInfo.getMessage());
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(R.string.prompt_filing_net_exception);
        }
    };

    //重写触摸监听事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当手指按下的时候
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击之后隐藏所有的dialog
            View v = getCurrentFocus();
            //如果选择的区域不是日历区就关闭dialog
            if (v != null) {
                // A touch down while focus is outside the calendar closes its dialog. With no
                // focused view, nothing is closed. The event is always passed on.
                if (v.getId() != R.id.menstruationCalendarDv) {
                    menstruationCalendarDv.closeNativeDialog();
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        //记录手指按下的点
        downX = (int) e.getX();
        // Records the finger-down point in downX and downY. The method returns false.
        downY = (int) e.getY();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A move of over 50 pixels to the left goes to the previous month and over 50 pixels to
        // the right to the next. The velocity check only needs some horizontal speed. Returning
        // false leaves the fling unconsumed.
        if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
            //向左滑
            currentYearMonth = menstruationCalendarDv.lastMonth();
            menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
        } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
            //向右滑
            currentYearMonth = menstruationCalendarDv.nextMonth();
            menstruationCalendarHintMonthTv.setText(getNewSizeText(currentYearMonth[1] + 1 + "\n" + currentYearMonth[0]));
        }
        return false;
    }


}
