/*
 * Binds inquiry doctor rows for BaseAdapter3: avatar, office, name, hospital with every
 * department, specialty, pricing badges and counts. The freeClinicRecommend flag given at
 * construction picks one pricing layout for the whole list. "1" shows the free-clinic and video
 * price rows; anything else shows the free-times badge plus either a struck-through offer or a
 * plain video price. The param field is rebuilt on every bind and holds only the latest row's
 * image settings.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquiryDoctorListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

public class InquiryDoctorListAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, InquiryDoctorListViewHolder> {

    private Activity activity;
    /**
     * Fixed for the adapter's life; only the exact value "1" selects the free-clinic layout.
     */
    private String freeClinicRecommend;

    private ImageParam param;


    public InquiryDoctorListAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans, String freeClinicRecommend) {
        super(beans);
        this.activity = act;
        this.freeClinicRecommend = freeClinicRecommend;

    }

    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquiryDoctorListViewHolder createHolder(View root) {
        return new InquiryDoctorListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {

        return R.layout.item_new_inquiry_doctor;
    }

    @Override
    protected void setDatas(Context context, int position, InquiryDoctorListViewHolder holder) {

        Log.d("positon-",position + "");
        InquiryDoctorListResult.DoctorInfo doctor = getItem(position);

        // Writes back into the bean itself, so a freeClinicPrice of "null" becomes "0.0" for later
        // binds and any other reader of the list. A null or empty value stays as it is.
        if (!TextUtils.isEmpty(doctor.freeClinicPrice)) {

            if (doctor.freeClinicPrice.equals("null")) {
                doctor.freeClinicPrice = "0.0";
            }
        }

        param = new ImageParam(0, ImageParam.Type.Circle);

        // Gender "1" and a null gender both get the male placeholder; any other value gets the
        // female one.
        if (doctor.gender != null) {
            if (doctor.gender.equals("1")) {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId = R.drawable.icon_woman_doctor;
                param.errorImageResId = R.drawable.icon_woman_doctor;
            }
        } else {
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }


        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doctor.avatarUrl, holder.mInquiryDoctorPhoto_ENIV, param);
        // Visibility is reset to VISIBLE before the check, so a row recycled from a doctor with no
        // office still shows this doctor's office.
        holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
        if (doctor.office == null || "null".equals(doctor.office) || "".equals(doctor.office)) {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
        } else {
            holder.mInquiryDoctorPosition_TV.setText(doctor.office);
        }
        holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        // Every department is appended with a trailing space. For example, hospital "H" with
        // departments [D1, D2] gives "H D1 D2 ".
        holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName + " ");

        if (doctor.unitsName != null) {
            for (int i = 0; i < doctor.unitsName.size(); i++) {
                holder.mInquiryDoctorHospital_TV.append(doctor.unitsName.get(i).departmentName + " ");
            }
        }
        holder.mInquiryDoctorGood_TV.setText(doctor.good);


        // Free-clinic layout: the plain price and offer blocks are hidden and both free-clinic
        // rows are shown. The badge starts visible and is then settled by freeClinic and
        // freeTimes.
        if ("1".equals(freeClinicRecommend)) {

            holder.mPriceAndFreeTimes.setVisibility(View.VISIBLE);

            holder.mPrice_ll.setVisibility(View.GONE);
            holder.mYizhen_ll.setVisibility(View.VISIBLE);
            holder.mLl_yizhen.setVisibility(View.VISIBLE);
            holder.mSpecialOffer_LL.setVisibility(View.GONE);

             // The badge ends up green with "N次" only when freeClinic is not "0" and freeTimes is
             // not "0"; otherwise it is hidden with the red paid price preset. For example,
             // freeClinic "1" with freeTimes "3" gives a green "3次", while freeTimes "0" hides it.
             // freeTimes must be non-null unless freeClinic is "0".
             if (doctor.freeClinic != null){

                 holder.mPriceAndFreeTimes.setVisibility(View.GONE);

                 if ("0".equals(doctor.freeClinic)) {

                     holder.mPriceAndFreeTimes.setVisibility(View.GONE);
                     holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_red_circle_border);
                     holder.mPriceAndFreeTimes.setText("￥" + doctor.twPrice);
                     holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.theme_red));
                 }else {

                     if (doctor.freeTimes.equals("0")){

                                     holder.mPriceAndFreeTimes.setVisibility(View.GONE);
                                     holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_red_circle_border);
                                     holder.mPriceAndFreeTimes.setText("￥" + doctor.twPrice);
                                     holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.theme_red));

                     }else {

                                     holder.mPriceAndFreeTimes.setVisibility(View.VISIBLE);

                                     holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_green_circle_border);
                                     holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.bottle_green));

                                     holder.mPriceAndFreeTimes.setText(doctor.freeTimes+"次");
                                 }
                 }
             }else {
                 if (doctor.freeTimes.equals("0")){
                                 holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_red_circle_border);
                                 holder.mPriceAndFreeTimes.setText("￥" + doctor.twPrice);
                                 holder.mPriceAndFreeTimes.setVisibility(View.GONE);
                                 holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.theme_red));
                 }else {

                                 holder.mPriceAndFreeTimes.setVisibility(View.VISIBLE);
                                 holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_green_circle_border);
                                 holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.bottle_green));
                                 holder.mPriceAndFreeTimes.setText(doctor.freeTimes+"次");
                             }
             }








            // An empty price shows 未开通. A price that arrived as "null" was already rewritten
            // above, so it shows "0.0元".
            if (!TextUtils.isEmpty(doctor.freeClinicPrice)) {

                holder.tp_money_tv.setText(doctor.freeClinicPrice + "元");
            } else {
                holder.tp_money_tv.setText("未开通");
            }

            // The video price appears only when zxVideo is not "0" and videoPrice is non-empty,
            // not "null" and not "0". For example, zxVideo "1" with videoPrice "30" gives "30元",
            // while videoPrice "0" falls back to 未开通.
            if (!TextUtils.equals("0", doctor.zxVideo) && !TextUtils.isEmpty(doctor.videoPrice) && !TextUtils.equals("null", doctor.videoPrice) && !TextUtils.equals("0", doctor.videoPrice)) {

                holder.video_tv.setText(doctor.videoPrice + "元");
            } else {
                holder.video_tv.setText("未开通");
            }
        } else {
            // This path calls equals on freeTimes directly, so it must be
            // non-null. Either being "0" shows the paid layout; otherwise the free-times badge and
            // a "0.0" clinic price are shown.
            if ("0".equals(doctor.freeClinic)||doctor.freeTimes.equals("0")){
                holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_red_circle_border);
                holder.mPriceAndFreeTimes.setText("￥" + doctor.twPrice);
                holder.mPriceAndFreeTimes.setVisibility(View.GONE);
                holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.theme_red));

                holder.mYizhen_ll.setVisibility(View.GONE);
                holder.mLl_yizhen.setVisibility(View.VISIBLE);
            }else {
                // In the free-times case the clinic price text is forced to "0.0" whatever
                // freeClinicPrice holds. Only the yizhen row stays visible.
                holder.mPriceAndFreeTimes.setVisibility(View.VISIBLE);
                holder.mPriceAndFreeTimes.setBackgroundResource(R.drawable.shape_bottle_green_circle_border);
                holder.mPriceAndFreeTimes.setTextColor(context.getResources().getColor(R.color.bottle_green));
                holder.mPriceAndFreeTimes.setText(doctor.freeTimes+"次");
                holder.tp_money_tv.setText("0.0");
                holder.mYizhen_ll.setVisibility(View.VISIBLE);
                holder.mLl_yizhen.setVisibility(View.GONE);
            }

            // A non-empty videoOffer other than "null" shows the offer block with the regular
            // video price beside it. Without an offer, the plain price block shows the video
            // price, or "0.0" when that price is missing.
            if (!"null".equals(doctor.videoOffer) && !TextUtils.isEmpty(doctor.videoOffer)) {
                holder.mSpecialOffer_LL.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG alone rather than
                // adding it to the existing ones.
                holder.mPrice_TV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mSpecialOffer_TV.setText(doctor.videoOffer);
                if (!"null".equals(doctor.videoPrice) && !TextUtils.isEmpty(doctor.videoPrice)) {
                    holder.mPrice_TV.setText(doctor.videoPrice);
                } else {
                    holder.mPrice_TV.setText("0.0");
                }

                if ("null".equals(doctor.freeClinic)||TextUtils.isEmpty(doctor.freeClinic)){

                }else {
                    if ("1".equals(doctor.freeClinic)){

                    }
                }

                holder.mPrice_ll.setVisibility(View.GONE);
            } else {
                if (!"null".equals(doctor.videoPrice) && !TextUtils.isEmpty(doctor.videoPrice)) {
                    holder.mOriginalPrice_TV.setText(doctor.videoPrice);
                } else {
                    holder.mOriginalPrice_TV.setText("0.0");
                }

                if ("null".equals(doctor.freeClinic)||TextUtils.isEmpty(doctor.freeClinic)){

                }else {
                    if ("1".equals(doctor.freeClinic)){

                    }
                }
                holder.mSpecialOffer_LL.setVisibility(View.GONE);
                holder.mPrice_ll.setVisibility(View.VISIBLE);
            }
        }


        // A missing advisory or comment count, or the text "null", is shown as 0.
        if (doctor.advisoryCount != null && !doctor.advisoryCount.equals("null")){

            holder.mInquiryCount_TV.setText("问诊:" + doctor.advisoryCount);
        }else {
            holder.mInquiryCount_TV.setText("问诊:" + 0);
        }

        if (doctor.commentCount != null && !doctor.commentCount.equals("null")) {
            holder.mCommentCount_TV.setText("评论:" + doctor.commentCount);
        }else {
            holder.mCommentCount_TV.setText("评论:" + 0);
        }

        // attentionCount is compared without a null check, so it must be non-null; only the text
        // "null" falls back to 0.
        if (!doctor.attentionCount.equals("null")) {
            holder.mFollow.setText("关注: " + doctor.attentionCount);
        }else {
            holder.mFollow.setText("关注: " + 0);
        }

    }


}
