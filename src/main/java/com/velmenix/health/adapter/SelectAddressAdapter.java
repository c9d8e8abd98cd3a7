/*
 * RecyclerView adapter that shows each AddressBean's name, mobile number and labelled address, and
 * shows the default tag only on the default address. The click listener is optional and may be set
 * at any time. Rows read it when tapped, so a later setOnItemClickListener also applies to rows
 * that are already bound.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.AddressBean;

import java.util.ArrayList;

/**
 * Shipping addresses to choose from; a tap reports the row to the listener.
 */
public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.Holder> {
    private Context context;
    private ArrayList<AddressBean> datas;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public SelectAddressAdapter(Context context, ArrayList<AddressBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AddressBean addressBean = datas.get(position);
        holder.tvName.setText(addressBean.getName());
        holder.tvPhone.setText(addressBean.getMobile());
        // The label 收货地址： is put in front of the stored address text.
        holder.tvAddress.setText("收货地址：" + addressBean.getAddress());
        // GONE rather than INVISIBLE, so the tag takes no space on other rows. Both cases are set
        // because holders are reused.
        holder.tvDefault.setVisibility(addressBean.isDefaulted() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time instead of using the bound
                    // position, so the index stays correct after inserts or removals. It can be
                    // NO_POSITION (-1) while the row is being removed, and the listener receives
                    // that value as it is.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return datas == null ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvAddress, tvDefault;

        /**
         * Looks the four views up once per holder, so binding does no findViewById.
         */
        Holder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvDefault = (TextView) view.findViewById(R.id.tv_default_address);
        }
    }
}
