/*
 * Binds muscle-class dialog entries to rows of the item_music_class layout. The base adapter asks
 * for the layout id, builds each row's holder through createHolder, then calls setDatas for each
 * position, which writes the entry's name and loads its logo as a circular image.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MuscleClassListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.MuscleClassDialogResult.MuscleClassDialogData;

import java.util.List;

public class MusicClassListAdapter extends BaseAdapter3<MuscleClassDialogData, MuscleClassListViewHolder> {

    /**
     * Built on the first bind and then reused for every later row, so all rows share the same
     * circle type and placeholder images.
     */
    private ImageParam param;
    public MusicClassListAdapter(List<MuscleClassDialogData> beans) {
		super(beans);
	}
	
	@Override
	public void updataDatas(List<MuscleClassDialogData> datas){
		super.updataDatas(datas);

	}
	@Override
	protected MuscleClassListViewHolder createHolder(View root) {
		return new MuscleClassListViewHolder(root);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_music_class;
	}


	@Override
	protected void setDatas(Context mImageFetcher, int position, MuscleClassListViewHolder holder) {
		MuscleClassDialogData data = getItem(position);
        holder.muscle_class_name_tv.setText(data.name);
        if (param==null){
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.shu;
            param.errorImageResId = R.drawable.shu;
        }
        // The logo path is appended directly to the fixed base URL with no separator added, and
        // the image loads into the row's image view with R.drawable.shu as both default and error
        // image.
        String bookPhotoUrl = "http://api.hospital.example:8686/mom" +data.logo;
        VolleyUtil.loadImage(bookPhotoUrl, holder.muscle_class_iv,
                param);
	}
	
}
