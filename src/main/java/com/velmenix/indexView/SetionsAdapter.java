/*
 * Adapts a list of City records to an indexed ListView whose rows show a letter header only at the
 * first city of each sort letter. getSections supplies the fixed index letters, and
 * getPositionForSection finds the first row whose sort letter matches a character code. getView
 * uses both methods to decide header visibility. upDataUI and updateListView both swap in a new
 * list and refresh the view.
 */
package com.velmenix.indexView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ChooseCityResult;

import java.util.List;

/**
 * 城市列表适配器
 */

public class SetionsAdapter extends BaseAdapter implements SectionIndexer {

    private List<ChooseCityResult.City> mCitys;
    private Context mContext;
    private final LayoutInflater mInflate;
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    int index = 1;

    public SetionsAdapter(Context context, List<ChooseCityResult.City> citys) {
        super();
        mCitys = citys;
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
    }

    public void upDataUI(List<ChooseCityResult.City> citys) {
        mCitys = citys;
        notifyDataSetChanged();
    }

    /**
     * 根据提供的初始字符返回位置索引
     */
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan, so calling it from getView makes each row cost O(n). Headers land
        // correctly only if the list is grouped by letter, because the first match is treated as
        // the header row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mCitys.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // section is compared as a character code. For example, 65 matches a city whose sort
            // letter starts with 'A' or 'a', and no match returns -1.
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据提供的对象得到字符的初始位置
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character's code, not an index into getSections. For example, 'B'
        // gives 66, which is the form getPositionForSection expects.
        return mCitys.get(position).getSortLetter().charAt(0);
    }

    /**
     * 获取城市首字符
     */
    @Override
    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    public void updateListView(List<ChooseCityResult.City> list) {
        mCitys = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCitys.size();
    }

    @Override
    public Object getItem(int position) {
        return mCitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Reuses recycled rows through the ViewHolder kept in the view's tag, which avoids
        // inflating and calling findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.area_choose_item, null);
            viewHolder.sortLetter = (TextView) convertView.findViewById(R.id.city_index);
            viewHolder.name = (TextView) convertView.findViewById(R.id.city_name);
            viewHolder.lineOne = convertView.findViewById(R.id.lineOne);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChooseCityResult.City city = mCitys.get(position);
        int section = getSectionForPosition(position);
        // The header and divider show only on the first row of a letter. For example, with Anqing,
        // Anshan and Beijing, only rows 0 and 2 show headers.
        if (position == getPositionForSection(section)) {
            viewHolder.sortLetter.setVisibility(View.VISIBLE);
            viewHolder.sortLetter.setText(city.getSortLetter());
            viewHolder.lineOne.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sortLetter.setVisibility(View.GONE);
            viewHolder.lineOne.setVisibility(View.GONE);
        }

        viewHolder.name.setText(city.getCityName());
        return convertView;
    }

    class ViewHolder {
        TextView sortLetter;
        TextView name;
        View lineOne;
    }

}
