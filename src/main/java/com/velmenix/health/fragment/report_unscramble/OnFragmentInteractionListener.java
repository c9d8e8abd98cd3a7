/*
 * Callback contract that lets a fragment ask its host to switch fragments and record the selected
 * one.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.os.Bundle;

import com.velmenix.health.fragment.RefreshFragment;

public interface OnFragmentInteractionListener<T extends RefreshFragment> {
    void switchFragment(String name, boolean addToStack, Bundle... args);

    void setSelectedFragment(T selectedFragment);
}
