/*
 * Fills item_drug_order rows of an order being created, one per RecipeMedicinesData, with medicine
 * name, quantity with unit and line total; BaseAdapter3 calls setDatas with each row's holder.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.YaoPingOrderViewHolder;
import com.velmenix.health.protocol.model.RecipeMedicinesData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 创建订单
 */
public class DrugCreateOrderAdapter extends BaseAdapter3<RecipeMedicinesData, YaoPingOrderViewHolder> {
    /**
     * 构造
     *
     * @param beans 数据集合
     */
    public DrugCreateOrderAdapter(List<RecipeMedicinesData> beans) {
        super(beans);
    }

    @Override
    protected YaoPingOrderViewHolder createHolder(View root) {
        return new YaoPingOrderViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_drug_order;
    }

    @Override
    protected void setDatas(final Context context, int position, YaoPingOrderViewHolder holder) {
        final RecipeMedicinesData data = getItem(position);
        holder.medicineName_tv.setText(data.hospitalMedicine.medicinePublic.normalName);
        // Line total is price times quantity: "12.5" and "3" give 37.5, shown as "37.50元"; a
        // non-integer quantity such as "2.0" makes parseInt throw NumberFormatException.
        double the = Double.parseDouble(data.hospitalMedicine.price);
        double countPrice = the * Integer.parseInt(data.quantity);
        DecimalFormat df = new DecimalFormat("#0.00");
        String p = df.format(countPrice);

        // Quantity and unit are joined with no space, so "3" and "box" show as "3box".
        holder.unit.setText(data.quantity + data.hospitalMedicine.medicinePublic.unit);
        holder.price.setText(p + "元");

    }
}
