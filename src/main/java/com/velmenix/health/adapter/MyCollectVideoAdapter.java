/*
 * Shows a list of collected videos and opens the video detail screen when a row is tapped. Each
 * row shows a thumbnail, subject, speaker, position, and hospital with its departments.
 * FinalBaseAdapter builds the rows and gets a holder per row from getViewHolder. The holder fills
 * its row in initWeight from the HomeZhuanjiaInteractBean that getItem returns for that position.
 */
package com.velmenix.health.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.protocol.model.DoctorDepartmentsEntity;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectVideoAdapter extends FinalBaseAdapter<HomeZhuanjiaInteractBean, MyCollectVideoAdapter.ViewHolder> {


    public MyCollectVideoAdapter(FragmentActivity context, List<HomeZhuanjiaInteractBean> data) {
        super(context, data, R.layout.item_mycollect_video);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.mycollectVideoIv)
        ImageView mycollectVideoIv;
        @Bind(R.id.mycollectVideoSubjectTv)
        TextView mycollectVideoSubjectTv;
        @Bind(R.id.mycollectVideoDoctorNameTv)
        TextView mycollectVideoDoctorNameTv;
        @Bind(R.id.mycollectVideoDoctorPositionTv)
        TextView mycollectVideoDoctorPositionTv;
        @Bind(R.id.mycollectVideoDoctorHosNameTv)
        TextView mycollectVideoDoctorHosNameTv;

        View v;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            this.v = v;
        }

        @Override
        public void initWeight(final int position) {
            // The image address is a fixed base address with miniLogo appended, so a null miniLogo
            // is appended as the text null.
            ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor" + getItem(position).miniLogo, mycollectVideoIv);//头像
            // The listener reads the item again at click time and passes only its id, under the
            // key id.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", getItem(position).id);
                    launchActivity(VideoOnDemandDetailsActivity.class, bundle);
                }
            });

            mycollectVideoSubjectTv.setText(CommonTool.nullToEmpty(getItem(position).subject));
            // The speaker line is empty when doctorName is null or empty, and otherwise carries
            // the label prefix; for example, a name X gives 主讲人:X.
            mycollectVideoDoctorNameTv.setText(CommonTool.nullToEmpty(getItem(position).doctorName).isEmpty() ? "" : ("主讲人:" + getItem(position).doctorName));
            // Builds a suffix of department names, each preceded by a space, and a null name still
            // adds the space. For example, hospital H with departments A and B shows "H A B".
            String temp = "";
            if (getItem(position).doctorDepartments != null) {
                for (DoctorDepartmentsEntity ent : getItem(position).doctorDepartments) {
                    temp += (" " + CommonTool.nullToEmpty(ent.departmentName));
                }
            }
            mycollectVideoDoctorHosNameTv.setText(CommonTool.nullToEmpty(getItem(position).hospitalName) + temp);

            mycollectVideoDoctorPositionTv.setText(CommonTool.nullToEmpty(getItem(position).doctorPosition));
        }
    }
}
