/*
 * Wraps a caller-built content view in a dialog whose alignment and cancel behaviour come from an
 * optional Bundle. newInstance stores the activity and view, and passes only the first Bundle on
 * as arguments. onCreate reads the gravity and touch-close values using keys taken from string
 * resources, and onResume then applies them to the window. The view itself reaches the base class
 * through getV(), because getLayoutID() returns 0.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

public class CommonDialogFragment extends BaseDialogFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param content content
     * @return A new instance of fragment CommonDialogFragment.
     */
    public static CommonDialogFragment newInstance(FragmentActivity activity, View content, Bundle... ARG_PARAMS) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.activity = activity;
        fragment.v = content;
        if(ARG_PARAMS.length>0){
            // Any Bundles after the first are ignored.
            fragment.setArguments(ARG_PARAMS[0]);
        }
        return fragment;
    }

    /**
     * Shadows the base class's private v; getV() returns this one, which holds the content view
     * passed to newInstance.
     */
    private View v;

    private int gravity;//窗口对齐方式
    private boolean isTouchClose = true;//触摸关闭

    public CommonDialogFragment() {

    }


    //**************************************************************  生命周期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys are resolved through activity, so it must be set by newInstance before
            // onCreate; a missing gravity key yields 0.
            gravity = getArguments().getInt(activity.getString(R.string.gravity));
            isTouchClose = getArguments().getBoolean(activity.getString(R.string.isTouchClose), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // A non-zero gravity gives a full-width window with that alignment. Otherwise the
            // width is 90% of the activity's, so a 1080-pixel-wide window gives (int)(1080 * 0.9)
            // = 972.
            if (gravity != 0) {
                getDialog().getWindow().setGravity(gravity);
                getDialog().getWindow().setLayout(CommonUtil.getWindowWidth(activity), getDialog().getWindow().getAttributes().height);
            } else {
                getDialog().getWindow().setLayout((int) (CommonUtil.getWindowWidth(activity) * 0.9), getDialog().getWindow().getAttributes().height);
            }
            // One flag controls both closing on an outside touch and cancelling with Back.
            getDialog().setCanceledOnTouchOutside(isTouchClose);
            getDialog().setCancelable(isTouchClose);
        }
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    /**
     * Left empty because the content view arrives already built.
     */
    @Override
    public void initWeight() {

    }

    @Override
    public View getV() {
        return v;
    }

}
