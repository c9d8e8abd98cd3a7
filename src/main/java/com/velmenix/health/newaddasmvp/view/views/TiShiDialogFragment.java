/*
 * Shows a centered prompt dialog with no title bar, holding a title, a message and one button
 * whose text the caller supplies. Callers build it with newInstance, which stores the activity and
 * the three strings on the instance, and then call show(). onCreateView inflates the layout and
 * binds the views, onStart copies the strings into them, and onResume gives the window a
 * transparent background and centers it. Pressing the button dismisses the dialog, and if the
 * normal dismissal throws, it falls back to one that allows state loss.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;

@SuppressLint("ValidFragment")
public class TiShiDialogFragment extends DialogFragment {
    /**
     * Used only to reach the fragment manager in show() and to load the animations. Only
     * newInstance sets it, so an instance made with the plain constructor has it null.
     */
    private FragmentActivity context;
    private View v;
    private String neirong,sure,biaoti;
    @Bind(R.id.dialog_btn_sure) Button dialog_btn_sure;
    @Bind(R.id.tv_neirong) TextView tv_neirong;
    @Bind(R.id.tv_biaoti) TextView tv_biaoti;
    public static TiShiDialogFragment newInstance(FragmentActivity context, String s_neirong,String s_sure,String s_biaoti) {
        TiShiDialogFragment fragment = new TiShiDialogFragment();
        fragment.context = context;
        fragment.neirong = s_neirong;
        fragment.sure = s_sure;
        fragment.biaoti = s_biaoti;
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.view_dialog_jzrzl, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    @OnClick(R.id.dialog_btn_sure)
    public void cancle(){
        dismiss();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView has bound the views, so the bound fields are set when the
        // strings are copied in.
        initWeight();
    }
    private void initWeight() {
        tv_biaoti.setText(biaoti);
        tv_neirong.setText(neirong);
        dialog_btn_sure.setText(sure);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getDialog()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Reapplies the window's own width and height attributes as its layout size.
            getDialog().getWindow().setLayout(getDialog().getWindow().getAttributes().width,
                    getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.CENTER);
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

    @Override
    public void dismiss() {
        // super.dismiss commits a fragment transaction, which throws once the activity has saved
        // its state. The catch then dismisses without that check.
        try {
            super.dismiss();
        } catch (Exception e) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }
    public void show() {
        // Uses the framework fragment manager because this class extends
        // android.app.DialogFragment. The tag is fixed, so every shown instance gets the same tag.
        this.show(context.getFragmentManager(), "ShareDialogFragment");
    }
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in_center);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out_center);
    }
}
