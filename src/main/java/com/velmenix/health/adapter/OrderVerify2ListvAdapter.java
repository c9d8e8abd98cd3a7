/*
 * Lists order duration options in item_order_verify2_list rows and keeps at most one of them
 * chosen. Tapping a row replaces the selection with that position, redraws the list and reports
 * the position to the CommonDialogListener. getCurOrder then returns the chosen item. The isRelet
 * value passed in at construction decides whether rows show renewPrice or price.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.OrderVerify2ListvItem;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.util.List;

public class OrderVerify2ListvAdapter extends FinalBaseAdapter<OrderVerify2ListvItem.DataEntity, OrderVerify2ListvAdapter.ViewHolder> {

    /**
     * Checked positions; the click handler clears it before each put, so it holds at most one
     * entry and keyAt(0) is the selection.
     */
    private SparseBooleanArray chooses = new SparseBooleanArray();
    private CommonDialogListener listener;
    private boolean isRelet ;

    public OrderVerify2ListvAdapter(FragmentActivity context, List<OrderVerify2ListvItem.DataEntity> data, boolean isRelet,CommonDialogListener listener) {
        super(context, data, R.layout.item_order_verify2_list);
        this.listener =listener;
        this.isRelet = isRelet;
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }


    public class ViewHolder implements FinalViewHolder {

        View convertView;

        @Bind(R.id.orderVerify2ListvItemChtv)
        CheckedTextView orderVerify2ListvItemChtv;
        @Bind(R.id.orderVerify2ListvItemTv1)
        TextView orderVerify2ListvItemTv1;
        @Bind(R.id.orderVerify2ListvItemTv2)
        TextView orderVerify2ListvItemTv2;
        @Bind(R.id.orderVerify2ListvItemTv3)
        TextView orderVerify2ListvItemTv3;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            convertView = view;
        }

        @Override
        public void initWeight(final int position) {
            // The check state is reapplied on every bind from chooses, defaulting to false, so a
            // reused row view never keeps another position's check.
            orderVerify2ListvItemChtv.setChecked(chooses.get(position, false));
            orderVerify2ListvItemTv1.setText(getItem(position).description+"天");
            orderVerify2ListvItemTv2.setText("("+getItem(position).ext1+")");
            if (isRelet){
                orderVerify2ListvItemTv3.setText(getItem(position).renewPrice + "元");
            }else {
                orderVerify2ListvItemTv3.setText(getItem(position).price + "元");
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first keeps the selection single: tapping row 2 after row 0 leaves
                    // only key 2, and the redraw unchecks row 0.
                    chooses.clear();
                    chooses.put(position,true);
                    notifyDataSetChanged();
                    if (listener!=null){
                        listener.onCommonComplete(position);
                    }
                }
            });
        }
    }

    /**
     * Formats today's date as yyyy-MM-dd, then passes it with addDay as the last offset to
     * DateFormatTool.addTime in the same format. Both dates are wrapped as (begin至end).
     */
    private String getBeginEndDate(int addDay) {
        String tagFormat = "yyyy-MM-dd";
        String begin = DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(), tagFormat);
        String end = DateFormatTool.addTime(begin, tagFormat, 0, 0, addDay);
        return "(" + begin + "至" + end + ")";
    }
    /**
     * Calls no notifyDataSetChanged, so check marks on screen stay until the next redraw, though
     * getCurOrder returns null right away.
     */
    public void resetChoose(){
        chooses.clear();
    }

    public OrderVerify2ListvItem.DataEntity getCurOrder() {
        // Null when the list is empty or nothing is chosen; otherwise the item at the single
        // selected position.
        return getCount() > 0 && chooses.size() > 0 ? getItem(chooses.keyAt(0)) : null;
    }
}
