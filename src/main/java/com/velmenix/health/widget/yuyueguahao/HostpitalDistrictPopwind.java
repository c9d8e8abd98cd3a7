/*
 * Full-window popup with two lists. The left list shows data_shi; the right list shows the
 * district list stored in data_quyu under a key. Choosing left row 1 or 2 swaps in the "chengdu"
 * or "neijiang" list and refreshes the right adapter in place.
 */
package com.velmenix.health.widget.yuyueguahao;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class HostpitalDistrictPopwind extends PopupWindow {
    ListView lv_shi;
    ListView lv_quyu;
    private Context context;
    View view;
    List<String> data_shi;
    /**
     * Only the keys "chengdu" and "neijiang" are ever read from this map.
     */
    HashMap<String,List<String>>data_quyu;
    List<String>m_data_quyu;
    StringAdapter adapter_quyu;

    public HostpitalDistrictPopwind(Context context,List<String>data_shi,HashMap<String,List<String>>data_quyu) {
        this.context = context;
        this.data_shi=data_shi;
        this.data_quyu=data_quyu;
        view = View.inflate(context, R.layout.popwind_district_hl, null);
        // initView must run first because the list setup uses both ListViews. The listeners use
        // adapter_quyu, which setQuYuListView assigns before any event can arrive.
        initView();
        setPopWind();
        setShiListView();
        setQuYuListView();
    }

    private void setQuYuListView() {
        // The map must hold a "chengdu" entry, since the adapter's getCount reads this list.
        m_data_quyu = data_quyu.get("chengdu");
        adapter_quyu=new StringAdapter(m_data_quyu, "quyu");
        lv_quyu.setAdapter(adapter_quyu);
    }

    private void setShiListView() {
        StringAdapter sAdapter = new StringAdapter(data_shi, "shi");
        lv_shi.setAdapter(sAdapter);

        // Row 1 maps to "chengdu" in the listener, which matches what the right list shows at
        // start.
        lv_shi.setSelection(1);
        // Selection events fire for keyboard or trackball focus, not for touch taps; the click
        // listener forwards taps to the selection listener.
        lv_shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                Log.d("TAG", "onItemClick: i=========="+i);
                // Row 0 and rows past 2 match neither branch, so the old list stays and the
                // refresh below changes nothing.
                if (i==1) {
                    m_data_quyu = data_quyu.get("chengdu");
                } else if (i==2){
                    m_data_quyu = data_quyu.get("neijiang");
                }
                // A missing map entry leaves the adapter on its previous data instead of a null
                // list.
                if (m_data_quyu != null) {
                    adapter_quyu.datas = m_data_quyu;
                }
                adapter_quyu.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lv_shi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A touch tap runs the same code as a selection by calling the registered listener
                // directly.
                lv_shi.getOnItemSelectedListener().onItemSelected(adapterView, view, i, l);
            }
        });

    }

    private void setPopWind() {
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_bg1));
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
    }

    private void initView() {
        lv_shi = (ListView) view.findViewById(R.id.lv_shi);
        lv_quyu = (ListView) view.findViewById(R.id.lv_quyu);
    }

    //做一个通用的适配器
    class StringAdapter extends BaseAdapter {
        List<String>datas;
        /**
         * The tag "shi" or "quyu" picks the row style in getView.
         */
        String index;
        StringAdapter(List<String>datas,String index) {
            this.datas=datas;
            this.index=index;

        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Each row is a bare TextView. The holder is stored as its tag, so a recycled view
            // skips creation.
            if (view == null) {
                holder =new Holder();
                holder.textView =new TextView(context);
                view =holder.textView;
                view.setTag(holder);
            } else {
                holder =(Holder) view.getTag();
            }

            // The pixel size is passed with an explicit pixel unit, so it is not scaled again.
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.ts_min));
            holder.textView.setText(datas.get(i));
            holder.textView.setPadding(0, CommonUtil.dp2px(context, 5), 0, CommonUtil.dp2px(context,5));

           if ("shi".equals(index)) {
              holder.textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
              holder.textView.setBackgroundColor(Color.parseColor("#dbdbdb"));
           }else if("quyu".equals(index)) {
               holder.textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
               holder.textView.setPadding(CommonUtil.dp2px(context, 5), 0, 0, 0);
           }

            return view;
        }
    }

    class Holder {
        TextView textView;
    }


}
