/*
 * Holds the name, time and content TextViews of an advice survey row. Each field carries a
 * ViewBindHelper.ViewID naming its view id, and the constructor only passes root to
 * BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class AdviceSurveyViewHolder extends BaseViewHolder {
    @ViewBindHelper.ViewID(R.id.tv_advice_survey_name)
    public TextView mTv_advice_survey_name;
    @ViewBindHelper.ViewID(R.id.tv_advice_survey_time)
    public TextView mTv_advice_survey_time;
    @ViewBindHelper.ViewID(R.id.tv_advice_survey_content)
    public TextView mTv_advice_survey_content;
    public AdviceSurveyViewHolder(View root) {
        super(root);
    }
}
