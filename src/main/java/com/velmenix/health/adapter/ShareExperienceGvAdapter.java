/*
 * Fills a grid of picked images from a list of strings, one cell per item, using the
 * report_commiti_img_item layout. FinalBaseAdapter calls getViewHolder to build a holder, then
 * calls initWeight for each position it binds. The last item is shown as an "add image" slot when
 * it equals the close string resource. Close clicks and that slot are reported back through
 * ResetAdapterImagesInterface. isSingleImg records whether the last item was the slot the most
 * recent time it was bound.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShareExperienceGvAdapter extends FinalBaseAdapter<String, ShareExperienceGvAdapter.ViewHolder> {
    private ResetAdapterImagesInterface resetAdapterImagesInterface;
    /**
     * Written only when the final position is bound: true after binding the add slot there, false
     * after binding a real image there.
     */
    private boolean isSingleImg=false;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param data    数据
     */
    public ShareExperienceGvAdapter(FragmentActivity context, List<String> data,ResetAdapterImagesInterface resetAdapterImagesInterface) {
        super(context, data, R.layout.report_commiti_img_item);
        this.resetAdapterImagesInterface=resetAdapterImagesInterface;
    }

    @Override
    public ViewHolder getViewHolder(int positiion, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void beforSetTag(int positiion, View convertView, ViewGroup parent, ViewHolder holder) {

    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.reportCommitGvItemIv)
        ImageView reportCommitGvItemIv;
        @Bind(R.id.reportCommitGvItemCloseIv)
        ImageView reportCommitGvItemCloseIv;
        private View convertView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            convertView=view;
        }

        @Override
        public void initWeight(final int position) {
            // The listener is replaced on every bind, so a recycled cell passes reset the position
            // it currently shows rather than an older one.
            reportCommitGvItemCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetAdapterImagesInterface.reset(position);
                }
            });
            // Only the final item can be the add slot. For example, with three entries whose last
            // equals the close string, positions 0 and 1 show images and position 2 shows the add
            // icon.
            if(position==getCount()-1){
                if(getContext().getString(R.string.close).equals(getItem(position))){
                    //判断bitmap
                    if(reportCommitGvItemCloseIv.getDrawingCache()!=null&&reportCommitGvItemCloseIv.getDrawingCache().isRecycled()) {
                        reportCommitGvItemCloseIv.getDrawingCache().recycle();
                        reportCommitGvItemCloseIv.setImageDrawable(null);
                    }
                    LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.ic_add_image,
                            reportCommitGvItemIv);
                    // The close button is hidden for the add slot. photoLimit receives this cell's
                    // view so the callback can act on it.
                    reportCommitGvItemCloseIv.setVisibility(View.GONE);
                    isSingleImg=true;
                    resetAdapterImagesInterface.photoLimit(convertView);
                }else{
                    // A real item is loaded through Universal Image Loader, using the string as
                    // its URI. The close button is made visible again because a recycled cell may
                    // have hidden it.
                    ImageLoader.getInstance().displayImage(getItem(position),reportCommitGvItemIv);
                    reportCommitGvItemCloseIv.setVisibility(View.VISIBLE);
                    isSingleImg=false;
                }
            }else{
                ImageLoader.getInstance().displayImage(getItem(position),reportCommitGvItemIv);
                reportCommitGvItemCloseIv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reflects only the last time the final position was bound, not the current contents of the
     * list.
     */
    public boolean isSingleImg() {
        return isSingleImg;
    }
}
