/*
 * Shows the medicines of the first item in a drug info bean as list rows. setDrugData stores the
 * bean and asks the list to redraw. getCount and getView then walk data, items, item 0 and its
 * recipe medicines on every call. Each row fills either a block of quantity, usage, frequency and
 * price, or a doctor-defined block, but only when the item's take status is "0" to "3". getItem
 * and getItemId both return the position itself.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.DrugInfoBean;

public class MedicSampleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setDrugData is called; while it is null the list has no rows.
     */
    private DrugInfoBean mDrugInfoBean;
    private LayoutInflater inflater;
    public MedicSampleAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * notifyDataSetChanged makes the list call getCount and getView again. Passing null empties
     * the list.
     */
    public void setDrugData(DrugInfoBean bean){
        mDrugInfoBean = bean;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The count is zero when no bean is set, the item list is empty or the medicine list is
        // null; a bean whose data or item list is null throws here instead.
        return mDrugInfoBean!= null && !mDrugInfoBean.getData().getItems().isEmpty()
                && mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines() != null
                ?mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().size():0;
    }

    /**
     * Returns the position as an Integer, not the medicine at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView( int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A new row view and holder are built only when the list has no recycled view; the holder
        // is kept as the view's tag so reused rows skip the findViewById lookups.
        if (view == null){
            viewHolder = new ViewHolder();
            // With no parent given, the XML root's own layout parameters are not applied to the
            // inflated row.
            view = inflater.inflate(R.layout.item_medic_sample,null);
            viewHolder.tvname = (TextView) view.findViewById(R.id.item_name);
            viewHolder.tv_num = (TextView) view.findViewById(R.id.Item_DrugNumTV);
            viewHolder.tv_user = (TextView) view.findViewById(R.id.Item_DrugUserTV);
            viewHolder.tv_frequency = (TextView) view.findViewById(R.id.Item_DrugFrequencyTV);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.Item_DrugPriceTV);
            viewHolder.ll = (LinearLayout) view.findViewById(R.id.Item_DrugLL);

            viewHolder.ll_zdy = (LinearLayout) view.findViewById(R.id.Item_ZdyLL);
            viewHolder.tv_zdy = (TextView) view.findViewById(R.id.Item_AdyTV);
            viewHolder.tv_adyPrice = (TextView) view.findViewById(R.id.Item_AdyPriceTV);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The list is non-null here, because getCount only reports rows when it is. A null name
        // leaves the text the recycled row already showed.
        String mDurg = mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getName();
        if (mDurg != null)viewHolder.tvname.setText(mDurg);

        if (mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines() != null){
            String take = mDrugInfoBean.getData().getItems().get(0).getTakeStatus();
            // Only take status "0" to "3" fills the detail fields; any other status clears them.
            if ("0".equals(take)||"1".equals(take)||"3".equals(take)||"2".equals(take)){
                String zdy = mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getDocDefined();
                // Both the literal text "null" and an empty or null value select the standard
                // block. For example, docDefined "" shows ll and hides ll_zdy.
                if ("null".equals(zdy)||TextUtils.isEmpty(zdy)){
                    viewHolder.ll.setVisibility(View.VISIBLE);
                    viewHolder.ll_zdy.setVisibility(View.GONE);
                    // Each standard field gets its label prefix, or is set to "" when its value is
                    // null, so a recycled row never keeps another medicine's value.
                    if (mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getMedicineQuantity() != null)viewHolder.tv_num.setText("数量："+mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getMedicineQuantity()); else viewHolder.tv_num.setText("");
                    if (mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getUsage() != null)viewHolder.tv_user.setText("用法："+mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getUsage()); else viewHolder.tv_user.setText("");
                    if (mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getFrequency() != null)viewHolder.tv_frequency.setText("频次:"+mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getFrequency()); else viewHolder.tv_frequency.setText("");
                    if (mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getPrice() != null)viewHolder.tv_price.setText("价格："+mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getPrice()+"元"); else viewHolder.tv_price.setText("");
                }else {
                    // The doctor-defined branch hides the standard block and shows the free text
                    // with the price in yuan.
                    viewHolder.ll.setVisibility(View.GONE);
                    viewHolder.ll_zdy.setVisibility(View.VISIBLE);
                    viewHolder.tv_zdy.setText("用法用量:"+zdy);
                    viewHolder.tv_adyPrice.setText("价格:"+mDrugInfoBean.getData().getItems().get(0).getRecipeMedicines().get(i).getPrice()+"元");
                }
            }else {
                // Any status outside "0" to "3" clears all six texts. The visibility of the two
                // blocks is not changed here, so it stays as the recycled row last had it.
                viewHolder.tv_num.setText("");
                viewHolder.tv_user.setText("");
                viewHolder.tv_frequency.setText("");
                viewHolder.tv_price.setText("");
                viewHolder.tv_zdy.setText("");
                viewHolder.tv_adyPrice.setText("");
            }
        }
        return view;
    }
    /**
     * Caches one row's child views; it is created once per inflated row.
     */
    class ViewHolder{
        TextView tvname,tv_num,tv_user,tv_frequency,tv_price,tv_zdy,tv_adyPrice;
        LinearLayout ll,ll_zdy;
    }
}
