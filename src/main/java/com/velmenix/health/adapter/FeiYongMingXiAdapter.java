/*
 * Fills a list with one row per cost item, each row showing the item's total price and project
 * name. When an item reports isOpeng, its row shows a grid below with three header labels followed
 * by the item's unit, unit price and quantity, and puts the down drawable beside the price. Other
 * rows hide the grid and show the up drawable. Both drawables are loaded and sized once in the
 * constructor and shared by every row.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.FeiYongMxHolder;
import com.velmenix.health.bean.DangRiMingXiBean;

import java.util.ArrayList;
import java.util.List;

public class FeiYongMingXiAdapter extends BaseAdapter {
    private FeiYongMxHolder viewHolder = null;
    private java.util.List<DangRiMingXiBean.ResultData> resultDatas;
    private Activity activity;

    private Drawable img_up_mixing;
    private Drawable img_down_mixing;


    public FeiYongMingXiAdapter(Activity activity, List<DangRiMingXiBean.ResultData> resultDatas) {
        this.activity = activity;
        this.resultDatas = resultDatas;

        // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable is
        // sized here to its minimum width and height.
        img_up_mixing = activity.getResources().getDrawable(R.drawable.img_up_mixing);
        img_up_mixing.setBounds(0, 0, img_up_mixing.getMinimumWidth(), img_up_mixing.getMinimumHeight());

        img_down_mixing = activity.getResources().getDrawable(R.drawable.img_down_mixing);
        img_down_mixing.setBounds(0, 0, img_down_mixing.getMinimumWidth(), img_down_mixing.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return resultDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return resultDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is inflated and tagged only for a new row, and a recycled row gets its holder
        // back from the tag.
        if (view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.item_lv_yiri_qingdan,null);
            viewHolder = new FeiYongMxHolder();
            viewHolder.tv_jine = (TextView) view.findViewById(R.id.tv_jine);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.gv_feiyong_mingxi = (GridView) view.findViewById(R.id.gv_feiyong_mingxi);

            view.setTag(viewHolder);
        }else {
            viewHolder = (FeiYongMxHolder) view.getTag();
        }

        DangRiMingXiBean.ResultData resultData = resultDatas.get(i);

        viewHolder.tv_jine.setText(resultData.getTotalPrice());
        viewHolder.tv_name.setText(resultData.getProjectName());

        if (resultData.isOpeng()){
            // The headers come first and then the values in the same order, for six cells in all:
            // spec/unit, unit price and quantity, then the item's unit, price and number.
            List<String> gridViewDate = new ArrayList<>();
            gridViewDate.add("规格/单位");
            gridViewDate.add("单价");
            gridViewDate.add("数量");
            gridViewDate.add(resultData.getUnit());
            gridViewDate.add(resultData.getUnitPrice());
            gridViewDate.add(resultData.getNumber());

            viewHolder.tv_jine.setCompoundDrawables(null, null,img_down_mixing, null);
            // A new adapter is built each time an expanded row is bound, so the grid always shows
            // the item currently bound to the row.
            viewHolder.gv_feiyong_mingxi.setAdapter(new SampleStringAdapter(activity,R.layout.item_gv_mingxi,gridViewDate));
            viewHolder.gv_feiyong_mingxi.setVisibility(View.VISIBLE);

        }else {
            viewHolder.tv_jine.setCompoundDrawables(null, null,img_up_mixing, null);
            viewHolder.gv_feiyong_mingxi.setVisibility(View.GONE);
        }

        return view;
    }
}
