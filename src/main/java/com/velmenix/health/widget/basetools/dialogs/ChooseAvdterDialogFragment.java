/*
 * Shows a bottom-anchored, full-width dialog with a camera button, an album button and a cancel
 * button, using the platform DialogFragment and the platform fragment manager. newInstance keeps
 * the activity, three labels and a listener in plain fields rather than in arguments. onCreateView
 * inflates and binds the layout, onStart applies the labels and listener, and onResume styles the
 * window. The camera and album buttons share one listener, so it has to tell them apart by view
 * ID. Cancel only dismisses the dialog.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

public class ChooseAvdterDialogFragment extends DialogFragment {

    /**
     * str1 labels the camera button, str2 the album button and str3 the cancel button. The context
     * is later used by show() and by the animation loaders, so it must not be null.
     */
    public static ChooseAvdterDialogFragment newInstance(FragmentActivity context, String str1, String str2, String str3, View.OnClickListener clickListener) {
        ChooseAvdterDialogFragment f = new ChooseAvdterDialogFragment();
        f.context = context;
        f.str1 = str1;
        f.str2 = str2;
        f.str3 = str3;
        f.clickListener = clickListener ;
        return f;
    }

    private FragmentActivity context;
    private String str1, str2, str3;
    private View v;
    private View.OnClickListener clickListener ;

    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.bt_select_camera)
    Button bt_select_camera;
    @Bind(R.id.bt_select_album)
    Button bt_select_album;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialog_select_image_or_camera, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Bound to the cancel button through the view binder; it reaches the dismiss override below.
     */
    @OnClick(R.id.btn_cancel)
    public void cancle() {
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (clickListener == null) {
            // Recreated by the system without its labels and listener; it cannot act on a choice.
            dismissAllowingStateLoss();
            return;
        }
        // The labels and listener are applied here rather than at creation because the views are
        // bound in onCreateView, which runs before onStart.
        initWeight();
    }

    private void initWeight() {
        bt_select_camera.setText(str1);
        bt_select_album.setText(str2);
        btn_cancel.setText(str3);
        bt_select_camera.setOnClickListener(clickListener);
        bt_select_album.setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // The transparent background lets the layout's own shape show through instead of the
            // default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Full screen width from the host activity; the current height is kept.
            getDialog().getWindow().setLayout(CommonUtil.getWindowWidth((FragmentActivity) getActivity()), getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * If a plain dismiss throws, for example once the activity has saved its state, it retries
     * without the state check.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void show() {
        // The platform fragment manager is used because this class extends
        // android.app.DialogFragment, not the support one.
        show(context.getFragmentManager(), "ShareDialogFragment");
    }

    /**
     * Both animation loaders use the context from newInstance and fail if it was never set.
     */
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in_center);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out_center);
    }

}
