/*
 * Shows the question and answer of one inquiry record. On the first onCreateView it reads both
 * strings from the fragment arguments, inflates the layout through the base class and fills the
 * two text views. The inflated view is cached, so later calls return it as it was and do not read
 * the arguments again.
 */
package com.velmenix.health.fragment.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 问诊记录中的详情
 */
public class InquiryMedicalRecodsDetailsFragment extends BaseFragment {
    private View view;

    private String question;
    @ViewBindHelper.ViewID(R.id.MedicalQuestion_TV)
    private TextView mMedicalQuestion_TV;

    private String Answer;
    @ViewBindHelper.ViewID(R.id.MedicalAnswer_TV)
    private TextView mMedicalAnswer_TV;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_medical_recods_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        } else {
            // Arguments must be set before the view is created, and a missing key yields null.
            question = getArguments().getString("key_question");
            Answer = getArguments().getString("key_answer");
            // The text views are set only after this call, since the annotated fields are expected
            // to be bound during it.
            view = super.onCreateView(inflater, container, savedInstanceState);
            mMedicalQuestion_TV.setText(question);
            mMedicalAnswer_TV.setText(Answer);
            return view;
        }
    }

}
