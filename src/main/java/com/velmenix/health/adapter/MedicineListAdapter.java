/*
 * RecyclerView adapter for medicine orders. Each row shows the medicine name and hides the money
 * text. Tapping a row whose status is "1" opens MedicSelfOrderDetailsActivity with the order id,
 * pharmacy name, pharmacy address and module in the extras. Any other status leaves the tap
 * without effect.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.MedicSelfOrderDetailsActivity;
import com.velmenix.health.bean.MedicineBean;

import java.util.ArrayList;

public class MedicineListAdapter extends RecyclerView.Adapter<MedicineListAdapter.MedicineListViewHolder>{
    /**
     * The empty list is replaced by the constructor argument; a null argument would make
     * getItemCount throw.
     */
    private ArrayList<MedicineBean> datas = new ArrayList<>();
    private Context context;

    public MedicineListAdapter(Context context, ArrayList<MedicineBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MedicineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout parameters and leaves attaching to the RecyclerView.
        MedicineListViewHolder medicineListViewHolder = new MedicineListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mecines_list,parent,false));
        return medicineListViewHolder;
    }

    @Override
    public void onBindViewHolder(MedicineListViewHolder holder, int position) {
        final MedicineBean medicineBean = datas.get(position);
        holder.tvMedicineName.setText(medicineBean.getMedicineName());
        // INVISIBLE keeps the money view's space in the layout while hiding it.
        holder.tvMoney.setVisibility(View.INVISIBLE);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is compared by calling equals on it, so a null status throws when the row
                // is tapped.
                if (medicineBean.getStatus().equals("1")) {
                    if (!"0".equals(medicineBean.getStatus())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.KEY_ORDER_ID, medicineBean.getId());
                        // These extras, under Constant.KEY_ORDER_ID, "name", "address" and
                        // "module", are the ones attached to the intent.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(Constant.KEY_ORDER_ID, medicineBean.getId());
                        bundle1.putString("name", medicineBean.getPharmacyName());
                        bundle1.putString("address", medicineBean.getPharmacyAddress());
                        bundle1.putString("module", medicineBean.getModule());
                        Intent intent;

                        intent = new Intent(context, MedicSelfOrderDetailsActivity.class);
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's views once per created holder.
     */
    class MedicineListViewHolder extends RecyclerView.ViewHolder{
        TextView tvMedicineName;
        TextView tvMoney;
        TextView tvPrice;
        RelativeLayout llItem;
        public MedicineListViewHolder(View itemView) {
            super(itemView);
            tvMedicineName = (TextView) itemView.findViewById(R.id.tv_medicine_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            // The strike-through flag is set once on the price view's paint and stays in place
            // when the holder is rebound.
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            llItem = (RelativeLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
