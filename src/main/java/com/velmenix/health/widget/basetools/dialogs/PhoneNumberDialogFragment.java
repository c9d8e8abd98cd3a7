/*
 * A dialog with two tappable rows that show caller-supplied text, plus a third text view,
 * reporting the choice 1, 2 or 3 to a CommonDialogListener. newInstance keeps the activity,
 * listener and both texts in plain fields, leaving the arguments bundle empty. onCreateView binds
 * the views, attaches this fragment as click listener and writes the texts. Rows 1 and 2 only
 * notify, while option 3 notifies and then closes the dialog. show() needs the activity stored by
 * newInstance.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * <p/>
 * 公共选择提示Dialog
 */
public class PhoneNumberDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Default to empty strings, so the text views show nothing rather than receiving null when no
     * text was supplied.
     */
    private String ARG_PARAM1 = "";
    private String ARG_PARAM2 = "";
    @Bind(R.id.phoneDialogLl1)
    LinearLayout commonDialogLl1;
    @Bind(R.id.phoneDialogLl2)
    LinearLayout commonDialogLl2;
    @Bind(R.id.phoneDialogTv1)
    TextView commonDialogTv1;
    @Bind(R.id.phoneDialogTv2)
    TextView commonDialogTv2;
    @Bind(R.id.phoneDialogTv3)
    TextView commonDialogTv3;
    private FragmentActivity activity;
    private CommonDialogListener mListener;
    private String title;

    public PhoneNumberDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Use this instead of the public constructor: show() and onClick depend on the activity and
     * listener assigned here.
     */
    public static PhoneNumberDialogFragment newInstance(FragmentActivity activity, String ARG_PARAM1, String ARG_PARAM2, CommonDialogListener dialogListener) {
        PhoneNumberDialogFragment fragment = new PhoneNumberDialogFragment();
        fragment.activity = activity;
        fragment.mListener = dialogListener;
        fragment.ARG_PARAM1 = ARG_PARAM1;
        fragment.ARG_PARAM2 = ARG_PARAM2;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens before the layout is inflated; the zero-colour drawable makes the window
        // background transparent.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.phone_dialogfragment, container, false);
        // Binding must come before the listener and text calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this, view);
        commonDialogLl1.setOnClickListener(this);
        commonDialogLl2.setOnClickListener(this);
        commonDialogTv3.setOnClickListener(this);
        commonDialogTv1.setText(ARG_PARAM1);
        commonDialogTv2.setText(ARG_PARAM2);

        return view;
    }


    @Override
    public void onClick(View v) {
        // Each branch checks the listener because onDetach and dismiss set it to null.
        switch (v.getId()) {
            case R.id.phoneDialogLl1:
                if (mListener != null)
                    mListener.onCommonComplete(1);
                break;
            case R.id.phoneDialogLl2:
                if (mListener != null)
                    mListener.onCommonComplete(2);
                break;
            case R.id.phoneDialogTv3:
                if (mListener != null)
                    mListener.onCommonComplete(3);
                // Only option 3 closes the dialog; for rows 1 and 2 the listener or caller must
                // dismiss it.
                dismiss();
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no choice is reported after the fragment has left its activity.
        mListener = null;
    }

    @Override
    public void dismiss() {
        // The listener is cleared first, so a click handled during or after dismissal reports
        // nothing. If the normal dismissal throws, for example after the activity saved its state,
        // the dialog is removed while allowing state loss.
        mListener = null;
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    public void show() {
        show(activity.getSupportFragmentManager(), "PhoneNumberDialogFragment");
    }

    public String getARG_PARAM2() {
        return ARG_PARAM2;
    }

    /**
     * The texts are copied into the views only in onCreateView, so setting them later does not
     * change a dialog that is already shown.
     */
    public void setARG_PARAM2(String ARG_PARAM2) {
        this.ARG_PARAM2 = ARG_PARAM2;
    }

    public String getARG_PARAM1() {
        return ARG_PARAM1;
    }

    public void setARG_PARAM1(String ARG_PARAM1) {
        this.ARG_PARAM1 = ARG_PARAM1;
    }
}
