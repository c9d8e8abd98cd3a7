/*
 * Shows an optional loading message in a dialog that does not dim or blur the screen. newInstance
 * stores the activity and makes the first Bundle the arguments. onCreate reads the message from
 * those arguments, and onCreateView inflates the layout and sets the message text. onResume makes
 * the window background transparent and, when an activity is known, sets the width to 90% of it.
 * show() and dismiss() track a flag, and both ignore state loss so they can be called at almost
 * any time.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

public class LoadingDialogFragment extends DialogFragment {

    @Bind(R.id.loadingDialogTv)
    TextView loadingDialogTv;
    private Bundle[] ARG_PARAMS;
    private FragmentActivity activity;
    private CharSequence loadingStr;
    private View v;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param activity activity
     * @return A new instance of fragment
     */
    public static LoadingDialogFragment newInstance(FragmentActivity activity, Bundle... ARG_PARAMS) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.activity = activity;
        fragment.ARG_PARAMS = ARG_PARAMS;
        // A null or empty array leaves the fragment without arguments, so onCreate sets no message
        // and the layout's own text stays.
        if (ARG_PARAMS != null && ARG_PARAMS.length > 0) {
            fragment.setArguments(ARG_PARAMS[0]);
        }
        return fragment;
    }

    /**
     * This overload sets no activity, so onResume skips sizing.
     */
    public static LoadingDialogFragment newInstance(Activity activity, Bundle... ARG_PARAMS) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.ARG_PARAMS = ARG_PARAMS;
        if (ARG_PARAMS.length > 0) {
            fragment.setArguments(ARG_PARAMS[0]);
        }
        return fragment;
    }


    /**
     * Records the last call to show() or dismiss(); it is not read back from the dialog's real
     * state.
     */
    private boolean isShow = false;

    public LoadingDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Clearing the dim and blur flags keeps the screen behind the loading dialog
            // undarkened.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.avloading_dialogfragment, container, false);
        ButterKnife.bind(this, v);
        initWeight();
        return v;
    }

    private void initWeight() {
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(loadingStr)) {
            loadingDialogTv.setText(loadingStr);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // On API level 12 and above a missing value falls back to "loading..."; below that it
            // stays null and the layout's text is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                loadingStr = getArguments().getString(getString(R.string.loadingStr), "loading...");
            } else {
                loadingStr = getArguments().getString(getString(R.string.loadingStr));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Only the FragmentActivity overload sets activity, so only that route gets the 90%
            // width, for example 972 pixels out of 1080.
            if (activity != null) {
                getDialog().getWindow().setLayout((int) (CommonUtil.getWindowWidth(activity) * 0.9), getDialog().getWindow().getAttributes().height);
            }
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
        // The flag is cleared before the attempt, so it reads false even if the dismissal then
        // throws and is only printed.
        isShow = false;
        try {
            setShowsDialog(false);
            // On API level 12 and above the dismissal skips the saved-state check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (activity != null) {
                // The fragment's simple class name serves as the tag. Nothing is shown when
                // activity is null, yet isShow still becomes true below.
                show(activity.getSupportFragmentManager(), LoadingDialogFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }
}
