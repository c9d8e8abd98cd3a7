/*
 * Lists fee-summary entries, each row showing a project name, a total fee and a self fee. getView
 * inflates item_feiyong_huizong only when no recycled view is given. It caches the three TextViews
 * in a HuiZongHolder stored as the view's tag and reads them back from the tag on reuse. The list
 * passed in is kept as given, not copied.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HuiZongHolder;
import com.velmenix.health.bean.FeiYongHuiZongBean;

import java.util.List;

public class HuiZongAdapter extends BaseAdapter {

    private Context context;
    private List<FeiYongHuiZongBean.ResultData> resultDatas;
    /**
     * Overwritten on every getView call; it only carries the current row's entry from the start of
     * getView to the setText calls.
     */
    private FeiYongHuiZongBean.ResultData resultData;
    public HuiZongAdapter(Context context, List<FeiYongHuiZongBean.ResultData> resultDatas) {
        this.context = context;
        this.resultDatas = resultDatas;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes made through that reference appear after a
        // refresh; a null list throws here.
        return resultDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return resultDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

         resultData = resultDatas.get(position);

        HuiZongHolder huiZongHolder;
        if (convertView == null) {
            huiZongHolder = new HuiZongHolder();
            // Inflating with a null parent means the root layout parameters from the row XML are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feiyong_huizong, null);
            huiZongHolder.tv_feiyong_leixing= (TextView) convertView.findViewById(R.id.tv_feiyong_leixing);
            huiZongHolder.tv_yingjiao_money= (TextView) convertView.findViewById(R.id.tv_yingjiao_money);
            huiZongHolder.tv_shijiao_money= (TextView) convertView.findViewById(R.id.tv_shijiao_money);
            // The tag is what the else branch reads back; a convertView with some other tag type
            // would fail that cast.
            convertView.setTag(huiZongHolder);
        }else {
            huiZongHolder  = (HuiZongHolder) convertView.getTag();
        }
        //赋值
        huiZongHolder.tv_feiyong_leixing.setText(resultData.getProjectName());
        huiZongHolder.tv_yingjiao_money.setText(resultData.getTotalFee());
        huiZongHolder.tv_shijiao_money.setText(resultData.getSelfFee());
        return convertView;
    }
}
