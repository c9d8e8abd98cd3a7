/*
 * Keeps a RadioGroup and a ViewPager in step. Checking a button moves the pager to the page at
 * that child's index, and selecting a page checks the button at the same index. Each time, the
 * current button's text is painted red and the others black. Pages come from TabInfo entries added
 * with addTab; each entry holds a fragment class and its arguments and caches the fragment once it
 * is built. Button order must therefore match tab order, and every child of the group must be a
 * RadioButton.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class FragmentRadioGroupAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener
{
    private Activity mActivity;
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private OnFragmentDataChangeListener mChangeListener;

    private ArrayList<TabInfo> mTabInfos = new ArrayList<TabInfo>();
    private View bottomLine;

    public FragmentRadioGroupAdapter(FragmentActivity activity, RadioGroup rg_navigator, ViewPager viewPage)
    {
        super(activity.getSupportFragmentManager());

        this.mActivity = activity;
        this.mRadioGroup = rg_navigator;
        this.mViewPager = viewPage;

        // Registers itself as the pager's adapter and as the listener on both widgets. The group
        // needs at least one child when this runs, because of the getChildAt(0) call below.
        this.mViewPager.setAdapter(this);
        this.mViewPager.setOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.getChildAt(0).setSelected(true);
        mRadioGroup.setClickable(true);

        updateRadioGroupItemColor(0);

    }

    public void setBottomLine(View bottom)
    {
        this.bottomLine = bottom;
    }

    public void addTab(Class<?> _clss, Bundle _args)
    {
        TabInfo tab = new TabInfo(_clss, _args);
        mTabInfos.add(tab);
        notifyDataSetChanged();
    }

    public void clear()
    {
        mTabInfos.clear();
        mRadioGroup.clearCheck();
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
        if (bottomLine != null)
        {
            // The offset is the page position plus the scroll fraction, times the line width. For
            // example, position 1 with fraction 0.5 and width 200 gives 300, and the parent is
            // scrolled to -300 so the line moves right.
            int pos = (int) ((arg0 + arg1) * bottomLine.getWidth());
            ((View) bottomLine.getParent()).scrollTo(-pos, bottomLine.getScrollY());
        }
    }

    /**
     * Checking the button also fires onCheckedChanged, which asks the pager for the same page and
     * recolours again.
     */
    @Override
    public void onPageSelected(int position)
    {
        ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);

        updateRadioGroupItemColor(position);

    }

    @Override
    public android.support.v4.app.Fragment getItem(int position)
    {

        TabInfo info = mTabInfos.get(position);
        // The fragment is built once per tab and reused on later calls; clear drops these cached
        // instances along with the list.
        if (info.fragment == null)
        {
            info.fragment = android.support.v4.app.Fragment.instantiate(mActivity, info._clss.getName(), info._args);

        }

        return info.fragment;
    }

    @Override
    public int getCount()
    {
        return mTabInfos.size();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {

        // Maps the checked id back to its child index, which is then used as the page index.
        int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
        mViewPager.setCurrentItem(index);

        updateRadioGroupItemColor(index);

    }

    private void updateRadioGroupItemColor(int postion)
    {

        int count = mRadioGroup.getChildCount();
        for (int i = 0; i < count; i++)
        {
            RadioButton rb = (RadioButton) mRadioGroup.getChildAt(i);
            // The selected button gets opaque red text and all others get opaque black.
            if (i == postion)
            {
                rb.setTextColor(0xffff0000);
            }
            else
            {
                rb.setTextColor(0xff000000);
            }
        }

    }

    /**
     * One page: the fragment class and arguments passed to Fragment.instantiate, plus the instance
     * once it is made.
     */
    public class TabInfo
    {
        Class<?> _clss;
        Bundle _args;
        Fragment fragment;

        public TabInfo(Class<?> _clss, Bundle _args)
        {
            this._clss = _clss;
            this._args = _args;
        }
    }

    /**
     * Returns the live list, so changes made through it do not call notifyDataSetChanged.
     */
    public ArrayList<TabInfo> getTabs()
    {

        return mTabInfos;
    }

    @Override
    public int getItemPosition(Object object)
    {

        // Reporting every item as gone makes notifyDataSetChanged from addTab or clear rebind all
        // pages instead of keeping old positions.
        return POSITION_NONE;
    }

    public void setOnFragmentDataChangeListener(OnFragmentDataChangeListener listener)
    {
        mChangeListener = listener;
    }

    /**
     * Forwards to the listener set through setOnFragmentDataChangeListener, and does nothing if
     * none is set.
     */
    public void FragmentDataChanged()
    {
        if (mChangeListener != null)
            mChangeListener.onFragmentDataChanged();
    }

    public interface OnFragmentDataChangeListener
    {
        void onFragmentDataChanged();
    }
}
