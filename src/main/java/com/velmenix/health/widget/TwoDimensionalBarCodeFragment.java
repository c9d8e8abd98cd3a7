package com.velmenix.health.widget;

public class TwoDimensionalBarCodeFragment extends android.support.v4.app.DialogFragment {
}
