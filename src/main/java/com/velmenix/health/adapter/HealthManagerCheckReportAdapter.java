/*
 * Lists check report entries in one of two row layouts, chosen per item. Entries without a
 * reportId use check_the_report_item to show order, state, date and note. Entries with a reportId
 * use item_health_management_list to show the subject and a formatted date. getItemType picks the
 * type, getViewHolder builds the matching holder, and each holder's initWeight fills its views
 * from getItem. The layouts are passed to super in the same order as the type constants 0 and 1.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.bean.CheckReportBean;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalBaseTypeAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class HealthManagerCheckReportAdapter extends FinalBaseTypeAdapter<CheckReportBean.CheckReportData> {

    private Activity mActivity;

    /**
     * Type values returned by getItemType and switched on in getViewHolder.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int HANDLER_TYPE = 1;

    public HealthManagerCheckReportAdapter(FragmentActivity context, List<CheckReportBean.CheckReportData> data) {
        super(context, data, R.layout.check_the_report_item, R.layout.item_health_management_list);
        this.mActivity = context;
    }

    @Override
    protected FinalViewHolder getViewHolder(int itemType, int position, View convertView, ViewGroup parent) {
        // Stays null for an unknown itemType; getItemType only returns the two constants.
        FinalViewHolder holder = null;
        switch (itemType) {
            case NORMAL_TYPE:
                holder = new NormalViewHolder(convertView);
                break;
            case HANDLER_TYPE:
                holder = new HandlerViewHolder(convertView);
                break;
        }
        return holder;
    }

    @Override
    protected int getItemType(int position) {
        // A null reportId selects the four-field row, and any reportId selects the
        // subject-and-date row.
        return getItem(position).reportId == null ? NORMAL_TYPE : HANDLER_TYPE;
    }

    class NormalViewHolder implements FinalViewHolder {

        @Bind(R.id.checkTheReportItemTv1)
        TextView checkTheReportItemTv1;
        @Bind(R.id.checkTheReportItemTv2)
        TextView checkTheReportItemTv2;
        @Bind(R.id.checkTheReportItemTv3)
        TextView checkTheReportItemTv3;
        @Bind(R.id.checkTheReportItemTv4)
        TextView checkTheReportItemTv4;

        NormalViewHolder(View convertView) {
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void initWeight(int postion) {
            checkTheReportItemTv1.setText(getItem(postion).order);
            // The state is inserted into the zhuangtai__ format string resource.
            checkTheReportItemTv2.setText(String.format(getContext().getResources().getString(R.string.zhuangtai__), getItem(postion).state));
            checkTheReportItemTv3.setText(getItem(postion).date);
            checkTheReportItemTv4.setText(getItem(postion).note);
        }
    }

    class HandlerViewHolder implements FinalViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.create_time)
        TextView create_time;

        HandlerViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void initWeight(int postion) {
            CheckReportBean.CheckReportData checkReportData = getItem(postion);
            mTitle.setText(checkReportData.subject);
            // The raw date goes through DateFormatTool.srcFormat with the "yyyy-MM-dd" pattern.
            create_time.setText(DateFormatTool.srcFormat(checkReportData.date, "yyyy-MM-dd"));
        }
    }


}
