/*
 * Grid adapter for report images held as file paths. The last item may instead be the
 * R.string.close text, which is drawn as an add-image tile with no close button. Tapping a close
 * button hands that cell's position to the ResetAdapterImagesInterface. isSingleImg records
 * whether the last cell, when last bound, held that text.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.LoadLocalImageUtil;
import com.velmenix.health.widget.basetools.ResetAdapterImagesInterface;

import java.util.List;

public class ReportCommitGvAdapter extends FinalBaseAdapter<String, ReportCommitGvAdapter.ViewHolder> {
    /**
     * Written only when the last position is bound: true if it holds the close text, false
     * otherwise.
     */
    private boolean isSingleImg = false;
    private ResetAdapterImagesInterface resetAdapterImagesInterface;

    public ReportCommitGvAdapter(FragmentActivity context, List<String> data, ResetAdapterImagesInterface resetAdapterImagesInterface) {
        super(context, data, R.layout.report_commiti_img_item);
        this.resetAdapterImagesInterface = resetAdapterImagesInterface;
    }

    @Override
    protected void beforSetTag(final int position, View convertView, ViewGroup group, ReportCommitGvAdapter.ViewHolder viewHolder) {
        // Set on each bind with that cell's position; the interface decides what reset does with
        // it.
        viewHolder.reportCommitGvItemCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAdapterImagesInterface.reset(position);
            }
        });
    }

    @Override
    public ReportCommitGvAdapter.ViewHolder getViewHolder(final int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.reportCommitGvItemIv)
        ImageView reportCommitGvItemIv;
        @Bind(R.id.reportCommitGvItemCloseIv)
        ImageView reportCommitGvItemCloseIv;

        private View convertView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.convertView = view;
        }

        @Override
        public void initWeight(final int position) {
            // Only the last cell is checked for the close text. Example: with data [a.jpg, close
            // text], position 0 shows a.jpg with a close button and position 1 shows the add tile.
            if (position==(getCount()-1)) {
                if (getContext().getString(R.string.close).equals(getItem(position))) {
                    if (reportCommitGvItemCloseIv.getDrawingCache() != null && reportCommitGvItemCloseIv.getDrawingCache().isRecycled()) {
                        reportCommitGvItemCloseIv.getDrawingCache().recycle();
                        reportCommitGvItemCloseIv.setImageDrawable(null);
                    }
                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.ic_add_image, reportCommitGvItemIv);
                    reportCommitGvItemCloseIv.setVisibility(View.GONE);
                    isSingleImg = true;
                    // photoLimit receives this cell's root view.
                    resetAdapterImagesInterface.photoLimit(convertView);
                } else {
                    LoadLocalImageUtil.getInstance().displayFromSDCard(getItem(position), reportCommitGvItemIv);
                    reportCommitGvItemCloseIv.setVisibility(View.VISIBLE);
                    isSingleImg = false;
                }
            }else{
                LoadLocalImageUtil.getInstance().displayFromSDCard(getItem(position), reportCommitGvItemIv);
                reportCommitGvItemCloseIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isSingleImg() {
        return isSingleImg;
    }

    /**
     * Reduces the data to just the close text, so after notifyDataSetChanged the grid shows only
     * the add tile.
     */
    private void reset() {
        getData().clear();
        getData().add(getContext().getString(R.string.close));
        notifyDataSetChanged();
    }
}
