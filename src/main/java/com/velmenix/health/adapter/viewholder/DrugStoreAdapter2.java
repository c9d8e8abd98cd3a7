/*
 * Binds DrugStoreData entries into item_drug_store_layout rows through BaseAdapter3 overrides and
 * marks at most one row as chosen. mPosition holds the chosen index, which callers set through
 * setmPosition. setDatas compares each row's position with it to pick img_yuan_shixin or
 * img_yuan_kongxin. A tap on a row's phone icon opens the dialer with that store's mobile number.
 */
package com.velmenix.health.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseAdapter3;
import com.velmenix.health.protocol.model.DrugStoreResult2;

import java.text.DecimalFormat;
import java.util.List;

public class DrugStoreAdapter2 extends BaseAdapter3<DrugStoreResult2.DrugStoreData, DrugStoreViewHolder> {
    /**
     * -1 matches no row, so no row is marked until setmPosition is called; setmPosition itself
     * makes no refresh call.
     */
    private int mPosition=-1;

    public DrugStoreAdapter2(List beans) {
        super(beans);
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    protected DrugStoreViewHolder createHolder(View root) {
        return new DrugStoreViewHolder(root);
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_drug_store_layout;
    }

    @Override
    protected void setDatas(final Context context, int position, DrugStoreViewHolder holder) {
        final DrugStoreResult2.DrugStoreData data = getItem(position);
        if(getmPosition()==position){
            holder.iv_is_choise.setImageDrawable(context.getResources().getDrawable(R.drawable.img_yuan_shixin));
        }else{
            holder.iv_is_choise.setImageDrawable(context.getResources().getDrawable(R.drawable.img_yuan_kongxin));
        }
        holder.drugStoreName.setText(data.drugstoreName);
        holder.drugStoreAddress.setText("地址:" + data.address);
        // distance arrives as a string and is formatted to two decimals, e.g. 3.456 gives 3.46km.
        // A non-numeric value makes parseDouble throw NumberFormatException, and a null makes it
        // throw NullPointerException.
        DecimalFormat df = new DecimalFormat("#.00");
        String distanceText = df.format(Double.parseDouble(data.distance));
        holder.distance.setText(distanceText + "km");
        holder.drugStorePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number, so the user still places the
                // call and no call permission is needed here.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uriData = Uri.parse("tel:" + data.mobile);
                intent.setData(uriData);
                context.startActivity(intent);
            }
        });
    }
}
