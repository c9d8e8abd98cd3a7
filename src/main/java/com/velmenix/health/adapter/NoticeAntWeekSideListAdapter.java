/*
 * Adapter for a side list of numbered week rows, each backed by a NoticeAntWeekResultInfo item.
 * The base adapter is given the item_notice_ant layout, getViewHolder wraps each row view in a
 * ViewHolder whose fields ButterKnife binds, and initWeight styles the row for a position. Styling
 * reads the shared field choosePos, the user's next exam id from CommonUtil and the item's done
 * flag, so changing any of these only shows once rows are drawn again.
 */
package com.velmenix.health.adapter;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.NoticeAntWeekResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class NoticeAntWeekSideListAdapter extends FinalBaseAdapter<NoticeAntWeekResultInfo, NoticeAntWeekSideListAdapter.ViewHolder> {
    /**
     * Index of the highlighted row; positions start at 0, so -1 matches no row until a caller sets
     * it. Setting it does not redraw anything by itself.
     */
    public int choosePos = -1;

    public NoticeAntWeekSideListAdapter(FragmentActivity context, List<NoticeAntWeekResultInfo> data) {
        super(context, data, R.layout.item_notice_ant);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.tv_week)
        TextView tvWeek;
        @Bind(R.id.lin_text_holder)
        LinearLayout linTextHolder;
        @Bind(R.id.iv_checked)
        ImageView ivChecked;
        @Bind(R.id.rl_week_context)
        RelativeLayout rlWeekContext;

        /**
         * Fills tvWeek, linTextHolder, ivChecked and rlWeekContext from the row view, so they are
         * ready before initWeight runs.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(final int position) {
            // Labels are 1-based: position 0 shows "1", position 3 shows "4".
            tvWeek.setText((position + 1) + "");

            if (position == choosePos) {
                rlWeekContext.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                rlWeekContext.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }

            // The row whose antenataExamineId equals the user's next exam id gets white text on a
            // filled red circle; every other row gets theme red text on a red border.
            // TextUtils.equals counts two nulls as equal, so a null id on both sides also takes
            // the filled style.
            if (TextUtils.equals(CommonUtil.getUserNextExamId(),getItem(position).antenataExamineId)){
                tvWeek.setTextColor(getContext().getResources().getColor(R.color.white));
                // setBackground exists from API level 16; older devices fall back to
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    linTextHolder.setBackground(getContext().getResources().getDrawable(R.drawable.shape_red_circle));
                } else {
                    linTextHolder.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_red_circle));
                }
            }else {
                tvWeek.setTextColor(getContext().getResources().getColor(R.color.theme_red));
                if (Build.VERSION.SDK_INT >= 16) {
                    linTextHolder.setBackground(getContext().getResources().getDrawable(R.drawable.shape_red_border));
                } else {
                    linTextHolder.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_red_border));
                }
            }



            // GONE hides the check mark and also frees its space in the row.
            if(getItem(position).done){
                ivChecked.setVisibility(View.VISIBLE);
            }else {
                ivChecked.setVisibility(View.GONE);
            }

        }
    }

}
