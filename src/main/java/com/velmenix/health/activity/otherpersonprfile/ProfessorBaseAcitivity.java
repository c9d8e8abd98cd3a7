/*
 * Base screen for the professor pages. It locks portrait orientation and then calls the subclass's
 * init after the base setup. It shows titles in the professor_title view and sends back and filter
 * clicks to onBackPressed and filter.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;

public abstract class ProfessorBaseAcitivity extends BaseActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }

    @Override
    public void setTitle(int titleId)
    {
        // Resolves the string and goes through the CharSequence version, which needs
        // professor_title in the current layout, so call it after setContentView.
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title)
    {
        TextView titleTv = (TextView) findViewById(R.id.professor_title);
        titleTv.setText(title);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on any other id are ignored.
        if (v.getId() == R.id.professor_back)
        {
            onBackPressed();
        }
        else if (v.getId() == R.id.professor_filter)
        {
            filter();
        }
    }

    protected void setViewVisibility(View view, boolean visibility)
    {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty by default; subclasses override it to react to the filter view.
     */
    protected void filter()
    {

    }

    @Override
    protected abstract void init();

}
