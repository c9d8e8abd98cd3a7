/*
 * newInstance keeps the calling activity in a field, onCreateDialog builds the AlertDialog from
 * it, and show attaches the fragment through that activity's fragment manager; only the negative
 * button acts, by finishing that activity.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks, when leaving with changes, whether to keep them: "保存" stays on the screen to submit them,
 * "不保存" leaves it. Built through newInstance like TiShiDialogFragment.
 */
@SuppressLint("ValidFragment")
public class IsSaveDialogFragment extends DialogFragment {
    /**
     * Set only by newInstance and not saved with the fragment, so it is null after the system
     * recreates the fragment.
     */
    private Activity context;

    public static IsSaveDialogFragment newInstance(Activity context) {
        IsSaveDialogFragment fragment = new IsSaveDialogFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the attached activity in that case, so the dialog can still be built.
        if (context == null) {
            context = getActivity();
        }
        return new AlertDialog.Builder(context)
                .setMessage("信息已修改，是否保存？")
                .setPositiveButton("保存", null)
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                })
                .create();
    }

    /**
     * Needs the context from newInstance; the fixed tag lets the fragment be found by that name.
     */
    public void show() {
        this.show(context.getFragmentManager(), "IsSaveDialogFragment");
    }
}
