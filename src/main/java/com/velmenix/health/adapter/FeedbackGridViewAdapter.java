/*
 * Binds a list of image path strings to grid cells, each showing the image with a delete control.
 * Tapping the image opens a browser over a path list copied at construction. Tapping delete only
 * reports the cell's position to a listener set through setDeleteImageListener.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.GridViewImageViewHolder;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackGridViewAdapter extends BaseAdapter3<String, GridViewImageViewHolder>{
    

    public interface deleteImageListener{
        void SuccessDelete(int position);
    }
    deleteImageListener listener;
    
    /**
     * Filled once from the constructor's list and not updated here afterwards, so the browser sees
     * the paths as they were when the adapter was built.
     */
    ArrayList<String> listUrls = new ArrayList<>();

    public FeedbackGridViewAdapter(List<String> beans) {
        super(beans);
        listUrls.addAll(beans);
    }


    @Override
    protected GridViewImageViewHolder createHolder(View root) {
        return new GridViewImageViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_gridview_letter;
    }


    @Override
    protected void setDatas(final Context context, final int position, GridViewImageViewHolder holder) {
        String photo = getItem(position);
        CommonUtil.loadLocalImgByImageLoad("", photo, holder.imageView);


        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this cell was bound, and
                // setDeleteImageListener has to be called before the first tap.
                listener.SuccessDelete(position);
            }
        });
        
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.imageBrower(context,position,listUrls);
            }
        });
    }


    public void setDeleteImageListener(deleteImageListener l){
        listener = l;
    }
}
