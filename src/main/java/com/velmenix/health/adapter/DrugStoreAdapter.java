/*
 * Lists drugstores to choose from, one item_drug_store_layout row per DrugStoreData. setDatas
 * shows name, address and distance, marks the row at mPosition as chosen, and makes the phone view
 * open the dialer; mPosition is set from outside through setmPosition.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.DrugStoreViewHolder;
import com.velmenix.health.protocol.model.DrugStoreResult;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 选择药店列表
 */
public class DrugStoreAdapter extends BaseAdapter3<DrugStoreResult.DrugStoreData, DrugStoreViewHolder> {
    /**
     * -1 marks no selection: no row index equals it, so every row shows the hollow circle.
     */
    private int mPosition = -1;

    /**
     * 构造
     *
     * @param beans 数据集合
     */
    public DrugStoreAdapter(List beans) {
        super(beans);
    }

    @Override
    protected DrugStoreViewHolder createHolder(View root) {
        DrugStoreViewHolder holder = new DrugStoreViewHolder(root);
        return holder;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_drug_store_layout;
    }

    @Override
    protected void setDatas(final Context context, final int position, DrugStoreViewHolder holder) {
        Log.e(getClass().getName(), "setDatas: position===============" + position);
        Log.e(getClass().getName(), "setDatas: getmPosition()===============" + getmPosition());
        final DrugStoreResult.DrugStoreData data = getItem(position);
        // Only the row whose position equals mPosition gets the filled circle; all others get the
        // hollow one.
        if (getmPosition() == position)
            holder.iv_is_choise.setImageDrawable(context.getResources().getDrawable(R.drawable.img_yuan_shixin));
        else
            holder.iv_is_choise.setImageDrawable(context.getResources().getDrawable(R.drawable.img_yuan_kongxin));

        holder.drugStoreName.setText(data.drugstoreName);
        holder.drugStoreAddress.setText("地址:" + data.address);
        // "#.00" drops a zero integer part: "3.456" shows as "3.46km", but "0.5" shows as ".50km".
        DecimalFormat df = new DecimalFormat("#.00");
        String p = df.format(Double.parseDouble(data.distance));
        holder.distance.setText(p + "km");
        holder.drugStorePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Uri data1 = Uri.parse("tel:" + data.mobile);
                intent.setData(data1);
                context.startActivity(intent); //利用Intent打开拨号界面
            }
        });
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the index; a row shows the new choice once setDatas runs for it again.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
