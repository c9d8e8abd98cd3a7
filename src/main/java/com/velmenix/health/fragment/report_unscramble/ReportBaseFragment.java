package com.velmenix.health.fragment.report_unscramble;

import android.app.Activity;
import android.os.Bundle;

import com.velmenix.health.widget.basetools.RefreshFragment2;

/**
 * Base of the report-reading pages: each page tells the hosting activity when it is shown and
 * switches pages through it; bindings outlive the view, as the pages are swapped in and out.
 */
public abstract class ReportBaseFragment extends RefreshFragment2 {
    protected OnFragmentInteractionListener<ReportBaseFragment> mListener;
    /** the page's arguments, shared with the page it switches to; empty when none were given */
    protected Bundle bundle;

    public ReportBaseFragment() {
        // Set in the constructor, so it already holds before any lifecycle callback of the base
        // class.
        isReportFragment = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // After attach, bundle is never null: a page without arguments gets an empty Bundle.
        bundle = getArguments() != null ? getArguments() : new Bundle();
        // An activity that doesn't implement the listener leaves mListener null, and every use
        // checks for that.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener<ReportBaseFragment>) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            // Reported on every resume, so the activity always knows which page is visible.
            mListener.setSelectedFragment(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it has left.
        mListener = null;
    }

    /**
     * @return false when the activity should close on back, true when the back stack handles it
     */
    public boolean onBackPressed() {
        return true;
    }
}
