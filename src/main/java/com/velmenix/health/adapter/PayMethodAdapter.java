/*
 * Shows payment options in a RecyclerView, one row per GetPayBean with a logo, a name, an info
 * line and a check mark. The adapter keeps the caller's list, and a row click sets the clicked
 * bean's check flag, walks the list clearing the flag on other beans, then reports the row view
 * and its bound position to the registered listener. The listener must be set before rows bind,
 * because the click handler is only attached when one is present.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.GetPayBean;

import java.util.ArrayList;

public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, since the constructor stores the reference. Clicks rewrite
     * check flags directly in these beans.
     */
    private ArrayList<GetPayBean> datas;
    private OnItemClickListener mOnItemClickListener = null;

    public PayMethodAdapter(Context context, ArrayList<GetPayBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View mView, int Position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_method, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetPayBean getPayBean = datas.get(position);
        // The type name is matched against fixed labels to pick a logo. With no default branch, an
        // unmatched name keeps whatever icon the recycled row last showed.
        switch (getPayBean.getTypeName()) {
            case "微信":
                holder.ivIcon.setImageResource(R.drawable.logo_wechat);
                break;
            case "支付宝":
                holder.ivIcon.setImageResource(R.drawable.logo_alipay);
                break;
            case "一网通":
                holder.ivIcon.setImageResource(R.drawable.logo_bsk);
                break;
            case "银联支付":
                holder.ivIcon.setImageResource(R.drawable.pic_union_pay);
                break;
        }
        holder.tvTips.setText(getPayBean.getInfo());
        holder.tvName.setText(getPayBean.getTypeName());
        // Both branches are needed because holders are reused, so a stale checked state would
        // otherwise carry over.
        if (getPayBean.isCheck()) {
            holder.tcv.setChecked(true);
        } else {
            holder.tcv.setChecked(false);
        }
        if (mOnItemClickListener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already-checked row skips this step, but the loop and the callback still
                    // run on every click.
                    if (!getPayBean.isCheck()) {
                        getPayBean.setCheck(true);
                        holder.tcv.setChecked(true);
                    }
                    // Only the other beans' flags change here. Their rows show the new state once
                    // they are bound again.
                    for (GetPayBean bean : datas) {
                        if (bean.getTypeName() != getPayBean.getTypeName()) {
                            bean.setCheck(false);
                        }
                    }
                    // Passes the position captured at bind time rather than a live adapter
                    // position.
                    mOnItemClickListener.onItemClick(holder.root, position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvTips;
        CheckedTextView tcv;
        LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            tcv = (CheckedTextView) itemView.findViewById(R.id.tcv);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}
