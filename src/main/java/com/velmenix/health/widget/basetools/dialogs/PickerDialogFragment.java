/*
 * Shows a dialog of three linked scroll wheels for choosing either year, month and day, or a day
 * label, hour and minute, and reports the choice to a PickerDialogListener. newInstance stores the
 * Activity, picker type, listener and any day labels, and puts the arguments bundle in place.
 * onCreate reads the title, day-label prefix and optional start date from that bundle, using keys
 * resolved through the stored Activity. onCreateView inflates and binds the layout and sets the
 * start Calendar, then one initWeight method fills the wheel data and places the wheels on the
 * start value. It fills data1 with wheel 1 entries, data2 with wheel 1 text to wheel 2 list, and
 * data3 with "text1_text2" to a map from text2 to the wheel 3 list. Wheel selections update text1
 * to text3 through a shared listener, and the OK view passes them to the listener.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 年月日+时间
 */
public class PickerDialogFragment extends DialogFragment {
    /**
     * 选择器类型
     */
    public enum PickerDialogType {
        /**
         * 当前日期及之前
         */
        YearMonthDayBefore,
        /**
         * 当前日期及之后
         */
        YearMonthDayAfter,
        /**
         * 当前年份起十年，每年全部月份可选
         */
        YearMonthDayAfter2,
        /**
         * Day label plus hour and minute, where the first label is limited to times up to the
         * start time (built by initWeight1).
         */
        DayTimeAfter,
        /**
         * Ten years forward from the start date, as in YearMonthDayAfter, but restyled with
         * full-width 40dp buttons and no dimming (built by initWeight6).
         */
        YearMonthDayAfter3,
        /**
         * Day label plus hour and minute, with all 24 hours and 60 minutes open for every label
         * (built by initWeight4).
         */
        DayTime
    }

    @Bind(R.id.pickerDialogPv1)
    PickerView pickerDialogPv1;
    @Bind(R.id.pickerDialogPv2)
    PickerView pickerDialogPv2;
    @Bind(R.id.pickerDialogPv3)
    PickerView pickerDialogPv3;
    @Bind(R.id.dialogLay)
    LinearLayout dialogLay;
    @Bind(R.id.commonDialogCloseIv)
    View commonDialogCloseIv;
    @Bind(R.id.pickerDialogTitleTv)
    TextView pickerDialogTitleTv;
    @Bind(R.id.pickerDialogPv1Iv1)
    ImageView pickerDialogPv1Iv1;
    @Bind(R.id.pickerDialogPv1Iv2)
    ImageView pickerDialogPv1Iv2;
    @Bind(R.id.pickerDialogPv2Iv1)
    ImageView pickerDialogPv2Iv1;
    @Bind(R.id.pickerDialogPv2Iv2)
    ImageView pickerDialogPv2Iv2;
    @Bind(R.id.pickerDialogPv3Iv1)
    ImageView pickerDialogPv3Iv1;
    @Bind(R.id.pickerDialogPv3Iv2)
    ImageView pickerDialogPv3Iv2;
    @Bind(R.id.pickerDialogCancelTv)
    TextView pickerDialogCancelTv;
    @Bind(R.id.pickerDialogOkTv)
    TextView pickerDialogOkTv;
    @Bind(R.id.pickerDialogTv)
    TextView pickerDialogTv;

    private String ARG_PARAM1 = "";
    private String ARG_PARAM2 = "";
    /**
     * Set true by show() and cleared in onDestroyView; read only through isShow().
     */
    private boolean isShow = false;
    /**
     * Set only in newInstance. It is needed to resolve the argument keys in onCreate, for dp
     * conversion and for the window width in onResume.
     */
    private Activity context;
    private View v;
    private PickerDialogType pickerType;
    /**
     * Zero means the window's gravity is left as the layout or theme gives it; see onResume.
     */
    private int gravity;
    /**
     * Each value is the current text of its wheel and is what OK reports. text2 starts as "" and
     * the others start null until an initWeight method fills them, and onSelect calls
     * text1.equals, so an initWeight must run first.
     */
    private String title, text1, text2 = "", text3;//滚轮1、2、3显示字符串
    /**
     * Entries of wheel 1: years as strings, or the prefix joined to each day label.
     */
    private List<String> data1 = new ArrayList<String>();
    /**
     * Maps each wheel 1 entry to the list that wheel 2 shows when that entry is selected.
     */
    private ArrayMap<String, List<String>> data2 = new ArrayMap<String, List<String>>();
    /**
     * Keyed by wheel 1 text, an underscore and wheel 2 text, for example year row "2030" and month
     * "03" give "2030_03". Each value is a one-entry map from the wheel 2 text to the wheel 3
     * list, so lookups always need both get calls.
     */
    private ArrayMap<String, ArrayMap<String, List<String>>> data3 = new ArrayMap<String, ArrayMap<String, List<String>>>();
    private String pickerOneText;//滚轮1字符串前缀，后面拼接日期项
    private PickerDialogListener listener;
    /**
     * Holds the start date only until the initWeight loops reuse it as scratch space for month
     * lengths. After initialisation it no longer holds the start date.
     */
    private Calendar calendar;
    private String pickerDialogDateSrc;//日期字符串
    private String pickerDialogDateFormat;//日期字符创解析格式
    private PickerView.onSelectListener selectListener;
    /**
     * Labels for wheel 1 in DayTime and DayTimeAfter, taken from newInstance's varargs.
     * initWeight1 and initWeight4 iterate over it, so those types need it non-null.
     */
    private String[] pickerAlertDays;

    /**
     * The bundle must be non-null, since setArguments always receives it and YearMonthDayBefore
     * writes into it. For YearMonthDayBefore, bottom gravity is written under the gravity key,
     * replacing any gravity the caller put there. Only the two DayTime types keep typeConfigData;
     * the YearMonthDay types ignore it.
     */
    public static PickerDialogFragment newInstance(Activity context,
                                                   PickerDialogType type, Bundle bundle,
                                                   PickerDialogListener listener,
                                                   String... typeConfigData) {
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.context = context;
        fragment.pickerType = type;
        fragment.listener = listener;
        switch (type) {
            case YearMonthDayBefore:
                bundle.putInt(context.getString(R.string.gravity), Gravity.BOTTOM);
                break;
            case YearMonthDayAfter:
            case YearMonthDayAfter2:
            case YearMonthDayAfter3:
                break;
            case DayTimeAfter:
                fragment.pickerAlertDays = typeConfigData;
                break;
            case DayTime:
                fragment.pickerAlertDays = typeConfigData;
                break;
        }
        // The bundle is read back in onCreate; context, type and listener live only in fields, not
        // in the bundle.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves context, pickerType and listener unset, and onCreate and onCreateView rely on them,
     * so instances need to come from newInstance.
     */
    public PickerDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //去掉dialog标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the dialog fragment adds the returned view to its window
        // itself.
        v = inflater.inflate(R.layout.picker_dialogfragment, container, false); // 绑定布局
        // Must run before any bound field is used below; it is paired with ButterKnife.unbind in
        // onDestroyView.
        ButterKnife.bind(this, v);
        // title was read from the arguments in onCreate, which runs before onCreateView.
        pickerDialogTitleTv.setText(title);
        // One listener serves all three wheels and tells them apart by the id each wheel
        // registered with. It is created before the initWeight call that registers it.
        selectListener = new PickerView.onSelectListener() {

            @Override
            public void onSelect(int id, String text) {
                switch (id) {
                    case R.id.pickerDialogPv1:
                        // A new year or day label replaces wheel 2's list and resets text2 to its
                        // first entry, then replaces wheel 3's list for that pair and resets
                        // text3. For example, in YearMonthDayAfter, moving to a later year gives
                        // months "01" to "12", text2 "01", and that month's days starting at "01".
                        // Reselecting the same text skips the rebuild.
                        if (!text1.equals(text)) {
                            text1 = text;
                            pickerDialogPv2.setData(data2.get(text1));
                            text2 = data2.get(text1).get(0);
                            pickerDialogPv3.setData(data3.get(text1+"_"+text2).get(text2));
                            text3 = data3.get(text1+"_"+text2).get(text2).get(0);
                        }
                        break;
                    case R.id.pickerDialogPv2:
                        // A new month or hour only replaces wheel 3, using the unchanged text1 to
                        // build the data3 key.
                        if (!text2.equals(text)) {
                            text2 = text;
                            pickerDialogPv3.setData(data3.get(text1+"_"+text2).get(text2));
                            text3 = data3.get(text1+"_"+text2).get(text2).get(0);
                        }
                        break;
                    case R.id.pickerDialogPv3:
                        // Wheel 3 is the last level, so only its text is recorded.
                        text3 = text;
                        break;
                }
            }
        };
        calendar = Calendar.getInstance(Locale.CHINA);
        // The supplied date is parsed only when both the source string and the format are
        // non-empty after nullToEmpty; otherwise the dialog starts from the current time.
        if (!CommonTool.nullToEmpty(pickerDialogDateSrc).isEmpty() && !CommonTool.nullToEmpty(pickerDialogDateFormat).isEmpty()) {
            calendar.setTime(DateFormatTool.parseStr(pickerDialogDateSrc, pickerDialogDateFormat));
        } else {
            calendar.setTime(new Date());
        }
        // Each type picks its builder: Before uses 2, After uses 3, DayTime uses 4, DayTimeAfter
        // uses 1, After2 uses 5 and After3 uses 6. pickerType must be non-null, which newInstance
        // ensures.
        switch (pickerType) {
            case YearMonthDayBefore:
                initWeight2();
                break;
            case YearMonthDayAfter:
                initWeight3();
                break;
            case DayTime:
                initWeight4();
                break;
            case DayTimeAfter:
                initWeight1();
                break;
            case YearMonthDayAfter2:
                initWeight5();
                break;
            case YearMonthDayAfter3:
                initWeight6();
                break;
        }
        return v;
    }
    /**
     * 初始化年月日，从当前日期开始，底部样式
     *
     */
    private void initWeight6() {
        // Values are zero-padded to two digits, so month 3 becomes "03". This keeps text2 and
        // text3 identical to the keys and entries built below.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        text1 = year + "";
        if (month < 10) {
            text2 = "0" + month;
        } else {
            text2 = "" + month;
        }
        if (day < 10) {
            text3 = "0" + day;
        } else {
            text3 = "" + day;
        }
        data1.add(year + "");
        // Ten years: the start year followed by the next nine.
        for (int i = 1; i < 10; i++) {
            data1.add((year + i) + "");
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            // The start year offers only the start month onward; the later years offer all twelve
            // months.
            if (i == 0) {
                for (int j = month; j <= 12; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    // Setting the day to 1 before changing month keeps a day such as 31 from
                    // rolling a shorter month into the next one. For example, day 31 with month
                    // February would become March.
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    // YEAR is set before this call so that February reports 28 or 29 days for the
                    // right year.
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    if (j == month) {
                        // The start month begins at the start day, so with day 15 of a 30-day
                        // month the list is "15" to "30".
                        for (int k = day; k <= dateOfMonth; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    } else {
                        for (int k = 1; k <= dateOfMonth; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    }
                    // The month list starts at the start month, so month j sits at index j -
                    // month; with start month 11, month 11 is index 0 and month 12 is index 1.
                    data3_temp.put(data2_temp.get(j - month), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - month), data3_temp);
                }
            } else {
                for (int j = 1; j <= 12; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    for (int k = 1; k <= dateOfMonth; k++) {
                        if (k < 10) {
                            temp.add("0" + k);
                        } else {
                            temp.add("" + k);
                        }
                    }
                    data3_temp.put(data2_temp.get(j - 1), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - 1), data3_temp);
                }
            }
            data2.put(data1.get(i), data2_temp);
        }
        // The first year's month list begins at the start month and its day list at the start day,
        // so unlike initWeight5 no stepping is needed to reach the start date.
        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);
        // Hides pickerDialogTv, then restyles the bottom layout: 40dp buttons, a gray background,
        // no outer margin or padding, and new title margins.
        pickerDialogTv.setVisibility(View.GONE);

        ViewGroup.LayoutParams params1 = pickerDialogCancelTv.getLayoutParams();
        // dip2px converts 40 density-independent pixels to pixels for the current screen using
        // context.
        params1.height = CommonUtil.dip2px(40, context);
        pickerDialogCancelTv.setLayoutParams(params1);
        pickerDialogCancelTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        ViewGroup.LayoutParams params2 = pickerDialogOkTv.getLayoutParams();
        params2.height = CommonUtil.dip2px(40, context);
        pickerDialogOkTv.setLayoutParams(params2);
        pickerDialogOkTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        dialogLay.setBackgroundColor(getResources().getColor(R.color.gray_light));
        // This cast requires dialogLay's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) dialogLay.getLayoutParams();
        layParams.setMargins(0, 0, 0, 0);
        dialogLay.setLayoutParams(layParams);
        dialogLay.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) pickerDialogTitleTv.getLayoutParams();
        titleParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp13_3), 0, (int) getResources().getDimension(R.dimen.dp33_2));
        pickerDialogTitleTv.setLayoutParams(titleParams);

        commonDialogCloseIv.setVisibility(View.GONE);
        // Clearing the dim and blur flags leaves the screen behind the dialog unshaded.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
    /**
     * 初始化年月日，当前年份起十年，每年全部月份
     *
     */
    private void initWeight5() {
        // Every year offers all twelve months with full days, so the wheels start at month 01, day
        // 01 and are stepped to the start date afterwards.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        text1 = year + "";
        if (month < 10) {
            text2 = "0" + month;
        } else {
            text2 = "" + month;
        }
        if (day < 10) {
            text3 = "0" + day;
        } else {
            text3 = "" + day;
        }
        data1.add(year + "");
        for (int i = 1; i < 10; i++) {
            data1.add((year + i) + "");
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            for (int j = 1; j <= 12; j++) {
                ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                if (j < 10) {
                    data2_temp.add("0" + j);
                } else {
                    data2_temp.add("" + j);
                }
                // Day 1 first so that setting the month cannot overflow into the next month.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                calendar.set(Calendar.MONTH, j - 1);
                int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                List<String> temp = new ArrayList<String>();
                for (int k = 1; k <= dateOfMonth; k++) {
                    if (k < 10) {
                        temp.add("0" + k);
                    } else {
                        temp.add("" + k);
                    }
                }
                data3_temp.put(data2_temp.get(j - 1), temp);
                data3.put(data1.get(i)+"_"+data2_temp.get(j - 1), data3_temp);
            }
            data2.put(data1.get(i), data2_temp);
        }

        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);
        // Steps wheel 2 from "01" to the start month, for example three steps for month 4, then
        // wheel 3 from "01" to the start day. text2 and text3 already hold those values.
        for (int i = 1; i < month; i++) {
            pickerDialogPv2.nextItem();
        }
        for (int i = 1; i < day; i++) {
            pickerDialogPv3.nextItem();
        }

        ViewGroup.LayoutParams params1 = pickerDialogCancelTv.getLayoutParams();
        params1.height = CommonUtil.dip2px(40, context);
        pickerDialogCancelTv.setLayoutParams(params1);
        pickerDialogCancelTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        ViewGroup.LayoutParams params2 = pickerDialogOkTv.getLayoutParams();
        params2.height = CommonUtil.dip2px(40, context);
        pickerDialogOkTv.setLayoutParams(params2);
        pickerDialogOkTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        dialogLay.setBackgroundColor(getResources().getColor(R.color.gray_light));
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) dialogLay.getLayoutParams();
        layParams.setMargins(0, 0, 0, 0);
        dialogLay.setLayoutParams(layParams);
        dialogLay.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) pickerDialogTitleTv.getLayoutParams();
        titleParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp13_3), 0, (int) getResources().getDimension(R.dimen.dp33_2));
        pickerDialogTitleTv.setLayoutParams(titleParams);

        commonDialogCloseIv.setVisibility(View.GONE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
    /**
     * 初始化日期+时分，第一项限制在当前时间及之前
     *
     */
    private void initWeight1() {
        // Wheel 2 holds hours "00" to "23" and wheel 3 holds minutes "00" to "59", zero-padded to
        // match the map keys.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The data3 lookup at the end uses this text1, so it finds an entry only when data1
        // contains the prefix plus "当天", that is, when pickerAlertDays includes "当天".
        text1 = pickerOneText + "当天";
        if (hour < 10) {
            text2 = "0" + hour;
        } else {
            text2 = "" + hour;
        }
        if (minute < 10) {
            text3 = "0" + minute;
        } else {
            text3 = "" + minute;
        }
        // Each wheel 1 entry is the prefix from the arguments followed by one configured day
        // label, in the order given.
        for (int i = 0; i < pickerAlertDays.length; i++) {
            data1.add(pickerOneText + pickerAlertDays[i]);
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            // The first label's hours stop at the start hour, and that hour's minutes stop at the
            // start minute. With hour 9 and minute 5, hours are "00" to "09", "09" offers "00" to
            // "05", and every other hour offers all 60 minutes.
            if (i == 0) {
                for (int j = 0; j <= hour; j++) {
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    List<String> temp = new ArrayList<String>();
                    if (j == hour) {
                        for (int k = 0; k <= minute; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    } else {
                        for (int k = 0; k < 60; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    }
                    // The hour list starts at "00", so hour j is at index j.
                    data3_temp.put(data2_temp.get(j), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j), data3_temp);
                }
            } else {
                for (int j = 0; j < 24; j++) {
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    List<String> temp = new ArrayList<String>();
                    for (int k = 0; k < 60; k++) {
                        if (k < 10) {
                            temp.add("0" + k);
                        } else {
                            temp.add("" + k);
                        }
                    }
                    data3_temp.put(data2_temp.get(j), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j), data3_temp);
                }
            }
            data2.put(data1.get(i), data2_temp);
        }

        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);
        // Steps wheel 2 from "00" hour times, nine steps for hour 9, and wheel 3 minute times.
        // This initWeight applies no restyling, so the layout's own styling stays.
        for (int i = 0; i < hour; i++) {
            pickerDialogPv2.nextItem();
        }
        for (int i = 0; i < minute; i++) {
            pickerDialogPv3.nextItem();
        }
    }
    /**
     * 初始化年月日，当前日期及之前
     *
     */
    private void initWeight2() {
        // Ten years counting down: the start year, then the nine years before it.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        text1 = year + "";
        if (month < 10) {
            text2 = "0" + month;
        } else {
            text2 = "" + month;
        }
        if (day < 10) {
            text3 = "0" + day;
        } else {
            text3 = "" + day;
        }
        data1.add(year + "");
        for (int i = 1; i < 10; i++) {
            data1.add((year - i) + "");
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            // The start year offers months 1 to the start month, with the start month's days
            // ending at the start day. Earlier years offer full months.
            if (i == 0) {
                // Set once before the loop; nothing later changes DATE, so it stays 1 for the
                // earlier years' loops too and setting MONTH cannot overflow.
                calendar.set(Calendar.DATE, 1);
                for (int j = 1; j <= month; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    if (j == month) {
                        // The start month's days end at the start day, so with day 15 the list is
                        // "01" to "15".
                        for (int k = 1; k <= day; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    } else {
                        for (int k = 1; k <= dateOfMonth; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    }
                    data3_temp.put(data2_temp.get(j - 1), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - 1), data3_temp);
                }
            } else {
                for (int j = 1; j <= 12; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    for (int k = 1; k <= dateOfMonth; k++) {
                        if (k < 10) {
                            temp.add("0" + k);
                        } else {
                            temp.add("" + k);
                        }
                    }
                    data3_temp.put(data2_temp.get(j - 1), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - 1), data3_temp);
                }
            }
            data2.put(data1.get(i), data2_temp);
        }

        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        // Months begin at "01" here, so the wheels are stepped forward to the start month and day
        // below.
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);
        // Month - 1 steps from "01" reach the start month, which is the last entry of the start
        // year's list; likewise day - 1 steps reach the start day.
        for (int i = 1; i < month; i++) {
            pickerDialogPv2.nextItem();
        }
        for (int i = 1; i < day; i++) {
            pickerDialogPv3.nextItem();
        }

        ViewGroup.LayoutParams params1 = pickerDialogCancelTv.getLayoutParams();
        params1.height = CommonUtil.dip2px(40, context);
        pickerDialogCancelTv.setLayoutParams(params1);
        pickerDialogCancelTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        ViewGroup.LayoutParams params2 = pickerDialogOkTv.getLayoutParams();
        params2.height = CommonUtil.dip2px(40, context);
        pickerDialogOkTv.setLayoutParams(params2);
        pickerDialogOkTv.setBackgroundColor(getResources().getColor(R.color.normarl_line2));

        dialogLay.setBackgroundColor(getResources().getColor(R.color.gray_light));
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) dialogLay.getLayoutParams();
        layParams.setMargins(0, 0, 0, 0);
        dialogLay.setLayoutParams(layParams);
        dialogLay.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) pickerDialogTitleTv.getLayoutParams();
        titleParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp13_3), 0, (int) getResources().getDimension(R.dimen.dp33_2));
        pickerDialogTitleTv.setLayoutParams(titleParams);

        commonDialogCloseIv.setVisibility(View.GONE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    /**
     * 初始化年月日，当前日期及之后
     *
     */
    private void initWeight3() {
        // Ten years counting up from the start year. The first year begins at the start month and
        // the start month at the start day, so both wheels already rest on the start date without
        // stepping.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        text1 = year + "";
        if (month < 10) {
            text2 = "0" + month;
        } else {
            text2 = "" + month;
        }
        if (day < 10) {
            text3 = "0" + day;
        } else {
            text3 = "" + day;
        }
        data1.add(year + "");
        for (int i = 1; i < 10; i++) {
            data1.add((year + i) + "");
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            if (i == 0) {
                // Set once before the loop and kept for the later years, so month changes never
                // overflow.
                calendar.set(Calendar.DATE, 1);
                for (int j = month; j <= 12; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    if (j == month) {
                        for (int k = day; k <= dateOfMonth; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    } else {
                        for (int k = 1; k <= dateOfMonth; k++) {
                            if (k < 10) {
                                temp.add("0" + k);
                            } else {
                                temp.add("" + k);
                            }
                        }
                    }
                    // The list begins at the start month, hence the index j - month, as in
                    // initWeight6.
                    data3_temp.put(data2_temp.get(j - month), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - month), data3_temp);
                }
            } else {
                for (int j = 1; j <= 12; j++) {
                    ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                    if (j < 10) {
                        data2_temp.add("0" + j);
                    } else {
                        data2_temp.add("" + j);
                    }
                    calendar.set(Calendar.YEAR, Integer.parseInt(data1.get(i)));
                    calendar.set(Calendar.MONTH, j - 1);
                    int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    List<String> temp = new ArrayList<String>();
                    for (int k = 1; k <= dateOfMonth; k++) {
                        if (k < 10) {
                            temp.add("0" + k);
                        } else {
                            temp.add("" + k);
                        }
                    }
                    data3_temp.put(data2_temp.get(j - 1), temp);
                    data3.put(data1.get(i)+"_"+data2_temp.get(j - 1), data3_temp);
                }
            }
            data2.put(data1.get(i), data2_temp);
        }

        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);

        // Only hides pickerDialogTv; the buttons and layout keep the layout's own styling.
        pickerDialogTv.setVisibility(View.GONE);

    }

    /**
     * 初始化日期+时分，全天可选
     *
     */
    private void initWeight4() {
        // Every label offers all 24 hours and 60 minutes, and the wheels are then stepped to the
        // start hour and minute.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // As in initWeight1, the data3 lookup below finds an entry only when the day labels
        // include "当天".
        text1 = pickerOneText + "当天";
        if (hour < 10) {
            text2 = "0" + hour;
        } else {
            text2 = "" + hour;
        }
        if (minute < 10) {
            text3 = "0" + minute;
        } else {
            text3 = "" + minute;
        }
        for (int i = 0; i < pickerAlertDays.length; i++) {
            data1.add(pickerOneText + pickerAlertDays[i]);
        }
        pickerDialogPv1.setData(data1);
        pickerDialogPv1.setOnSelectListener(pickerDialogPv1.getId(), selectListener);

        for (int i = 0; i < data1.size(); i++) {
            List<String> data2_temp = new ArrayList<String>();
            for (int j = 0; j < 24; j++) {
                if (j < 10) {
                    data2_temp.add("0" + j);
                } else {
                    data2_temp.add("" + j);
                }
                ArrayMap<String, List<String>> data3_temp = new ArrayMap<String, List<String>>();
                List<String> temp = new ArrayList<String>();
                for (int k = 0; k < 60; k++) {
                    if (k < 10) {
                        temp.add("0" + k);
                    } else {
                        temp.add("" + k);
                    }
                }
                data3_temp.put(data2_temp.get(j), temp);
                data3.put(data1.get(i)+"_"+data2_temp.get(j), data3_temp);
            }
            data2.put(data1.get(i), data2_temp);
        }
        pickerDialogPv2.setData(data2.get(data1.get(0)));
        pickerDialogPv2.setOnSelectListener(pickerDialogPv2.getId(), selectListener);
        pickerDialogPv3.setData(data3.get(text1 + "_" + text2).get(text2));
        pickerDialogPv3.setOnSelectListener(pickerDialogPv3.getId(), selectListener);
        // Hour steps from "00" reach the start hour, for example 14 steps for hour 14; minute
        // steps do the same for wheel 3.
        for (int i = 0; i < hour; i++) {
            pickerDialogPv2.nextItem();
        }
        for (int i = 0; i < minute; i++) {
            pickerDialogPv3.nextItem();
        }
    }

    @OnClick({R.id.commonDialogCloseIv, R.id.pickerDialogCancelTv, R.id.pickerDialogOkTv,
            R.id.pickerDialogPv1Iv1, R.id.pickerDialogPv1Iv2, R.id.pickerDialogPv2Iv1, R.id.pickerDialogPv2Iv2,
            R.id.pickerDialogPv3Iv1, R.id.pickerDialogPv3Iv2
    })
    public void onClick(View v) {
        // The close view only dismisses, without notifying the listener. Cancel reports code 1 and
        // OK reports code 2 with the three wheel texts. The arrow images move their wheel back or
        // forward by one item.
        switch (v.getId()) {
            case R.id.commonDialogCloseIv:
                dismiss();
                break;
            case R.id.pickerDialogCancelTv:
                // listener must be non-null, since both cancel and OK call it before dismissing.
                listener.onCommonComplete(1);
                dismiss();
                break;
            case R.id.pickerDialogOkTv:
                // The texts are strings as shown on the wheels: a year, a two-digit month and a
                // two-digit day, or a day label, a two-digit hour and a two-digit minute.
                listener.onCommonComplete(2, text1, text2, text3);
                dismiss();
                break;
            case R.id.pickerDialogPv1Iv1:
                pickerDialogPv1.previousItem();
                break;
            case R.id.pickerDialogPv1Iv2:
                pickerDialogPv1.nextItem();
                break;
            case R.id.pickerDialogPv2Iv1:
                pickerDialogPv2.previousItem();
                break;
            case R.id.pickerDialogPv2Iv2:
                pickerDialogPv2.nextItem();
                break;
            case R.id.pickerDialogPv3Iv1:
                pickerDialogPv3.previousItem();
                break;
            case R.id.pickerDialogPv3Iv2:
                pickerDialogPv3.nextItem();
                break;
        }
    }

    /**
     * The argument keys are string resources resolved through context, so newInstance must have
     * set context before the system calls onCreate. Missing values fall back to 0 and "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gravity = getArguments().getInt(context.getString(R.string.gravity), 0);
            title = getArguments().getString(context.getString(R.string.pickerDialogTitle), "");
            pickerOneText = getArguments().getString(context.getString(R.string.pickerDialogOneText), "");
            pickerDialogDateSrc = getArguments().getString(context.getString(R.string.pickerDialogDateSrc), "");
            pickerDialogDateFormat = getArguments().getString(context.getString(R.string.pickerDialogDateFormat), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent background lets the layout's own background and margins define what is
        // seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (gravity != 0) getDialog().getWindow().setGravity(gravity);
        // Makes the window as wide as the screen width from CommonUtil.getWindowWidth, keeping its
        // current height attribute.
        getDialog().getWindow().setLayout(CommonUtil.getWindowWidth(context), getDialog().getWindow().getAttributes().height);
    }


    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, so isShow() reports false once the dialog's view
        // is gone.
        isShow = false;
        super.onDestroyView();
        // Nulls the bound view fields after the view hierarchy is destroyed, so they must not be
        // used after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // super.dismiss throws IllegalStateException when the host has already saved its state; in
        // that case the fragment is removed with dismissAllowingStateLoss instead.
        try {
            super.dismiss();
        } catch (Exception ex) {
            dismissAllowingStateLoss();
        }
    }

    //    /////////////////////////////DialogFragment防止IllegalStateException/////////////////////////////
    public void show() {
        // Adds the fragment through the Activity's fragment manager under the tag
        // "CommonDialogFragment". When context is null nothing is added, yet isShow is still set
        // true.
        if (context != null) {
            FragmentTransaction ft = context.getFragmentManager().beginTransaction();
            ft.commitAllowingStateLoss();
            ft.add(this, "CommonDialogFragment");
            ft.show(this);
        }
        isShow = true;
    }

    /**
     * Reflects only show() and onDestroyView, not whether the system is currently displaying the
     * dialog.
     */
    public boolean isShow() {
        return isShow;
    }
    //    /////////////////////////////DialogFragment防止IllegalStateException/////////////////////////////
}
