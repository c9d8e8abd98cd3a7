/*
 * Shows one statistics record per list row in three text cells: the formatted date, the gestation
 * age, and a value chosen by the adapter's type. The base adapter inflates
 * item_statistics_details, builds a ViewHolder from the row view and calls initWeight with the
 * position. The holder reads its record through getItem.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.device.bean.NoteListBean;
import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class StatisticsDetailsAdapter extends FinalBaseAdapter<NoteListBean.DataBean, StatisticsDetailsAdapter.ViewHolder> {
    /**
     * 0 shows the analysis score, 1 the weight and 2 the girth; any other value leaves the third
     * cell as it was.
     */
    private int type;

    public StatisticsDetailsAdapter(FragmentActivity context, List<NoteListBean.DataBean> list, int mType) {
        super(context, list, R.layout.item_statistics_details);
        type = mType;
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.itemStatisticsTv1)
        TextView itemStatisticsTv1;
        @Bind(R.id.itemStatisticsTv2)
        TextView itemStatisticsTv2;
        @Bind(R.id.itemStatisticsTv3)
        TextView itemStatisticsTv3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            itemStatisticsTv1.setText(getItem(position).getDateFormat());
            // Gestation is read as "weeks,days", so "12,3" becomes 孕12周3天; without a comma the
            // second cell is not set at all.
            String[] split = getItem(position).getGestation().split(",");
            if (split.length > 1) {
                itemStatisticsTv2.setText("孕" + split[0] + "周" + split[1] + "天");
            }
            switch (type) {
                case 0:
                    itemStatisticsTv3.setText(getItem(position).getAnalysisScore());
                    break;
                case 1:
                    // An empty weight is shown as is, while "60" becomes "60KG".
                    if (getItem(position).getWeight().isEmpty())
                        itemStatisticsTv3.setText(getItem(position).getWeight());
                    else
                        itemStatisticsTv3.setText(new StringBuffer(getItem(position).getWeight()).append("KG"));
                    break;
                case 2:
                    // The "cm" suffix is added even when the girth is empty.
                    itemStatisticsTv3.setText(new StringBuffer(getItem(position).getGirth()).append("cm"));
                    break;
            }
        }
    }

}
