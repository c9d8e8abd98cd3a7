/*
 * Supplies the cells of a schedule grid, one per day, each with a date, a weekday and three slot
 * containers for morning, afternoon and evening. getView first resets a recycled cell. Then, for
 * each slot that is open and has tickets, it inflates a small view showing the remaining count and
 * start time, greys it when full, and paints it red when the record marks it selected. When the
 * adapter is built with isComeForTW true, tapping a slot flips that slot's selected flag on the
 * record and reports the change through chooseGuaHaoListener. The selection therefore lives on the
 * data beans, not on the views.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.PanBanResultInfo;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.util.ArrayList;

public class PaiBanHsvGridViewAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's list and this adapter read the same beans, including the
     * selected flags that clicks write.
     */
    ArrayList<PanBanResultInfo.PanBanInfo> mDatas;
    Activity mContext;
    /**
     * When false, slots are only displayed and no click listeners are attached.
     */
    boolean isTW;

    public PaiBanHsvGridViewAdapter(Activity context, ArrayList<PanBanResultInfo.PanBanInfo> list, boolean isComeForTW) {
        mDatas = list;
        mContext = context;
        isTW = isComeForTW;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; the data supplies no stable ids.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled one is passed in. The holder caches the
        // child views and is stored as the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_paiban_layout, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.week = (TextView) convertView.findViewById(R.id.week);
            holder.mooningContainer = (LinearLayout) convertView.findViewById(R.id.mooning_container_ll);
            holder.afternoonContainer = (LinearLayout) convertView.findViewById(R.id.afternoon_container);
            holder.eventingContainer = (LinearLayout) convertView.findViewById(R.id.evening_container);
            // The layout's own backgrounds are kept so that the gray and red borders set below can
            // be undone when the cell is reused for another day.
            holder.mooningBg = holder.mooningContainer.getBackground();
            holder.afternoonBg = holder.afternoonContainer.getBackground();
            holder.eventingBg = holder.eventingContainer.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell still holds the slot views and state of its previous day. The containers
        // are therefore emptied, given back their original backgrounds and stripped of click
        // listeners before anything is added. Without this, a reused cell would show two slot
        // views or respond to taps on a slot that is now closed.
        holder.mooningContainer.removeAllViews();
        holder.afternoonContainer.removeAllViews();
        holder.eventingContainer.removeAllViews();
        holder.mooningContainer.setBackgroundDrawable(holder.mooningBg);
        holder.afternoonContainer.setBackgroundDrawable(holder.afternoonBg);
        holder.eventingContainer.setBackgroundDrawable(holder.eventingBg);
        holder.mooningContainer.setOnClickListener(null);
        holder.afternoonContainer.setOnClickListener(null);
        holder.eventingContainer.setOnClickListener(null);

        final PanBanResultInfo.PanBanInfo bean = mDatas.get(position);

        // Weekday codes run from 0 for Sunday to 6 for Saturday.
        switch (bean.week) {
            case "0":
                holder.week.setText("星期日");
                break;
            case "1":
                holder.week.setText("星期一");
                break;
            case "2":
                holder.week.setText("星期二");
                break;
            case "3":
                holder.week.setText("星期三");
                break;
            case "4":
                holder.week.setText("星期四");
                break;
            case "5":
                holder.week.setText("星期五");
                break;
            case "6":
                holder.week.setText("星期六");
                break;
        }
        // The record id holds the day in year-month-day form; only the month and day are shown.
        String date = DateFormatTool.parseStr(bean.id, "yyyy-MM-dd", "MM-dd");
        holder.date.setText(date);

        // Each call inflates one fresh slot view per container. The container is passed so the
        // layout params fit it, but the view is not attached. A view is added only if its slot has
        // tickets.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inflater_paiban_residue_code, holder.mooningContainer, false);
        final TextView residue = (TextView) view.findViewById(R.id.reside_tv);
        final TextView startTime = (TextView) view.findViewById(R.id.start_time_tv);
        final ImageView select_iv = (ImageView) view.findViewById(R.id.select_iv);

        View view1 = LayoutInflater.from(mContext).inflate(R.layout.inflater_paiban_residue_code, holder.afternoonContainer, false);
        final TextView residuePm = (TextView) view1.findViewById(R.id.reside_tv);
        final TextView startTimePm = (TextView) view1.findViewById(R.id.start_time_tv);
        final ImageView select_ivPm = (ImageView) view1.findViewById(R.id.select_iv);

        View view2 = LayoutInflater.from(mContext).inflate(R.layout.inflater_paiban_residue_code, holder.eventingContainer, false);
        final TextView residueNt = (TextView) view2.findViewById(R.id.reside_tv);
        final TextView startTimeNt = (TextView) view2.findViewById(R.id.start_time_tv);
        final ImageView select_iv_nt = (ImageView) view2.findViewById(R.id.select_iv);

        // A slot is shown only when its flag is exactly 1 and its ticket total parses to more than
        // zero. The used count is skipped when it is empty or the text null.
        if (TextUtils.equals("1", bean.am)) {
            if (!TextUtils.isEmpty(bean.amTickets) && Integer.parseInt(bean.amTickets) > 0) {
                final int amTickets = Integer.parseInt(bean.amTickets);
                if (!TextUtils.isEmpty(bean.amUseTickets) && !bean.amUseTickets.equals("null")) {
                    int amUseTickets = Integer.parseInt(bean.amUseTickets);
                    // Remaining equals total minus used, so 20 tickets with 5 used reads 剩15个号.
                    // Equal counts read 已满 in gray, and for the morning only, the container also
                    // gets a gray border.
                    if (amTickets - amUseTickets == 0) {
                        residue.setText("已满");
                        residue.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                        startTime.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                        holder.mooningContainer.setBackgroundResource(R.drawable.shape_gray_rel_border);
                    } else {
                        residue.setText("剩" + (amTickets - amUseTickets) + "个号");
                    }
                } else {
                    // With no used count, the whole total is shown as remaining.
                    residue.setText("剩" + amTickets + "个号");
                }
                // The first five characters of the start time are kept, so 08:30:00 shows as
                // (08:30开始). The string must have at least five characters.
                startTime.setText("(" + bean.amStartTime.substring(0, 5) + "开始)");
                holder.mooningContainer.addView(view);
                // The red look is applied after the full check, so a selected slot shows red even
                // if it was greyed above.
                if (bean.mooningSelected) {
                    select_iv.setVisibility(View.VISIBLE);
                    residue.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    startTime.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    holder.mooningContainer.setBackgroundResource(R.drawable.shape_red_rel_border);
                } else {
                    select_iv.setVisibility(View.GONE);
                }
                // The listener captures this slot's own views and the bean, so it toggles the
                // right cell even though a new listener is created on each bind.
                if (isTW) {
                    holder.mooningContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fullness is checked again at tap time from the bean's current used
                            // count, so a full slot ignores taps.
                            if (!TextUtils.isEmpty(bean.amUseTickets) && !bean.amUseTickets.equals("null")) {
                                int amUseTickets = Integer.parseInt(bean.amUseTickets);
                                if (amTickets - amUseTickets == 0) {
                                    return;
                                }
                            }
                            // A tap flips mooningSelected and the check icon, then tells the
                            // listener the new state with the flag am. The red text and border
                            // follow only on the next getView.
                            if (!bean.mooningSelected) {
                                select_iv.setVisibility(View.VISIBLE);
                                bean.mooningSelected = true;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, true, "am");
                            } else {
                                select_iv.setVisibility(View.GONE);
                                bean.mooningSelected = false;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, false, "am");
                            }
                        }
                    });
                }
            }
        }
        // The afternoon follows the morning logic with the pm fields and flag. The one difference
        // is that a full afternoon keeps its normal background and only turns its text gray.
        if (TextUtils.equals("1", bean.pm)) {
            if (!TextUtils.isEmpty(bean.pmTickets) && Integer.parseInt(bean.pmTickets) > 0) {
                final int pmTickets = Integer.parseInt(bean.pmTickets);
                if (!TextUtils.isEmpty(bean.pmUseTickets) && !bean.pmUseTickets.equals("null")) {
                    final int pmUseTickets = Integer.parseInt(bean.pmUseTickets);
                    if (pmTickets - pmUseTickets == 0) {
                        residuePm.setText("已满");
                        residuePm.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                        startTimePm.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                    } else {
                        residuePm.setText("剩" + (pmTickets - pmUseTickets) + "个号");
                    }
                } else {
                    residuePm.setText("剩" + pmTickets + "个号");
                }
                startTimePm.setText("(" + bean.pmStartTime.substring(0, 5) + "开始)");
                holder.afternoonContainer.addView(view1);
                if (bean.afternoonSelected) {
                    select_ivPm.setVisibility(View.VISIBLE);
                    residuePm.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    startTimePm.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    holder.afternoonContainer.setBackgroundResource(R.drawable.shape_red_rel_border);
                } else {
                    select_ivPm.setVisibility(View.GONE);
                }
                if (isTW) {
                    holder.afternoonContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(bean.pmUseTickets) && !bean.pmUseTickets.equals("null")) {
                                final int pmUseTickets = Integer.parseInt(bean.pmUseTickets);
                                if (pmTickets - pmUseTickets == 0) {
                                    return;
                                }
                            }
                            if (!bean.afternoonSelected) {
                                select_ivPm.setVisibility(View.VISIBLE);
                                bean.afternoonSelected = true;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, true, "pm");
                            } else {
                                select_ivPm.setVisibility(View.GONE);
                                bean.afternoonSelected = false;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, false, "pm");
                            }
                        }
                    });
                }
            }
        }
        // The evening repeats the same steps with the nt fields and reports taps with the flag nt.
        // As with the afternoon, a full evening only changes its text colors.
        if (TextUtils.equals("1", bean.nt)) {
            if (!TextUtils.isEmpty(bean.ntTickets) && Integer.parseInt(bean.ntTickets) > 0) {
                final int ntTickets = Integer.parseInt(bean.ntTickets);
                if (!TextUtils.isEmpty(bean.ntUseTickets) && !bean.ntUseTickets.equals("null")) {
                    int ntUseTickets = Integer.parseInt(bean.ntUseTickets);
                    if (ntTickets - ntUseTickets == 0) {
                        residueNt.setText("已满");
                        residueNt.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                        startTimeNt.setTextColor(mContext.getResources().getColor(R.color.tvColor646464));
                    } else {
                        residueNt.setText("剩" + (ntTickets - ntUseTickets) + "个号");
                    }
                } else {
                    residueNt.setText("剩" + ntTickets + "个号");
                }
                startTimeNt.setText("(" + bean.ntStartTime.substring(0, 5) + "开始)");
                holder.eventingContainer.addView(view2);
                if (bean.eveningSelected) {
                    select_iv_nt.setVisibility(View.VISIBLE);
                    residueNt.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    startTimeNt.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    holder.eventingContainer.setBackgroundResource(R.drawable.shape_red_rel_border);
                } else {
                    select_iv_nt.setVisibility(View.GONE);
                }
                if (isTW) {
                    holder.eventingContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(bean.ntUseTickets) && !bean.ntUseTickets.equals("null")) {
                                int ntUseTickets = Integer.parseInt(bean.ntUseTickets);
                                if (ntTickets - ntUseTickets == 0) {
                                    return;
                                }
                            }
                            if (!bean.eveningSelected) {
                                select_iv_nt.setVisibility(View.VISIBLE);
                                bean.eveningSelected = true;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, true, "nt");
                            } else {
                                select_iv_nt.setVisibility(View.GONE);
                                bean.eveningSelected = false;
                                if (listener != null)
                                    listener.chooseGuaHao(bean, position, false, "nt");
                            }
                        }
                    });
                }
            }
        }
        // The same convertView is returned whether it was new or recycled, with the holder still
        // in its tag.
        return convertView;
    }

    /**
     * Holds a cell's child views plus the original container backgrounds captured at inflation.
     */
    class ViewHolder {
        public TextView date;
        public TextView week;
        public LinearLayout mooningContainer;
        public LinearLayout afternoonContainer;
        public LinearLayout eventingContainer;
        public Drawable mooningBg;
        public Drawable afternoonBg;
        public Drawable eventingBg;
    }

    /**
     * Optional. Every call site checks for null, so taps without a listener still update the bean
     * and the icon.
     */
    chooseGuaHaoListener listener;

    public void setChooseGuaHaoListener(chooseGuaHaoListener listener) {
        this.listener = listener;
    }

    /**
     * Receives each selection change: the bean and its row, the new selected state, and which slot
     * changed, given as am, pm or nt.
     */
    public interface chooseGuaHaoListener {
        void chooseGuaHao(PanBanResultInfo.PanBanInfo bean, int position, boolean isSelected, String timeIntervalFlag);
    }
}
