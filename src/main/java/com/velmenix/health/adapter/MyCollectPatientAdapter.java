/*
 * Fills the rows of a list of collected patient experiences and opens a detail screen when a row
 * is tapped. FinalBaseAdapter builds rows from the item layout and gets a holder for each row view
 * from getViewHolder. That holder binds its widgets through ButterKnife and, in initWeight, copies
 * one MyCollectPatientBean into them. The colors and the percent format pattern are read once in
 * the constructor and shared by every row.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.activity.ExperienceMedicalTreatmentDetailsActivity;
import com.velmenix.health.protocol.model.MyCollectPatientBean;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.ImageTextview;

import java.util.List;

public class MyCollectPatientAdapter extends FinalBaseAdapter<MyCollectPatientBean, MyCollectPatientAdapter.ViewHolder> {

    /**
     * These hold resolved color values, not resource ids, so setTextColor can take them directly.
     */
    private int common_green;
    private int default_textColor3;
    /**
     * String.format fills this pattern with what numToPercent returns for the row's percent.
     */
    private String kaopulv_f;
    public MyCollectPatientAdapter(FragmentActivity context, List<MyCollectPatientBean> data) {
        super(context, data, R.layout.item_mycollect_patient);
        common_green = context.getResources().getColor(R.color.common_green);//绿
        default_textColor3 = context.getResources().getColor(R.color.tvColor808080);//灰
        kaopulv_f = context.getString(R.string.kaopulv_f);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.experienceTreatmentXLvItemTitleTv1)
        TextView experienceTreatmentXLvItemTitleTv1;

        @Bind(R.id.experienceTreatmentXLvItemContentTv2)
        TextView experienceTreatmentXLvItemContentTv2;


        @Bind(R.id.experienceTreatmentXLvItemUpITv5)
        ImageTextview experienceTreatmentXLvItemUpITv5;

        @Bind(R.id.experienceTreatmentXLvItemPercentTv7)
        TextView experienceTreatmentXLvItemPercentTv7;

        @Bind(R.id.experienceTreatmentXLvItemDownITv6)
        ImageTextview experienceTreatmentXLvItemDownITv6;

        /**
         * The row's root view is kept so initWeight can attach a click listener to the whole row.
         */
        View v;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            this.v = v;
        }

        /**
         * Each call replaces the click listener and rewrites the title, content and vote counts.
         * The percent view is rewritten only when the percent parses.
         */
        @Override
        public void initWeight(final int position) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again by the captured position at click time. Its
                    // record id goes under the key held in the patientId string resource, and its
                    // subject is passed as the title.
                    Intent intent = new Intent(getContext(), ExperienceMedicalTreatmentDetailsActivity.class);
                    intent.putExtra(getContext().getString(R.string.patientId), getItem(position).collectionRecordId);
                    intent.putExtra("tittle", getItem(position).collectionSubject);
                    getContext().startActivity(intent);
                }
            });
            MyCollectPatientBean item = getItem(position);
            experienceTreatmentXLvItemTitleTv1.setText(CommonTool.nullToEmpty(item.collectionSubject));
            experienceTreatmentXLvItemContentTv2.setText(CommonTool.nullToEmpty(item.collectionContent));
            experienceTreatmentXLvItemUpITv5.setText(item.up+"");
            experienceTreatmentXLvItemDownITv6.setText(item.down+"");
            try {
                // A null percent becomes an empty string, so parsing throws and the catch skips
                // both the color and the text, leaving the view as it was. For example, "0.72"
                // parses to 0.72 and takes the green branch.
                double percent = Double.parseDouble(item.percent == null ? "" : item.percent);//推荐度
                // Values of 0.5 and above are shown green and lower values grey, so 0.5 itself
                // counts as green.
                if (percent >= 0.5) {
                    experienceTreatmentXLvItemPercentTv7.setTextColor(common_green);
                } else {
                    experienceTreatmentXLvItemPercentTv7.setTextColor(default_textColor3);
                }
                experienceTreatmentXLvItemPercentTv7.setText(String.format(kaopulv_f, CommonTool.getInstance().numToPercent(percent)));
            } catch (NumberFormatException e) {
            }
        }

    }
}
