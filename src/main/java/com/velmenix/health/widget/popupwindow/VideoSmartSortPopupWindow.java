package com.velmenix.health.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.VideoSelectortCondationResult.SCdata;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.List;

/**
 * 排序/科室条件的下拉列表；选中的一项以 DataCallBackListener 交回
 */
public class VideoSmartSortPopupWindow extends PopupWindow {

    public VideoSmartSortPopupWindow(Context context, final List<SCdata> list, final DataCallBackListener l) {
        View view = View.inflate(context, R.layout.popuwindow_video_list, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.popupWindow);
        view.findViewById(R.id.allHospital).setVisibility(View.GONE);
        ListviewForScrollView listView = (ListviewForScrollView) view.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<SCdata>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(list.get(position).name);
                tv.setSelected(list.get(position).isSelected);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                for (SCdata d : list) d.isSelected = false;
                SCdata data = list.get(position);
                data.isSelected = true;
                l.success(data.name, data.id);
                dismiss();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_bg1));
        setFocusable(true);
    }

    public interface DataCallBackListener {
        void success(String str, String id);
    }
}
