/*
 * Shows a list of patient names in a plain ListView adapter and checks one row. Each row's
 * CheckedTextView is checked only when its position equals currentIndex. The four-argument
 * constructor sets currentIndex; the three-argument one leaves it at 0. Tapping the name text
 * passes the row position to the PopItemClickListener given through setPopItemClickListener.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class InquiryOrderSeeDoctorListAdapter extends BaseAdapter {

    Context mContext;
    List<InquirySeeDoctorListResult.SeeDoctorInfo> mDates;
    /**
     * Keyed by position. getView stores here the holder of the row whose position equals
     * currentIndex, and nothing in this class removes entries.
     */
    SparseArray<ViewHolder> isChooses = new SparseArray<>();
    ChooseSeeDoctorLinstener linstener;
    int key = -1;

    /**
     * Shared by all getView calls and overwritten on each one, so it only refers to the row bound
     * last.
     */
    ViewHolder holder = null;

    LayoutInflater inflater;

    /**
     * Position of the checked row. It stays 0 with the three-argument constructor, so the first
     * row is then checked.
     */
    int currentIndex;

    public InquiryOrderSeeDoctorListAdapter(Context context, List<InquirySeeDoctorListResult.SeeDoctorInfo> beans, ChooseSeeDoctorLinstener linstener) {
        this.mContext = context;
        this.mDates = beans;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    public InquiryOrderSeeDoctorListAdapter(Context context, List<InquirySeeDoctorListResult.SeeDoctorInfo> beans, ChooseSeeDoctorLinstener linstener,int currentIndex) {
        this.mContext = context;
        this.mDates = beans;
        this.linstener = linstener;
        this.currentIndex=currentIndex;
        inflater = LayoutInflater.from(context);
    }

    PopItemClickListener popItemClickListener;


    @Override
    public int getCount() {
        return mDates.size();
    }

    public void setPopItemClickListener(PopItemClickListener popItemClickListener) {
        this.popItemClickListener = popItemClickListener;
    }

    public interface PopItemClickListener {
        void listener(int i);
    }

    @Override
    public Object getItem(int position) {
        return mDates.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a new view is inflated and has its views cached in a ViewHolder stored as its tag.
        // A recycled view gets the same holder back from the tag instead of looking its views up
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inquiry_order_see_doctor_list, null);
            holder.mMedicalClass_LL = (RelativeLayout) convertView
                    .findViewById(R.id.MedicalClass_LL);
            holder.mChooseChecked = (CheckedTextView) convertView.findViewById(R.id.ChooseChecked);
            holder.mInquiryOrderNameAgeSix_TV = (TextView) convertView.findViewById(R.id.InquiryOrderNameAgeSix_TV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InquirySeeDoctorListResult.SeeDoctorInfo bean = mDates.get(position);
        holder.mInquiryOrderNameAgeSix_TV.setText(bean.patientName);
        CommonUtil.birthdayToAge(bean.patientBirthday);
            // The checked state is set on every bind, in both directions, because a recycled row
            // may still carry the check from another position. With currentIndex 2, only position
            // 2 is checked and its holder is put into isChooses.
            if (currentIndex == position) {
                holder.mChooseChecked.setChecked(true);
                isChooses.put(position, holder);
            } else {
                holder.mChooseChecked.setChecked(false);
            }

        // A new listener is set on each bind so the captured position matches the row shown now.
        // The tap calls popItemClickListener, so it has to be set before the list can be tapped.
        holder.mInquiryOrderNameAgeSix_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popItemClickListener.listener(position);
            }
        });

        return convertView;
    }


    public class ViewHolder {
        public RelativeLayout mMedicalClass_LL;
        public CheckedTextView mChooseChecked;
        public TextView mInquiryOrderNameAgeSix_TV;

    }

    public interface ChooseSeeDoctorLinstener {
        public void sccess(String name,String seedoctorName,String seedoctorPhone,String proxpatientDoctorId);
    }

}
