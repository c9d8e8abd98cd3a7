/*
 * Shows the pictures of one shared experience as thumbnails; tapping one opens
 * PinchImageDialogFragment over all the collected URLs. The constructor builds imgUrls once from
 * the data, beforSetTag creates a click listener for a position, and initWeight loads the
 * thumbnail and attaches the listener currently held in clickListener. If no URL was collected, a
 * tap shows a toast instead.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ExperienceMedicalTreatmentListItem;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.dialogs.PinchImageDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExperienceImgAdapter extends FinalBaseAdapter<ExperienceMedicalTreatmentListItem.ImagesEntity,
        ExperienceImgAdapter.ViewHolder> {
    /**
     * A single shared field: each beforSetTag call replaces it, and initWeight attaches whichever
     * listener it holds at that moment.
     */
    private View.OnClickListener clickListener;
    Toaster toaster = new Toaster(getContext());
    /**
     * Built once in the constructor, so entries added to the data list later are not in it.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();

    public ExperienceImgAdapter(FragmentActivity context, List<ExperienceMedicalTreatmentListItem.ImagesEntity> data, int layoutId) {
        super(context, data,layoutId);
        for (int i = 0; i < data.size(); i++) {
            // Each entry adds its full image if present, else its mini image, else nothing; the
            // text "null" counts as absent, so imgUrls can be shorter than the data list.
            if (!TextUtils.isEmpty(data.get(i).imageUrl) && !"null".equals(data.get(i).imageUrl)) {
                imgUrls.add("http://www.hospital.example:8686/mom" + data.get(i).imageUrl);
            }else if(!TextUtils.isEmpty(data.get(i).miniImageUrl) && !"null".equals(data.get(i).miniImageUrl)){
                imgUrls.add("http://www.hospital.example:8686/mom" + data.get(i).miniImageUrl);
            }
        }
    }

    @Override
    protected void beforSetTag(final int position, View convertView, ViewGroup group, ViewHolder viewHolder) {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgUrls.size() > 0) {
                    // The dialog gets the tapped position and all collected URLs as a new array.
                    PinchImageDialogFragment.newInstance(getContext(), position, imgUrls.toArray(new String[imgUrls.size()])).show();
                }else {
                    toaster.show("图片不存在");
                }
            }
        };
    }

    @Override
    public ExperienceImgAdapter.ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder{
        @Bind(R.id.shareExperiencePinchIv)
        ImageView shareExperiencePinchIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            // The thumbnail always uses miniImageUrl, even for entries whose full imageUrl went
            // into imgUrls.
            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/mom" + getItem(position).miniImageUrl,
                    shareExperiencePinchIv);
            shareExperiencePinchIv.setOnClickListener(clickListener);
        }
    }
}
