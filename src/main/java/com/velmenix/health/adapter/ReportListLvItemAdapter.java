/*
 * Shows a list of report items, with one row per item colored and labeled by the item's state 1, 2
 * or 3. A hint strip is meant to appear only on the first row of each state. Three adapter flags
 * and three per-item flags decide which row that is. notifyDataSetChanged marks the first item of
 * each state in list order before redrawing, and initWeight reads those marks while binding a row.
 * initWeight also lets a row claim the hint whenever the adapter flag for its state is still set.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ReportUnscrambleListItem;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class ReportListLvItemAdapter extends FinalBaseAdapter<ReportUnscrambleListItem, ReportListLvItemAdapter.ViewHolder> {

    /**
     * Labels, hints and colors are resolved once in the constructor, so binding a row does no
     * resource lookups.
     */
    private String jieduzhong1;
    private String yijiedu2;
    private String wentibaogao3;
    private String hint_zhengzaiJieda1;
    private String hint_yijieda2;
    private String hint_feiChanjianBaogao3;
    private int theme_red;
    private int reportListColor1;
    private int reportListColor2;

    public ReportListLvItemAdapter(FragmentActivity context, List<ReportUnscrambleListItem> datas) {
        super(context, datas, R.layout.report_list_lvitem2);

        jieduzhong1 = context.getString(R.string.jieduzhong1);
        yijiedu2 = context.getString(R.string.yijiedu2);
        wentibaogao3 = context.getString(R.string.wentibaogao3);
        hint_zhengzaiJieda1 = context.getString(R.string.hint_zhengzaiJieda1);
        hint_yijieda2 = context.getString(R.string.hint_yijieda2);
        hint_feiChanjianBaogao3 = context.getString(R.string.hint_feiChanjianBaogao3);
        theme_red = context.getResources().getColor(R.color.theme_red);
        reportListColor1 = context.getResources().getColor(R.color.reportListColor1);
        reportListColor2 = context.getResources().getColor(R.color.reportListColor2);
    }

    /**
     * True means no row of that state has claimed the hint strip yet; each flag starts true, so
     * before any notifyDataSetChanged the first row of a state to be drawn claims it.
     */
    private boolean state1 = true;
    private boolean state2 = true;
    private boolean state3 = true;

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public void setState1(boolean state1) {
        this.state1 = state1;
    }

    public void setState2(boolean state2) {
        this.state2 = state2;
    }

    public void setState3(boolean state3) {
        this.state3 = state3;
    }

    /**
     * Re-arms all three flags and hands the hint to the first item of each state in list order
     * before the list redraws, so a refresh leaves it on one row per state.
     */
    @Override
    public void notifyDataSetChanged() {
        setState1(true);
        setState2(true);
        setState3(true);
        // Example: states [2, 1, 1, 2, 3] mark item 0 for state 2, item 1 for state 1 and item 4
        // for state 3, and leave items 2 and 3 unmarked. After the loop a flag stays true only if
        // no item has that state.
        for (int i = 0; i < getCount(); i++) {
            ReportUnscrambleListItem item = getItem(i);
            item.state1 = state1 && item.state == 1;
            item.state2 = state2 && item.state == 2;
            item.state3 = state3 && item.state == 3;
            if (item.state1) {
                setState1(false);
            }
            if (item.state2) {
                setState2(false);
            }
            if (item.state3) {
                setState3(false);
            }
        }
        // The per-item marks must be set before the base notify, because the redraw it triggers
        // reads them in initWeight.
        super.notifyDataSetChanged();
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.reportListLvItemRedPoint1)
        ImageView reportListLvItemRedPoint1;//是否有红点比如接过队的报告就要标注红点
        @Bind(R.id.reportListLvItemTitleTv1)
        TextView reportListLvItemTitleTv1;//报告标题
        @Bind(R.id.reportListLvItemHintTv3)
        TextView reportListLvItemHintTv3;
        @Bind(R.id.reportListLvItemDateTv3)
        TextView reportListLvItemDateTv3;
        @Bind(R.id.reportListLvItemHintV1)
        View reportListLvItemHintV1;
        @Bind(R.id.reportListLvItemHintTv2)
        TextView reportListLvItemHintTv2;
        @Bind(R.id.reportListLvItemHintLL1)
        LinearLayout reportListLvItemHintLL1;

        ViewHolder(View view) {
            // Fills the @Bind fields of this holder from the row view through the binder class
            // above.
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(final int position) {
            // The red point is reset on every bind because a recycled row may still show it from
            // an earlier unread state-2 item.
            reportListLvItemRedPoint1.setVisibility(View.INVISIBLE);
            switch (getItem(position).state) {
                case 1:
                    reportListLvItemHintV1.setBackgroundColor(theme_red);
                    reportListLvItemHintTv2.setText(jieduzhong1);
                    reportListLvItemHintTv2.setTextColor(theme_red);
                    reportListLvItemHintTv3.setText(hint_zhengzaiJieda1);

                    // If no state-1 row has claimed the hint yet, this row takes it and clears the
                    // adapter flag so later state-1 rows hide theirs. Otherwise the row keeps the
                    // hint only if it was marked earlier.
                    if (state1) {
                        reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        ReportListLvItemAdapter.this.state1 = false;
                        getItem(position).state1 = true;
                    } else {
                        if (getItem(position).state1) {
                            reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        } else {
                            reportListLvItemHintLL1.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    // The red point is only shown for state 2; it is hidden for every row before
                    // the switch.
                    if (getItem(position).readState) {
                        reportListLvItemRedPoint1.setVisibility(View.INVISIBLE);
                    } else {
                        reportListLvItemRedPoint1.setVisibility(View.VISIBLE);
                    }
                    reportListLvItemHintV1.setBackgroundColor(reportListColor1);
                    reportListLvItemHintTv2.setText(yijiedu2);
                    reportListLvItemHintTv2.setTextColor(reportListColor1);
                    reportListLvItemHintTv3.setText(hint_yijieda2);
                    if (state2) {
                        reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        ReportListLvItemAdapter.this.state2 = false;
                        getItem(position).state2 = true;
                    } else {
                        if (getItem(position).state2) {
                            reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        } else {
                            reportListLvItemHintLL1.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3:
                    reportListLvItemHintV1.setBackgroundColor(reportListColor2);
                    reportListLvItemHintTv2.setText(wentibaogao3);
                    reportListLvItemHintTv2.setTextColor(reportListColor2);
                    reportListLvItemHintTv3.setText(hint_feiChanjianBaogao3);
                    if (state3) {
                        reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        ReportListLvItemAdapter.this.state3 = false;
                        getItem(position).state3 = true;
                    } else {
                        if (getItem(position).state3) {
                            reportListLvItemHintLL1.setVisibility(View.VISIBLE);
                        } else {
                            reportListLvItemHintLL1.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // A state other than 1, 2 or 3 matches no case, so the color, texts and hint strip
            // keep whatever the row showed before; only the title and date are always refreshed.
            reportListLvItemTitleTv1.setText(getItem(position).digest);
            reportListLvItemDateTv3.setText(getItem(position).createDate);
        }
    }
}
