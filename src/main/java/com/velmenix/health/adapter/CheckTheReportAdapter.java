/*
 * Adapts a list of check report items to rows built from check_the_report_item, with
 * FinalBaseAdapter inflating the rows and holding the data. getViewHolder wraps a row view in a
 * ViewHolder, whose constructor binds the four text views through ButterKnife. initWeight then
 * fills those views from the item at the given position.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.CheckReportListItme;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class CheckTheReportAdapter extends FinalBaseAdapter<CheckReportListItme, CheckTheReportAdapter.ViewHolder> {

    /**
     * The list is raw, so the compiler does not check that its elements are CheckReportListItme
     * values.
     */
    public CheckTheReportAdapter(FragmentActivity context, List data) {
        super(context, data, R.layout.check_the_report_item);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    class ViewHolder implements FinalViewHolder {

        @Bind(R.id.checkTheReportItemTv1)
        TextView checkTheReportItemTv1;
        @Bind(R.id.checkTheReportItemTv2)
        TextView checkTheReportItemTv2;
        @Bind(R.id.checkTheReportItemTv3)
        TextView checkTheReportItemTv3;
        @Bind(R.id.checkTheReportItemTv4)
        TextView checkTheReportItemTv4;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            checkTheReportItemTv1.setText(getItem(position).order);
            // The state is passed through the zhuangtai__ string resource as a format, so that
            // string needs a placeholder that accepts the state value.
            checkTheReportItemTv2.setText(String.format(getContext().getResources().getString(R.string.zhuangtai__), getItem(position).state));
            checkTheReportItemTv3.setText(getItem(position).date);
            checkTheReportItemTv4.setText(getItem(position).note);
        }
    }
}
