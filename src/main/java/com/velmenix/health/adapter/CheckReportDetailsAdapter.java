/*
 * Shows a lab report's detail items as list rows, one item per row with its test name, result,
 * units and reference range. The base adapter inflates check_report_details_item for each row and
 * gets a holder from getViewHolder. The holder's initWeight then writes the item at that position
 * into its four text views.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.CheckReportDetails;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

/**
 * 检验报告详情适配器
 */
public class CheckReportDetailsAdapter extends FinalBaseAdapter<CheckReportDetails.CheckReportDetailItemsEntity, CheckReportDetailsAdapter.ViewHolder> {

    public CheckReportDetailsAdapter(FragmentActivity context, List data) {
        super(context, data, R.layout.check_report_details_item);
    }

    @Override
    public ViewHolder getViewHolder(int position,View v, ViewGroup parent) {
        return new ViewHolder(v);
    }

    /**
     * Nothing extra is done before the holder is attached to the row view.
     */
    @Override
    protected void beforSetTag(int position, View target, ViewGroup parent, ViewHolder holder) {

    }

    /**
     * Not static, so it can read items through the outer adapter's getItem. Its four fields are
     * filled by ButterKnife in the constructor, before any call to initWeight.
     */
    class ViewHolder implements FinalViewHolder {
        @Bind(R.id.checkReportDetailsItemTv1)
        TextView checkReportDetailsItemTv1;
        @Bind(R.id.checkReportDetailsItemTv2)
        TextView checkReportDetailsItemTv2;
        @Bind(R.id.checkReportDetailsItemTv3)
        TextView checkReportDetailsItemTv3;
        @Bind(R.id.checkReportDetailsItemTv4)
        TextView checkReportDetailsItemTv4;



        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }


        @Override
        public void initWeight(int position) {

            // The four values are shown exactly as stored, with no formatting.
            checkReportDetailsItemTv1.setText(getItem(position).testName);
            checkReportDetailsItemTv2.setText(getItem(position).result);
            checkReportDetailsItemTv3.setText(getItem(position).units);
            checkReportDetailsItemTv4.setText(getItem(position).ranges);

        }
    }
}
