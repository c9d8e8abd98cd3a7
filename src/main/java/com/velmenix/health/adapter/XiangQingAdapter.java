/*
 * Shows one row per XiangQingBean in a ListView, filling six text fields with fee type,
 * department, amount due, amount paid, time and status. getView inflates the item layout only when
 * no view is given for reuse, caches the looked-up views in a XiangQingHolder stored as the view's
 * tag, and then fills them from the bean at that position. The list from the constructor is read
 * directly by getCount, getItem and getView.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.XiangQingHolder;
import com.velmenix.health.bean.XiangQingBean;

import java.util.List;

public class XiangQingAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row is inflated.
     */
    private Activity activity;
    /**
     * Overwritten at the start of every getView, so it holds the bean of the row bound most
     * recently.
     */
    private XiangQingBean xiangQingBean;

    /**
     * Public and replaced on every getView, so from outside it refers to the holder of the row
     * bound most recently.
     */
    public XiangQingHolder holder;

    /**
     * Read on every call, so the list must be non-null and must not shrink while the ListView
     * still holds an older count.
     */
    private List<XiangQingBean> xiangQingBeens;

    public XiangQingAdapter(Activity activity, List<XiangQingBean> xiangQingBeens) {
        this.activity = activity;
        this.xiangQingBeens = xiangQingBeens;
    }

    @Override
    public int getCount() {
        return xiangQingBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return xiangQingBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        xiangQingBean = xiangQingBeens.get(i);
        // Only a new row inflates the layout and looks up its views; a reused row gets them back
        // from its tag.
        if (view == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied against the list.
            view = LayoutInflater.from(activity).inflate(R.layout.item_xiangqing, null);
            holder = new XiangQingHolder();
            holder.tv_feiyong_leixing = (TextView) view.findViewById(R.id.tv_feiyong_leixing);
            holder.tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
            holder.tv_feiyong_shijiao = (TextView) view.findViewById(R.id.tv_feiyong_shijiao);
            holder.tv_feiyong_yingjiao = (TextView) view.findViewById(R.id.tv_feiyong_yingjiao);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_zhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
            view.setTag(holder);
        } else {
            holder = (XiangQingHolder) view.getTag();
        }

        holder.tv_feiyong_leixing.setText(xiangQingBean.getFeiYongLeiXing());
        holder.tv_keshi.setText(xiangQingBean.getKeShi());
        // The amount-due text goes into the amount-due view and the amount-paid text into the
        // amount-paid view, even though the view lookups above run in the other order.
        holder.tv_feiyong_yingjiao.setText(xiangQingBean.getYingJiaoFY());
        holder.tv_feiyong_shijiao.setText(xiangQingBean.getShijiaoFY());
        holder.tv_time.setText(xiangQingBean.getTime());
        holder.tv_zhuangtai.setText(xiangQingBean.getZhuangtai());

        return view;
    }
}
