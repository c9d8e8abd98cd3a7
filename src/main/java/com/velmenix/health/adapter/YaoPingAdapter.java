/*
 * Binds a prescription's medicine entries to rows of the prescription child layout through
 * BaseAdapter3, which creates the holder and calls setDatas for each position. Each row shows the
 * medicine name with quantity and unit, and then either the doctor's own usage note or a line
 * built from dosage, usage, frequency and days. The three-argument constructor also stores an
 * audit status and sets a flag.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.YaoPingViewHolder;
import com.velmenix.health.protocol.model.RecipeMedicinesData;

import java.util.List;

/**
 * 药品详情 adapter
 */
public class YaoPingAdapter extends BaseAdapter3<RecipeMedicinesData, YaoPingViewHolder> {

    /**
     * Stays false with the one-argument constructor and becomes true with the three-argument one.
     */
    private boolean flag = false;

    public YaoPingAdapter(List<RecipeMedicinesData> beans) {
        super(beans);
    }

    /**
     * Set only by the three-argument constructor and null otherwise.
     */
    private String mAuditStatus;

    /**
     * Stores auditStatus and sets flag; the list is handled as in the one-argument constructor.
     */
    public YaoPingAdapter(List<RecipeMedicinesData> beans,String takeStatus,String auditStatus) {
        super(beans);
        mAuditStatus = auditStatus;
        flag = true;
    }


    @Override
    protected YaoPingViewHolder createHolder(View root) {
        return new YaoPingViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_prescription_child_one;
    }

    @Override
    protected void setDatas(Context context, int position, YaoPingViewHolder holder) {
        // Both rows are filled from this single item.
        RecipeMedicinesData data = getItem(position);
        if (data.hospitalMedicine!=null&&data.hospitalMedicine.medicinePublic!=null){
            // The name line is cleared when either nested object is null, so a recycled row does not
            // keep the previous medicine name.
            holder.medicineName_tv.setText(data.hospitalMedicine.medicinePublic.normalName+" 数量："+data.quantity+data.hospitalMedicine.medicinePublic.unit);
        } else {
            holder.medicineName_tv.setText("");
        }
        // A null or empty docDefined selects the composed line, made of dosage and unit dose, then
        // usage, frequency and days separated by "/", with "日" after the days.
        if (TextUtils.isEmpty(data.docDefined)) {
            holder.tv_yongfa_yongliang.setText(data.dosage + data.unitDose + "/" + data.usage + "/" + data.frequency + "/" + data.days + "日");
        } else {
            // When the doctor wrote a note, it replaces the composed line completely.
            holder.tv_yongfa_yongliang.setText(data.docDefined);
        }
    }
}
