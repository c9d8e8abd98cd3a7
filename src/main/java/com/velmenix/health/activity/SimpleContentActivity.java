/*
 * Gives the small screens one shared layout: onCreate inflates activity_simple_content and puts
 * its title, text, input, list and button views into protected fields for subclasses to fill.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * Base of the small screens: a title, a text, an optional input, a list and an
 * optional button, all on activity_simple_content.
 */
public abstract class SimpleContentActivity extends BaseActivity {
    protected TextView mTitle;
    protected TextView mContent;
    protected EditText mInput;
    protected ListView mList;
    protected Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);
        // Subclasses must call super.onCreate before touching these fields; an id the layout lacks
        // leaves its field null.
        mTitle = (TextView) findViewById(R.id.simple_title);
        mContent = (TextView) findViewById(R.id.simple_content);
        mInput = (EditText) findViewById(R.id.simple_input);
        mList = (ListView) findViewById(R.id.simple_list);
        mButton = (Button) findViewById(R.id.simple_button);
    }
}
