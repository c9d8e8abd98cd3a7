/*
 * Shows a two-wheel hour and minute picker dialog and reports the chosen pair to a
 * PickerDialogListener. The dialog must be built through newInstance, which stores the activity,
 * listener and mode and attaches the argument bundle. onCreate reads the title, source time and
 * its format from that bundle. onCreateView parses the start time, builds the wheel data for the
 * mode and binds both wheels to one shared select listener. The hour wheel's value picks which
 * minute list the second wheel shows, and text1 and text2 hold the current hour and minute strings
 * that OK hands back.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PickerTimeDialogFragment extends DialogFragment {

    /**
     * Sets which times are offered: every time of day, only the start time and later, or only up
     * to the start time.
     */
    private PickerTimeDialogType pickerType;
    @Bind(R.id.pickerDayTimeDialogTitleTv)
    TextView pickerDayTimeDialogTitleTv;
    @Bind(R.id.pickerDayTimeDialogPv1)
    PickerView pickerDayTimeDialogPv1;
    @Bind(R.id.pickerDayTimeDialogPv2)
    PickerView pickerDayTimeDialogPv2;
    @Bind(R.id.pickerDayTimeDialogCancelTv)
    TextView pickerDayTimeDialogCancelTv;
    @Bind(R.id.pickerDayTimeDialogOkTv)
    TextView pickerDayTimeDialogOkTv;
    @Bind(R.id.dialogLay)
    LinearLayout dialogLay;
    @Bind(R.id.pickerDayTimeDialogCloseIv)
    View pickerDayTimeDialogCloseIv;

    private String title;
    private Calendar calendar;
    private Activity activity;
    private PickerDialogListener mListener;

    /**
     * Set true by show and false in onDestroyView; callers read it through isShow, and setShow
     * overrides it.
     */
    private boolean isShow = false; // 是否显示

    private String srcTime, srcTimeFormat;
    private PickerView.onSelectListener selectListener;
    /**
     * Hour labels in wheel order, a subset of "00" to "23" depending on the mode; data2 maps each
     * hour label to the minute labels allowed under it.
     */
    private List<String> data1 = new ArrayList<>();
    private ArrayMap<String, List<String>> data2 = new ArrayMap<>();

    /**
     * Currently selected hour and minute labels, two digits each, passed to the listener on OK.
     */
    private String text1, text2;

    /**
     * The dialog must be created here: onCreate resolves its bundle keys through the activity
     * stored here, and onCreateView switches on the stored type.
     */
    public static PickerTimeDialogFragment newInstance(Activity mActivity, PickerTimeDialogType type, Bundle bundle, PickerDialogListener listener) {
        PickerTimeDialogFragment pickerTimeDialogFragment = new PickerTimeDialogFragment();
        pickerTimeDialogFragment.mListener = listener;
        pickerTimeDialogFragment.activity = mActivity;
        pickerTimeDialogFragment.pickerType = type;
        pickerTimeDialogFragment.setArguments(bundle);
        return pickerTimeDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_picker_day_time, container, false);
        ButterKnife.bind(this, v);

        // Starts at the current time unless both a source time and its format were supplied in the
        // arguments.
        calendar = Calendar.getInstance(Locale.CHINA);

        if (!CommonTool.nullToEmpty(srcTime).isEmpty() && !CommonTool.nullToEmpty(srcTimeFormat).isEmpty()) {
            calendar.setTime(DateFormatTool.parseStr(srcTime, srcTimeFormat));
        } else {
            calendar.setTime(new Date());
        }

        pickerDayTimeDialogTitleTv.setText(title);

        // Shared by both wheels, which register with their own view id so the switch can tell them
        // apart. Moving to a different hour swaps the minute wheel's list and resets text2 to its
        // first entry. For example, in DayTimeAfter at 22:45, going from "22" to "23" changes the
        // minutes from 45..59 to 00..59 and sets text2 to "00".
        selectListener = new PickerView.onSelectListener() {
            @Override
            public void onSelect(int id, String text) {
                switch (id) {
                    case R.id.pickerDayTimeDialogPv1:
                        // Reselecting the same hour is ignored, so the minute already chosen is
                        // kept.
                        if (!text1.equals(text)) {
                            text1 = text;
                            pickerDayTimeDialogPv2.setData(data2.get(text1));
                            text2 = data2.get(text1).get(0);
                        }
                        break;
                    case R.id.pickerDayTimeDialogPv2:
                        text2 = text;
                        break;
                }
            }
        };

        switch (pickerType) {
            case DayTimeAll:
                initDayTimeAll();
                break;
            case DayTimeAfter:
                initDayTimeAfter();
                break;
            case DayTimeBefore:
                initDayTimeBefore();
                break;
        }

        return v;
    }

    /**
     * Arrow buttons step a wheel one item back or forward. Cancel reports code 1, OK reports code
     * 2 with the hour and minute strings, and the close icon dismisses without calling the
     * listener.
     */
    @OnClick({R.id.pickerDayTimeDialogPv1Iv1, R.id.pickerDayTimeDialogPv1Iv2, R.id.pickerDayTimeDialogPv2Iv1,
            R.id.pickerDayTimeDialogPv2Iv2, R.id.pickerDayTimeDialogCancelTv,
            R.id.pickerDayTimeDialogOkTv, R.id.pickerDayTimeDialogCloseIv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pickerDayTimeDialogPv1Iv1:
                pickerDayTimeDialogPv1.previousItem();
                break;
            case R.id.pickerDayTimeDialogPv1Iv2:
                pickerDayTimeDialogPv1.nextItem();
                break;
            case R.id.pickerDayTimeDialogPv2Iv1:
                pickerDayTimeDialogPv2.previousItem();
                break;
            case R.id.pickerDayTimeDialogPv2Iv2:
                pickerDayTimeDialogPv2.nextItem();
                break;
            case R.id.pickerDayTimeDialogCancelTv:
                if (mListener != null)
                    mListener.onCommonComplete(1);
                // The listener is called before dismiss because dismiss clears mListener.
                dismiss();
                break;
            case R.id.pickerDayTimeDialogOkTv:
                mListener.onCommonComplete(2, text1, text2);
                dismiss();
                break;
            case R.id.pickerDayTimeDialogCloseIv:
                dismiss();
                break;
        }
    }

    /**
     * Builds all 24 hours with 60 minutes each, then steps both wheels forward from index 0 so
     * they rest on the start time. This works because each label's index equals its value: 09:30
     * takes 9 hour steps and 30 minute steps.
     */
    private void initDayTimeAll() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Both labels are zero-padded to two digits to match the wheel entries, so 7 gives "07".
        text1 = hour < 10 ? ("0" + hour) : ("" + hour);
        text2 = "" + (minute < 10 ? ("0" + minute) : minute);
        List<String> temp;
        for (int i = 0; i < 24; i++) {
            data1.add(i < 10 ? ("0" + i) : ("" + i));
            temp = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                temp.add(j < 10 ? ("0" + j) : ("" + j));
            }
            data2.put(data1.get(i), temp);
        }
        pickerDayTimeDialogPv1.setData(data1);
        pickerDayTimeDialogPv1.setOnSelectListener(pickerDayTimeDialogPv1.getId(), selectListener);
        pickerDayTimeDialogPv2.setData(data2.get(data1.get(0)));
        pickerDayTimeDialogPv2.setOnSelectListener(pickerDayTimeDialogPv2.getId(), selectListener);

        for (int i = 0; i < hour; i++) {
            pickerDayTimeDialogPv1.nextItem();
        }
        for (int i = 0; i < minute; i++) {
            pickerDayTimeDialogPv2.nextItem();
        }
    }

    /**
     * Offers only the start time and later that day: hours run from the start hour to 23, and the
     * start hour is limited to minutes from the start minute. For 22:45, data1 is "22","23", "22"
     * maps to 45..59 and "23" maps to 00..59. The first entries already equal the start time, so
     * no stepping is done.
     */
    private void initDayTimeAfter() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        text1 = hour < 10 ? ("0" + hour) : ("" + hour);
        text2 = "" + (minute < 10 ? ("0" + minute) : minute);
        List<String> temp;

        int len = 24 - hour;
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                data1.add((i + hour) < 10 ? ("0" + (i + hour)) : ("" + (i + hour)));
                temp = new ArrayList<>();
                for (int j = minute; j < 60; j++) {
                    temp.add(j < 10 ? ("0" + j) : ("" + j));
                }
                data2.put(data1.get(i), temp);
            } else {
                data1.add((i + hour) < 10 ? ("0" + (i + hour)) : ("" + (i + hour)));
                temp = new ArrayList<>();
                for (int j = 0; j < 60; j++) {
                    temp.add(j < 10 ? ("0" + j) : ("" + j));
                }
                data2.put(data1.get(i), temp);
            }
        }

        pickerDayTimeDialogPv1.setData(data1);
        pickerDayTimeDialogPv1.setOnSelectListener(pickerDayTimeDialogPv1.getId(), selectListener);
        pickerDayTimeDialogPv2.setData(data2.get(data1.get(0)));
        pickerDayTimeDialogPv2.setOnSelectListener(pickerDayTimeDialogPv2.getId(), selectListener);
    }

    /**
     * Offers only midnight up to the start time: hours run from 00 to the start hour, and the last
     * hour is limited to minutes 00 to the start minute. For 01:05, "00" maps to 00..59 and "01"
     * maps to 00..05.
     */
    private void initDayTimeBefore() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        text1 = hour < 10 ? ("0" + hour) : ("" + hour);
        text2 = "" + (minute < 10 ? ("0" + minute) : minute);
        List<String> temp;

        for (int i = 0; i <= hour; i++) {
            data1.add(i < 10 ? ("0" + i) : ("" + i));
            temp = new ArrayList<>();
            if (i == hour) {
                for (int j = 0; j <= minute; j++) {
                    temp.add(j < 10 ? ("0" + j) : ("" + j));
                }
            } else {
                for (int j = 0; j < 60; j++) {
                    temp.add(j < 10 ? ("0" + j) : ("" + j));
                }
            }
            data2.put(data1.get(i), temp);
        }

        pickerDayTimeDialogPv1.setData(data1);
        pickerDayTimeDialogPv1.setOnSelectListener(pickerDayTimeDialogPv1.getId(), selectListener);
        // The minute wheel is first loaded with hour 00's list, which is the full 00..59 unless
        // the start hour is 0.
        pickerDayTimeDialogPv2.setData(data2.get(data1.get(0)));
        pickerDayTimeDialogPv2.setOnSelectListener(pickerDayTimeDialogPv2.getId(), selectListener);

        // Steps to the start hour and minute, relying on index equal to value as in
        // initDayTimeAll.
        for (int i = 0; i < hour; i++) {
            pickerDayTimeDialogPv1.nextItem();
        }
        for (int i = 0; i < minute; i++) {
            pickerDayTimeDialogPv2.nextItem();
        }
    }

    public void show() {
        // Uses the activity stored by newInstance for its fragment manager.
        show(activity.getFragmentManager(), "PickerTimeDialogFragment");
        isShow = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle keys are string resources, so callers must put the values under those same
            // resource strings; a missing key yields an empty string.
            title = getArguments().getString(activity.getString(R.string.pickerDialogTitle), "");
            srcTime = getArguments().getString(activity.getString(R.string.pickerDialogDateSrc), "");
            srcTimeFormat = getArguments().getString(activity.getString(R.string.pickerDialogDateFormat), "");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment holds no reference to the caller's listener.
        mListener = null;
    }

    @Override
    public void dismiss() {
        // dismiss失败时改用dismissAllowingStateLoss方法
        mListener = null;
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset here so every path that tears down the dialog view clears the flag, not only
        // dismiss.
        isShow = false;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public enum PickerTimeDialogType {
        DayTimeBefore, DayTimeAfter, DayTimeAll;
    }

}
