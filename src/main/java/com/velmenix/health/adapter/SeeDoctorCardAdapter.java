/*
 * Shows patient visit cards. Each card has an optional selection icon, the hospital name and card
 * number, and the patient's name and identity. Two constructor flags decide whether the selector
 * and the hospital fields appear at all. Clicking the selector flips the icon and reports the
 * item, its new state and its position to the registered listener.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.PartientCardResultInfo;

import java.util.List;

public class SeeDoctorCardAdapter extends BaseAdapter3<PartientCardResultInfo.CardInfo, SeeDoctorCardViewHolder> {
    /**
     * isBind controls the selection icon and isViserble controls the hospital name and number;
     * both are fixed when the adapter is built.
     */
    private boolean isBind;
    private boolean isViserble;

    public SeeDoctorCardAdapter(List<PartientCardResultInfo.CardInfo> datas, boolean isBind,
                                boolean isVisbel) {
        super(datas);
        this.isBind = isBind;
        this.isViserble = isVisbel;
    }

    @Override
    protected SeeDoctorCardViewHolder createHolder(View v) {
        return new SeeDoctorCardViewHolder(v);
    }

    /**
     * Callback for selection changes; it receives the card, whether it is now selected and its row
     * position.
     */
    public interface selectedListener {
        void selected(PartientCardResultInfo.CardInfo info, boolean isSelected, int position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_see_doctor_card;
    }

    @Override
    protected void setDatas(Context context, final int position, final SeeDoctorCardViewHolder holder) {
        final PartientCardResultInfo.CardInfo info = getItem(position);
        if (isBind) {
            holder.selected_iv.setVisibility(View.VISIBLE);
        } else {
            holder.selected_iv.setVisibility(View.GONE);
        }

        // The icon's look is restored from info.isSelected on each bind. A click changes only the
        // view, so unless the listener updates isSelected, a rebind brings back the old look.
        if (info.isSelected) {
            holder.selected_iv.setSelected(true);
        } else {
            holder.selected_iv.setSelected(false);
        }
        // Positions 0, 3, 6 and so on get the gray background and all other positions get the red
        // one.
        if (position % 3 == 0) {
            holder.mItem_llBg.setBackgroundResource(R.mipmap.item_visiting_bg_gray);
        } else {
            holder.mItem_llBg.setBackgroundResource(R.mipmap.item_visiting_bg_red);
        }
        holder.hospital_name_tv.setText(info.ext2);
        holder.hospital_number_tv.setText(info.cardNo);
        holder.name_tv.setText(info.patientName);
        holder.identity_tv.setText(info.identity);
        if (isViserble) {
            holder.hospital_name_tv.setVisibility(View.VISIBLE);
            holder.hospital_number_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hospital_name_tv.setVisibility(View.GONE);
            holder.hospital_number_tv.setVisibility(View.GONE);
        }
        // onClick calls the listener without a null check, so SetSelectedListener must be called
        // before any selector can be clicked.
        holder.selected_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.selected_iv.isSelected()) {
                    //取消选中
                    holder.selected_iv.setSelected(false);
                    listener.selected(info, false, position);
                } else {
                    //选中
                    holder.selected_iv.setSelected(true);
                    listener.selected(info, true, position);
                }
            }
        });
    }
    selectedListener listener;

    public void SetSelectedListener(selectedListener listener) {
        this.listener = listener;

    }
}
