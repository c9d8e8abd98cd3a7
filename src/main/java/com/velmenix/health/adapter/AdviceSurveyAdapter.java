/*
 * Binds each survey advice record to a list row: the base adapter supplies the item and the
 * holder, and setDatas fills in the subject, the hospital name and a shortened creation date.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.AdviceSurveyViewHolder;
import com.velmenix.health.protocol.model.AdviceSurveyResultInfo;

import java.util.List;

public class AdviceSurveyAdapter extends BaseAdapter3<AdviceSurveyResultInfo.AdviceResponseData, AdviceSurveyViewHolder> {


    public AdviceSurveyAdapter(List<AdviceSurveyResultInfo.AdviceResponseData> list) {
        super(list);
    }

    @Override
    protected AdviceSurveyViewHolder createHolder(View view) {
        return new AdviceSurveyViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_advice_survey;
    }

    @Override
    protected void setDatas(Context context, int position, AdviceSurveyViewHolder holder) {
        AdviceSurveyResultInfo.AdviceResponseData ard = getItem(position);
        holder.mTv_advice_survey_content.setText(ard.getSubject());
        holder.mTv_advice_survey_name.setText(ard.getHospitalName());
        String date = ard.getCreateDate();
        String datenow ="";
        // A null or empty date leaves the time label blank. Otherwise the string needs at least
        // ten characters, because indexes 5–6 are read as the month and 8–9 as the day, then
        // joined with 月 and 日.
        if(date != null && date.length() > 0){
            datenow = date.substring(5, 7)+"月" + date.substring(8,10)+"日";
        }
        holder.mTv_advice_survey_time.setText( datenow + "");
    }
}
