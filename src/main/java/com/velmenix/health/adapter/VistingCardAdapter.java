/*
 * Lists visiting cards from a VisitingCard object in a ListView row layout, with each row showing
 * hospital, card number, patient name and identity. setData must supply the card before the list
 * asks for getCount or getItem, because both read visitingCard.getData() directly. setEdit
 * switches the checkboxes on when the value is "完成". Check state is kept per position in a
 * SparseBooleanArray, restored on every getView and reported through ItemSelectorListener when a
 * box changes.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.VisitingCard;

public class VistingCardAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's Context and reused for every row.
     */
    LayoutInflater inflater;
    /**
     * Holds the card list that getCount, getItem and getView read, so it must be set before the
     * list is drawn.
     */
    VisitingCard visitingCard;
    /**
     * Compared with "完成" in getView; any other value, null included, hides the checkboxes.
     */
    String edit;

    /**
     * Maps a row position to its checked flag; rows never toggled read as false.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public VistingCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(VisitingCard visitingCard) {
        this.visitingCard = visitingCard;
    }

    ItemSelectorListener listener;

    /**
     * Must be called before any checkbox can be toggled, since the change callback calls this
     * listener directly.
     */
    public void setOnItemClickListener(ItemSelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Returns the size of the list set through setData.
        return visitingCard.getData().size();
    }

    /**
     * Takes effect only when rows are next bound, for example after notifyDataSetChanged.
     */
    public void setEdit(String s) {
        this.edit = s;
    }

    @Override
    public void notifyDataSetChanged() {
        // The screen drops its chosen rows whenever it redraws the list, so the boxes are cleared too.
        checkedStates.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the same list as getCount, so position must be below its size.
        return visitingCard.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // Only a new row inflates the layout and looks up its views; a reused row takes them from
        // its tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = inflater.inflate(R.layout.item_add_visiting_card, null);
            hoder.ll_bg = (LinearLayout) convertView.findViewById(R.id.Item_llBg);
            hoder.tv_hospital = (TextView) convertView.findViewById(R.id.Item_tvHospital);
            hoder.tv_card = (TextView) convertView.findViewById(R.id.Item_tvCard);
            hoder.tv_name = (TextView) convertView.findViewById(R.id.Item_tvName);
            hoder.tv_num = (TextView) convertView.findViewById(R.id.Item_tvNum);
            hoder.cb_selector = (CheckBox) convertView.findViewById(R.id.Item_cbSelected);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Every third row starting at 0 is grey: positions 0, 3 and 6 are grey, and 1, 2, 4 and 5
        // are red.
        if (position % 3 == 0) {
            hoder.ll_bg.setBackgroundResource(R.mipmap.item_visiting_bg_gray);
        } else {
            hoder.ll_bg.setBackgroundResource(R.mipmap.item_visiting_bg_red);
        }

        // Each text is read from the list again by position, so the list must not shrink between
        // getCount and this bind.
        hoder.tv_hospital.setText(visitingCard.getData().get(position).getExt2());
        hoder.tv_num.setText(visitingCard.getData().get(position).getCardNo());
        hoder.tv_name.setText(visitingCard.getData().get(position).getPatientName());
        hoder.tv_card.setText(visitingCard.getData().get(position).getIdentity());
        // "完成" is the only value that shows the checkbox.
        if ("完成".equals(edit)) {
            hoder.cb_selector.setVisibility(View.VISIBLE);
        } else {
            hoder.cb_selector.setVisibility(View.GONE);
        }

        // The old listener is cleared before this row's check state is restored, then replaced, so
        // the callback reports this row's position. A null listener throws when the box is toggled.
        hoder.cb_selector.setOnCheckedChangeListener(null);
        hoder.cb_selector.setChecked(checkedStates.get(position, false));
        hoder.cb_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is recorded before the listener is told, so a later rebind of this
                // position restores it.
                checkedStates.put(position, isChecked);
                listener.setItemImageClick(position, isChecked);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views in the tag so reused rows skip findViewById.
     */
    private class ViewHoder {
        TextView tv_hospital;
        TextView tv_card;
        TextView tv_name;
        TextView tv_num;
        CheckBox cb_selector;
        LinearLayout ll_bg;
    }

    /**
     * Receives the position and the new checked state each time the user toggles a row's box.
     */
    public interface ItemSelectorListener {
        void setItemImageClick(int position, boolean result);
    }
}
