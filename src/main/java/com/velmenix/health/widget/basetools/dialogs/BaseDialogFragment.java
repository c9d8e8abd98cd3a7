/*
 * Gives dialog fragments a common base that inflates their content, binds views and manages a
 * delayed close. In onCreateView the content comes either from the layout ID supplied through
 * UIInit or, when that ID is 0, from getV(). The view is then bound and a CloseDialogRunnable is
 * created for the new dialog before the subclass's initWeight runs. close() hands that runnable to
 * the shared handler, and onDismiss disarms it. The caller must set the public activity field
 * before show(), because show() uses it directly and dismiss() does nothing while it is null.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.velmenix.health.widget.basetools.UIInit;
import com.velmenix.health.widget.basetools.WeakHandler;

public abstract class BaseDialogFragment extends DialogFragment implements UIInit {

    public CloseDialogRunnable runnable = null;
    public WeakHandler handler = new WeakHandler();
    public FragmentActivity activity;
    private boolean isShow = false ;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getLayoutID() != 0) {
            v = inflater.inflate(getLayoutID(), container, false);
        } else {
            // With a layout ID of 0 the subclass supplies the view itself; CommonDialogFragment
            // returns its prebuilt content here.
            v = getV();
        }
        ButterKnife.bind(this, v);
        // Built on every view creation, so close() has nothing to post until onCreateView has run.
        runnable = new CloseDialogRunnable(this, getDialog());
        initWeight();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isShow = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Disarming the runnable and removing it before the dialog goes away keeps a pending
        // close() from dismissing anything later.
        if (runnable != null) {
            runnable.killRunnable();
            handler.removeCallbacks(runnable);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        if (activity != null) {
            isShow = false;
            try {
                // On API level 12 and above the dismissal skips the saved-state check, so it does
                // not fail after onSaveInstanceState; any exception is printed and swallowed.
                setShowsDialog(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    dismissAllowingStateLoss();
                } else {
                    super.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.commitAllowingStateLoss();
        ft.add(this, "CommonDialogFragment");
        ft.show(this);
        isShow = true;
    }
    public boolean isShow() {
        return isShow;
    }

    public View getV() {
        return v;
    }

    /**
     * The runnable itself checks that the dialog is still showing and the fragment resumed before
     * it dismisses.
     */
    public void close() {
        handler.postAtTime(runnable, 200);
    }
}
