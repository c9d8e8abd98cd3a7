/*
 * Shows collected expert sessions in two row types that share most of their binding. getItemType
 * returns 1 for items whose type is "lss" and 0 for anything else, null included. getViewHolder
 * turns that number into a ViewHolder2 or a ViewHolder1. Both extend ViewHolder, whose initWeight
 * fills the avatar, subject, doctor, hospital and time fields and sets the row's click target.
 * Each subclass then calls super.initWeight and sets its own badges: ViewHolder2 sets a status
 * badge and a type badge, ViewHolder1 sets a type badge only.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.activity.lss.DoctorConsultActicity;
import com.velmenix.health.activity.lss.InteractiveLiveActivity;
import com.velmenix.health.protocol.model.DoctorDepartmentsEntity;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseTypeAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectConsultAdapter extends FinalBaseTypeAdapter<HomeZhuanjiaInteractBean> {
    public MyCollectConsultAdapter(final FragmentActivity context, List<HomeZhuanjiaInteractBean> data) {
        super(context, data, R.layout.item_mycollect_zx, R.layout.item_mycollect_zb);
    }

    @Override
    protected int getItemType(int position) {
        // A switch on a null String throws NullPointerException, so the type goes through
        // nullToEmpty first and a missing type falls to the default case, 0.
        switch (CommonTool.nullToEmpty(getData().get(position).type)) {
            case "lss":
                return 1;
            default:
                return 0;
        }
    }

    @Override
    protected FinalViewHolder getViewHolder(int viewType, int position, View view, ViewGroup parent) {
        FinalViewHolder holder;
        // The viewType values match getItemType: an item of type "lss" gives 1 and a ViewHolder2,
        // and every other value gives a ViewHolder1.
        switch (viewType) {
            case 1:
                holder = new ViewHolder2(view);
                break;
            default:
                holder = new ViewHolder1(view);
                break;
        }
        return holder;
    }


    /**
     * Its fields are filled by the generated MyCollectConsultAdapter$ViewHolder$$ViewBinder when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.mycollectZhuanjiaIv)
        ImageView mycollectZhuanjiaIv;
        @Bind(R.id.mycollectZhuanjiaSubjectTv)
        TextView mycollectZhuanjiaSubjectTv;
        @Bind(R.id.mycollectZhuanjiaTypeTv)
        TextView mycollectZhuanjiaTypeTv;
        @Bind(R.id.mycollectZhuanjiaDoctorNameTv)
        TextView mycollectZhuanjiaDoctorNameTv;
        @Bind(R.id.mycollectZhuanjiaDoctorPositionTv)
        TextView mycollectZhuanjiaDoctorPositionTv;

        @Bind(R.id.mycollectZhuanjiaDoctorHosNameTv)
        TextView mycollectZhuanjiaDoctorHosNameTv;
        @Bind(R.id.mycollectZhuanjiaStartEndTimeTv)
        TextView mycollectZhuanjiaStartEndTimeTv;

        View v;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The row view is kept so that initWeight can attach the click listener to the whole
            // row.
            v = view;
        }

        @Override
        public void initWeight(final int position) {
            ImageLoader.getInstance().displayImage("http://www.health-portal.example:8686/doctor" + getItem(position).miniLogo, mycollectZhuanjiaIv);
            // The listener reads getItem(position) only at click time. It picks the activity with
            // the same "lss" test as getItemType, so live rows open InteractiveLiveActivity and
            // all others open DoctorConsultActicity.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if ("lss".equals(getItem(position).type))
                        intent.setClass(getContext(), InteractiveLiveActivity.class);
                    else
                        intent.setClass(getContext(), DoctorConsultActicity.class);
                    intent.putExtra("id", getItem(position).id);
                    getContext().startActivity(intent);
                }
            });
            mycollectZhuanjiaSubjectTv.setText(CommonTool.nullToEmpty(getItem(position).subject));
            // This is called on the item after the subject is shown and before the doctor,
            // hospital, position and date fields are read.
            getItem(position).initForCollectConsult();
            mycollectZhuanjiaDoctorNameTv.setText(CommonTool.nullToEmpty(getItem(position).doctorName));
            // Each department name is appended with a leading space after the hospital name. For
            // example, hospital "A" with departments "B" and "C" shows "A B C". A null department
            // list adds nothing.
            String temp = "";
            if (getItem(position).doctorDepartments != null) {
                for (DoctorDepartmentsEntity entity : getItem(position).doctorDepartments) {
                    temp += " " + CommonTool.nullToEmpty(entity.departmentName);
                }
            }
            mycollectZhuanjiaDoctorHosNameTv.setText(CommonTool.nullToEmpty(getItem(position).hospitalName) + temp);
            mycollectZhuanjiaDoctorPositionTv.setText(getItem(position).doctorPosition);
            // The string resource gets sessionDate, startTime and endTime as its three format
            // arguments, in that order.
            mycollectZhuanjiaStartEndTimeTv.setText(String.format(getContext().getString(R.string.homeZhuanjiaHudongStartEndDate_),
                    getItem(position).sessionDate, getItem(position).startTime, getItem(position).endTime));
        }
    }

    /**
     * Row holder for "lss" items. It adds a status badge to the shared fields and styles its type
     * badge differently from ViewHolder1.
     */
    public class ViewHolder2 extends ViewHolder {
        @Bind(R.id.mycollectZhuanjiaStatusTv)
        TextView mycollectZhuanjiaStatusTv;

        ViewHolder2(View view) {
            super(view);
        }

        @Override
        public void initWeight(int position) {
            super.initWeight(position);
            // An empty status removes the badge background and clears the old text, so a
            // recycled row does not show the previous item's status.
            if (CommonTool.nullToEmpty(getItem(position).statusStr).isEmpty()) {
                mycollectZhuanjiaStatusTv.setBackgroundDrawable(null);
                mycollectZhuanjiaStatusTv.setText("");
            } else {
                mycollectZhuanjiaStatusTv.setBackgroundResource(R.drawable.radius_yellowborder);
                mycollectZhuanjiaStatusTv.setText(getItem(position).statusStr);
            }
            // The type badge follows the same empty-or-filled rule as the status badge, but uses
            // the theme-red border.
            if (CommonTool.nullToEmpty(getItem(position).typeStr).isEmpty()) {
                mycollectZhuanjiaTypeTv.setBackgroundDrawable(null);
                mycollectZhuanjiaTypeTv.setText("");
            } else {
                mycollectZhuanjiaTypeTv.setBackgroundResource(R.drawable.radius_themered_border);
                mycollectZhuanjiaTypeTv.setText(getItem(position).typeStr);
            }
        }
    }

    /**
     * Row holder for every item type other than "lss". Beyond the shared fields it sets only the
     * type badge.
     */
    public class ViewHolder1 extends ViewHolder {

        ViewHolder1(View view) {
            super(view);
        }

        @Override
        public void initWeight(int position) {
            super.initWeight(position);
            if (CommonTool.nullToEmpty(getItem(position).typeStr).isEmpty()) {
                mycollectZhuanjiaTypeTv.setBackgroundDrawable(null);
                mycollectZhuanjiaTypeTv.setText("");
            } else {
                // Consult rows use a different badge border from live rows; the empty case clears
                // the text the same way.
                mycollectZhuanjiaTypeTv.setBackgroundResource(R.drawable.radius_greedborder);
                mycollectZhuanjiaTypeTv.setText(getItem(position).typeStr);
            }
        }
    }

}
