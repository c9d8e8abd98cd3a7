/*
 * Shows a dialog of seven checkboxes and reports the outcome to a RepeatAlertChooseDate listener.
 * newInstance stores the listener and activity in fields, and show displays the dialog through the
 * support FragmentManager. Cancel calls the listener with which = 1 and a null map. OK calls it
 * with which = 2 and a map from checked positions to their labels. Dismiss and onDetach both clear
 * the listener, and isShow is set by show and reset when the view is destroyed.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;

import java.util.List;

public class RepeatAlertDialogFragment extends DialogFragment {

    @Bind({R.id.dialogRepeatAlertChecktv0, R.id.dialogRepeatAlertChecktv1, R.id.dialogRepeatAlertChecktv2,
            R.id.dialogRepeatAlertChecktv3, R.id.dialogRepeatAlertChecktv4, R.id.dialogRepeatAlertChecktv5, R.id.dialogRepeatAlertChecktv6})
    List<CheckBox> dateChecks;

    private FragmentActivity activity;

    private boolean isShow;

    private RepeatAlertChooseDate mListener;

    /**
     * Keys are checkbox positions 0 to 6 and values are their displayed text; only checked boxes
     * appear, so an empty map means nothing was checked.
     */
    private ArrayMap<Integer, String> map = new ArrayMap<>();

    public interface RepeatAlertChooseDate {
        /**
         * which is 1 for cancel, with map null, and 2 for OK.
         */
        void onCommonComplete(ArrayMap<Integer, String> map, int which);
    }

    public static RepeatAlertDialogFragment newInstance(FragmentActivity activity, RepeatAlertChooseDate dialogListener) {
        RepeatAlertDialogFragment dialogF = new RepeatAlertDialogFragment();
        dialogF.mListener = dialogListener;
        dialogF.activity = activity;
        Bundle args = new Bundle();
        dialogF.setArguments(args);
        return dialogF;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_repeat_alert, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.pickerDialogCancelTv, R.id.pickerDialogOkTv, R.id.commonDialogCloseIv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pickerDialogCancelTv:
                // The listener may already have been cleared, so it is only called when present.
                if (mListener != null) {
                    mListener.onCommonComplete(null, 1);
                }
                dismiss();
                break;
            case R.id.pickerDialogOkTv:
                // For example, with boxes 1 and 4 checked, the map holds key 1 with box 1's text
                // and key 4 with box 4's text.
                for (int i = 0; i < dateChecks.size(); i++) {
                    if (dateChecks.get(i).isChecked()) {
                        map.put(i, dateChecks.get(i).getText().toString());
                    }
                }
                if (mListener != null) {
                    mListener.onCommonComplete(map, 2);
                } else {
                    // With no listener, the exception is thrown before dismiss runs, so the dialog
                    // stays open.
                    throw new NullPointerException("没有实例化回调接口");
                }
                dismiss();
                break;
            // The close icon dismisses without calling the listener at all.
            case R.id.commonDialogCloseIv:
                dismiss();
                break;
        }
    }

    public void show() {
        show(activity.getSupportFragmentManager(), "RepeatAlertDialogFragment");
        // Set right after show schedules the transaction, so true does not mean the view exists
        // yet.
        isShow = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void dismiss() {
        // Cleared before dismissing so no listener call can follow a dismiss; onClick calls the
        // listener before it dismisses.
        mListener = null;
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset here rather than in dismiss, so the flag also clears when the view is destroyed by
        // other means.
        isShow = false;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
