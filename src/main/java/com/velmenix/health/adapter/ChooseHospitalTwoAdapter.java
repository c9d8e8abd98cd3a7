/*
 * Lists hospitals with a logo, name and distance, and hands the tapped hospital back to the screen
 * that opened the list. A row tap puts the hospital's name and id into an Intent, sets result code
 * 1000 on the hosting activity and finishes it. Rows are filled the same way as in the binding
 * adapter: rounded image parameters are built once and shared by all rows, and the first selected
 * hospital is recorded.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class ChooseHospitalTwoAdapter extends FinalBaseAdapter<HospitalResult.HospitalData, ChooseHospitalTwoAdapter.ViewHolder> {


    /**
     * 更新回调
     */
    public interface Update {
        public void close();

        public void refresh();
    }

    private Update update;

    public void setUpdate(Update update) {
        this.update = update;
    }

    public ChooseHospitalTwoAdapter(FragmentActivity context, List<HospitalResult.HospitalData> beans) {
        super(context, beans, R.layout.choose_hospital_item);
    }

    private ImageParam param;

    /**
     * 记录被选择的holder
     */
    private ViewHolder selecthHolder = null;
    /**
     * 被选择的医院
     */
    private HospitalResult.HospitalData selectHospitalData = null;


    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {

        return new ViewHolder(convertView);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, final ViewHolder viewHolder) {

    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.chooseHosplitalItemIv1)
        ExpandNetworkImageView chooseHosplitalItemIv1;
        @Bind(R.id.chooseHosplitalItemTv1)
        TextView chooseHosplitalItemTv1;
        @Bind(R.id.chooseHosplitalItemTv3)
        TextView chooseHosplitalItemTv3;

        View convertView;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }


        @Override
        public void initWeight(final int position) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hospital is looked up at tap time using the position captured when the
                    // row was last bound.
                    HospitalResult.HospitalData hospital = getItem(position);

                    Intent intent = new Intent();
                    intent.putExtra("hospital_title", hospital.getHospitalName());
                    intent.putExtra("hospital_id", hospital.getHospitalId());
                    // Callers receive the hospital under the keys hospital_title and hospital_id,
                    // with result code 1000.
                    getContext().setResult(1000, intent);
                    getContext().finish();
                }
            });

            HospitalResult.HospitalData hospital = getItem(position);
            // Built on the first row bind and reused for every later row.
            if (param == null) {
                param = new ImageParam(-10, ImageParam.Type.Round);
                param.defaultImageResId = R.drawable.eate_default;
            }
            VolleyUtil.loadImage(hospital.getLogo(), chooseHosplitalItemIv1, param);
            chooseHosplitalItemTv1.setText(hospital.getHospitalName());
            chooseHosplitalItemTv3.setText(hospital.getDistance());
            // Only the first selected hospital that gets bound is kept, because neither field is
            // reset afterwards.
            if (selecthHolder == null && hospital.isSelected()) {
                selecthHolder = this;
                selectHospitalData = hospital;
            }
        }
    }


    private int buildRequestCode;

    public ChooseHospitalTwoAdapter(FragmentActivity context, List<HospitalResult.HospitalData> beans, int buildRequestCode) {
        super(context, beans, R.layout.choose_hospital_item);
        // Stores the code but, unlike the binding adapter's constructor, does not load the login
        // info.
        this.buildRequestCode = buildRequestCode;
    }

    private VolleyUtil.HttpCallback callback;
}
