/*
 * Shows a list of named groups, each with a grid of toggle buttons, and reports every select or
 * deselect through SelectedListener. parentNames gives each group's title and dataList gives its
 * entries, both read at the same position. Buttons start out highlighted when their id is in
 * idList. With format code "2", the first two groups use PersonalSingleAdapter, which keeps one
 * choice. All other groups use PersonalAdapter, which lets each button toggle on its own.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.PersonalInfoResult;
import com.velmenix.health.widget.basetools.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SelectedPersonalAdapter extends BaseAdapter {

    private Activity mAct;
    /**
     * One inner list per group. Its size is the group count, so parentNames needs at least as many
     * entries.
     */
    List<List<PersonalInfoResult.PersonalData>> dataList;
    ArrayList<PersonalInfoResult.PersonalData> parentNames;
    SelectedListener listener;
    /**
     * Ids that start out selected. This class only reads the list and never changes it.
     */
    List<String> idList;
    /**
     * Compared with "2" on every bind, so it must not be null.
     */
    String mFormatCode;

    public interface SelectedListener {
        void selectedCallback(PersonalInfoResult.PersonalData data, boolean isAdd);
    }

    public SelectedPersonalAdapter(Activity mActivity, ArrayList<PersonalInfoResult.PersonalData> parentNames, List<String> idList, List<List<PersonalInfoResult.PersonalData>> beans, String formatCode) {
        mAct = mActivity;
        dataList = beans;
        this.parentNames = parentNames;
        this.idList = idList;
        mFormatCode = formatCode;
    }

    @Override
    public int getCount() {
        // The group count comes from dataList alone.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectedPersonalViewHolder holder;
        if (convertView == null) {
            holder = new SelectedPersonalViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.item_personal_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.gridViewForScrollView = (GridViewForScrollView) convertView.findViewById(R.id.personalGridView);
            convertView.setTag(holder);
        } else {
            holder = (SelectedPersonalViewHolder) convertView.getTag();
        }

        // Same index as dataList. A shorter parentNames throws here.
        PersonalInfoResult.PersonalData data = parentNames.get(position);

        holder.title.setText(data.name);

        List<PersonalInfoResult.PersonalData> personalList = dataList.get(position);

        // For format code "2" the first two groups allow only a single choice
        if (mFormatCode.equals("2") && (position == 0 || position == 1)) {

            PersonalSingleAdapter singleAdapter = new PersonalSingleAdapter(personalList);
            holder.gridViewForScrollView.setAdapter(singleAdapter);

        } else {
            PersonalAdapter adapter = new PersonalAdapter(personalList);

            holder.gridViewForScrollView.setAdapter(adapter);
        }

        return convertView;
    }


    /**
     * Must be called before the user taps any button, because the click handlers call the listener
     * with no null check.
     */
    public void setSelectedListener(SelectedListener l) {
        listener = l;
    }

    /**
     * Linear scan with equals on the given id, so the id must not be null. For example, with
     * idList ["3","7"], "7" is found on the second pass and returns true.
     */
    private boolean isSelectedId(String id) {
        for (int i = 0; i < idList.size(); i++) {
            if (id.equals(idList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets each button toggle on its own. A tap flips the button's selected state and colour, then
     * reports the new state. idList is not changed, so a later rebind shows only what idList
     * holds.
     */
    class PersonalAdapter extends BaseAdapter3<PersonalInfoResult.PersonalData, PersonalButtonViewHolder> {


        public PersonalAdapter(List<PersonalInfoResult.PersonalData> beans) {
            super(beans);
        }

        @Override
        protected PersonalButtonViewHolder createHolder(View root) {
            return new PersonalButtonViewHolder(root);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_personal_button;
        }

        @Override
        protected void setDatas(Context context, final int p, final PersonalButtonViewHolder holder) {
            final PersonalInfoResult.PersonalData data = getItem(p);

            if (isSelectedId(data.id)) {
                holder.bt_name.setSelected(true);
                holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.white));
            } else {
                holder.bt_name.setSelected(false);
                holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.tvColor808080));
            }
            holder.bt_name.setText(data.name);

            holder.bt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.bt_name.isSelected()) {
                        holder.bt_name.setSelected(false);
                        holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.tvColor808080));
                        listener.selectedCallback(data, false);
                    } else {
                        holder.bt_name.setSelected(true);
                        // Unlike the deselect branch, the callback runs before the colour changes.
                        // Both happen on the UI thread, so the order is not visible.
                        listener.selectedCallback(data, true);
                        holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.white));
                    }
                }
            });
        }

    }

    /**
     * Keeps at most one selection per group once the user has tapped. The current choice is the
     * first entry of isChooses.
     */
    class PersonalSingleAdapter extends BaseAdapter3<PersonalInfoResult.PersonalData, PersonalButtonViewHolder> {
        /**
         * False until the first tap. Until then, binds copy idList matches into isChooses. After
         * it, idList is ignored.
         */
        boolean choosesIng = false;
        ArrayList<PersonalInfoResult.PersonalData> isChooses = new ArrayList<PersonalInfoResult.PersonalData>();

        public PersonalSingleAdapter(List<PersonalInfoResult.PersonalData> beans) {
            super(beans);
        }

        @Override
        protected PersonalButtonViewHolder createHolder(View root) {
            return new PersonalButtonViewHolder(root);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_personal_button;
        }

        @Override
        protected void setDatas(Context context, final int p, final PersonalButtonViewHolder holder) {

            final PersonalInfoResult.PersonalData data = getItem(p);
            // Before any tap, each bound item found in idList is appended, so isChooses can hold
            // several entries or repeats.
            if (!choosesIng) {
                if (isSelectedId(data.id)) {
                    holder.bt_name.setSelected(true);
                    holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.white));
                    isChooses.add(data);
                } else {
                    holder.bt_name.setSelected(false);
                    holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.tvColor808080));
                }
            }
            // Only the first entry stays highlighted. If idList holds X and Y from this group and
            // X is bound first, Y is added too but shown unselected here.
            if (isChooses.size() > 0) {
                if (data.id.equals(isChooses.get(0).id)) {
                    holder.bt_name.setSelected(true);
                    holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.white));
                } else {
                    holder.bt_name.setSelected(false);
                    holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.tvColor808080));
                }
            }
            holder.bt_name.setText(data.name);

            holder.bt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosesIng = true;
                    // The old choice is reported as removed before the new state is applied.
                    if (isChooses.size() > 0) {
                        listener.selectedCallback(isChooses.get(0), false);
                    }
                    if (holder.bt_name.isSelected()) {
                        holder.bt_name.setSelected(false);
                        holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.tvColor808080));
                        isChooses.clear();
                        listener.selectedCallback(data, false);
                    } else {
                        // Example: if A is chosen and B is tapped, the listener gets (A,false) and
                        // then (B,true), and isChooses becomes [B].
                        isChooses.clear();
                        isChooses.add(data);
                        holder.bt_name.setSelected(true);
                        listener.selectedCallback(data, true);
                        holder.bt_name.setTextColor(mAct.getResources().getColor(R.color.white));
                    }
                    // Rebinds every button so the earlier choice loses its highlight through the
                    // check above.
                    notifyDataSetChanged();
                }
            });
        }

    }


    /**
     * Cached through the row view's tag so recycled rows skip findViewById.
     */
    class SelectedPersonalViewHolder {
        public TextView title;
        public GridViewForScrollView gridViewForScrollView;
    }
}
