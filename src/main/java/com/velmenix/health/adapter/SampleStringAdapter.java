package com.velmenix.health.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Grid cells of plain strings; the cell layout is a single TextView.
 */
public class SampleStringAdapter extends ArrayAdapter<String> {

    /**
     * layoutId must have a TextView as its root, or ArrayAdapter throws when binding.
     */
    public SampleStringAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }
}
