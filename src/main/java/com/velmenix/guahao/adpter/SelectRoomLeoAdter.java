/*
 * Binds Department items into item_findarr_leo rows and reuses each recycled row through a
 * ViewHolder kept as the row's tag. Each row shows the department name and a remaining-count
 * label. It also works out a letter heading by comparing the lowercased PinyinUtil.getHeadChar key
 * of this name with the key of the row above, but every branch leaves that heading view GONE.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.util.PinyinUtil;
import com.velmenix.health.R;

import java.util.List;

public class SelectRoomLeoAdter extends ArrayAdapter<Department> {
    private LayoutInflater mLayoutInflater;

    public SelectRoomLeoAdter(Context context, List<Department> arrayList) {
        super(context, 0, arrayList);
        // Fetched once here so getView does not look up the inflater service for every row.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row runs findViewById. Recycled rows get their holder back from
        // the tag set below, so that tag must always be a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_findarr_leo, null);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.section = (TextView) convertView.findViewById(R.id.section);
            viewHolder.name_l = (LinearLayout) convertView.findViewById(R.id.name_l);
            viewHolder.departmentnum = (TextView) convertView.findViewById(R.id.departmentnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Department ddbean = getItem(position);
        viewHolder.item_name.setText(ddbean.getName());
        // An empty count shows as 0, and so does a null one, because "" + null yields the string
        // "null". For example, null gives 剩余号源:0 and "12" gives 剩余号源:12.
        if ("".equals(ddbean.getDepNumSourceCount()) || "null".equals("" + ddbean.getDepNumSourceCount())) {
            viewHolder.departmentnum.setText("剩余号源:" + 0);
            viewHolder.departmentnum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.departmentnum.setVisibility(View.VISIBLE);
            viewHolder.departmentnum.setText("剩余号源:" + ddbean.getDepNumSourceCount());
        }
        String section = PinyinUtil.getHeadChar(getItem(position).getName()).toLowerCase();
        // Row 0 has no row above it. For later rows the heading text is rewritten only when the
        // key differs from the previous item's, so two names with the same key leave the second
        // row's heading text untouched.
        if (position == 0) {
            viewHolder.section.setText(section.toUpperCase());
            viewHolder.section.setVisibility(View.GONE);
        } else {
            String lastSection;
            lastSection = PinyinUtil.getHeadChar(getItem(position - 1).getName()).toLowerCase();
            if (section.equals(lastSection)) {
                viewHolder.section.setVisibility(View.GONE);
            } else {
                viewHolder.section.setText(section.toUpperCase());
                viewHolder.section.setVisibility(View.GONE);
            }
        }

        return convertView;

    }

    class ViewHolder {
        TextView item_name, section,departmentnum;
        LinearLayout name_l;

    }
}
