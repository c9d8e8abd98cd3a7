/*
 * mSelected is the single state all parts share: show sets it, each wheel's listener changes one
 * field of it, and refresh clamps it to the start–end range and rebuilds every wheel's list around
 * it. A wheel is held to the start's or end's value only while every earlier wheel sits at that
 * bound, so the lists narrow only at the edges of the range.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A dialog of wheels for year, month, day and (if shown) hour and minute between a start and an
 * end time, all in the form yyyy-MM-dd HH:mm; "确定" hands the chosen time to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Parses start, end and the shown time, and formats the result; text in any other form throws
     * ParseException.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final Dialog mDialog;
    /**
     * Wheel i shows FIELDS[i], and showSpecificTime relies on indices 3 and 4 being hour and
     * minute.
     */
    private final DatePickerView[] mPickers = new DatePickerView[5];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mHandler = resultHandler;
        try {
            // On a parse failure, calendars not yet set keep the time of construction, and a bad
            // start also skips parsing the end.
            mStart.setTime(mFormat.parse(startDate));
            mEnd.setTime(mFormat.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < mPickers.length; i++) {
            final int field = FIELDS[i];
            mPickers[i] = new DatePickerView(context);
            mPickers[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel text is decimal, so a padded "08" parses to 8.
                    int value = Integer.parseInt(text);
                    if (field == Calendar.DAY_OF_MONTH) {
                        mSelected.set(field, value);
                    } else {
                        // Keeps the day inside the new month, e.g. 31 becomes 28 in February.
                        int day = mSelected.get(Calendar.DAY_OF_MONTH);
                        // Setting day 1 first stops lenient rollover: moving January 31 to
                        // February would otherwise land in early March.
                        mSelected.set(Calendar.DAY_OF_MONTH, 1);
                        // The month wheel shows 1 to 12 but Calendar.MONTH counts from 0, so
                        // picking "03" stores 2.
                        mSelected.set(field, field == Calendar.MONTH ? value - 1 : value);
                        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refresh();
                }
            });
            // Width 0 with weight 1 gives each visible wheel an equal share of the row, 200 dp
            // high.
            wheels.addView(mPickers[i], new LinearLayout.LayoutParams(0, dp(context, 200), 1));
        }
        root.addView(wheels);
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.handle(mFormat.format(mSelected.getTime()));
                mDialog.dismiss();
            }
        });
        root.addView(sure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels, truncating: 200 at density 2.75 gives 550.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * false hides the hour and minute wheels; the time then stays as given to show.
     */
    public void showSpecificTime(boolean show) {
        mPickers[3].setVisibility(show ? View.VISIBLE : View.GONE);
        mPickers[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the dialog on the given time (yyyy-MM-dd HH:mm), or on the start if it can't be read.
     */
    public void show(String time) {
        try {
            mSelected.setTime(mFormat.parse(time));
        } catch (ParseException e) {
            mSelected.setTime(mStart.getTime());
        }
        refresh();
        mDialog.show();
    }

    /**
     * Keeps the choice between start and end and fills each wheel with the values allowed there.
     */
    private void refresh() {
        if (mSelected.before(mStart)) {
            mSelected.setTime(mStart.getTime());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTime(mEnd.getTime());
        }
        // Both flags start true, so the first wheel, the year, always spans start year to end
        // year.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < mPickers.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // E.g. start 2020-03-15 10:00, end 2021-06-01 08:00, selected 2020-05-02: years run
            // 2020 to 2021. 2020 matches the start year but not the end, so months run from the
            // start's "03" to "12". May is past March, so days run 01 to 31 and hours 00 to 23.
            int min = atStart ? mStart.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? mEnd.get(field) : mSelected.getActualMaximum(field);
            List<String> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(String.format(Locale.CHINA, field == Calendar.YEAR ? "%d" : "%02d", v + offset));
            }
            int value = mSelected.get(field);
            mPickers[i].setData(values);
            // Wheel positions count from min, so the selected value sits at index value − min.
            mPickers[i].setSelected(value - min);
            atStart = atStart && value == mStart.get(field);
            atEnd = atEnd && value == mEnd.get(field);
        }
    }
}
