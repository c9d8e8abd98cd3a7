/*
 * Shows ToolClassifyGvItemBean entries as grid cells from item_toolclassify_gv, each with an image
 * from a drawable resource and a caption. The base adapter holds the data and layout.
 * getViewHolder wraps the cell view it receives in a ViewHolder whose fields ButterKnife fills,
 * and initWeight writes one item into them.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ToolClassifyGvItemBean;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;

import java.util.List;

public class ToolClassifyGvAdapter extends FinalBaseAdapter<ToolClassifyGvItemBean, ToolClassifyGvAdapter.ViewHolder> {

    public ToolClassifyGvAdapter(FragmentActivity context, List<ToolClassifyGvItemBean> data) {
        super(context, data, R.layout.item_toolclassify_gv);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.toolClassifyGvItemIv)
        ImageView toolClassifyGvItemIv;
        @Bind(R.id.toolClassifyGvItemTv)
        TextView toolClassifyGvItemTv;

        /**
         * Both ids must be present in the cell layout, or binding fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {

            // Loads the image from the item's drawable id through the shared LoadLocalImageUtil
            // instance, then sets the caption from the same item.
            LoadLocalImageUtil.getInstance().displayFromDrawable(getItem(position).drawbleId,
                    toolClassifyGvItemIv);
            toolClassifyGvItemTv.setText(getItem(position).text);

        }
    }
}
