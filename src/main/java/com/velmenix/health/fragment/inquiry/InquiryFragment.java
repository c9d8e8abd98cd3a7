/*
 * Hosts two pages in a ViewPager, with a RadioGroup acting as tabs. setData installs the pager
 * adapter and checks the first tab. setListeners keeps the tabs and pager in step in both
 * directions, converting between a page index and the tab at the same child position.
 */
package com.velmenix.health.fragment.inquiry;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.velmenix.health.R;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 问诊栏：我的问诊和关注的医生两页
 */
public class InquiryFragment extends BaseFragment {

    /**
     * 是否开通了私人医生
     */
    public static boolean havePrivateDoctor;

    @ViewBindHelper.ViewID(R.id.inquiry_title_rg)
    private RadioGroup mTitleRg;
    @ViewBindHelper.ViewID(R.id.inquiry_view_pager)
    private ViewPager mViewPager;

    /**
     * Created once with this fragment and returned by getItem; page i belongs to the radio button
     * at child index i.
     */
    private final Fragment[] mPages = {new InquiryLookFragment(), new InquiryAttenationFragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry;
    }

    @Override
    protected void setData(Context context) {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
        mTitleRg.check(mTitleRg.getChildAt(0).getId());
    }

    @Override
    protected void setListeners() {
        mTitleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into its child index, so the group's children must be only
                // the buttons, in page order.
                mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The two listeners trigger each other, but the loop stops, because checking the
                // already checked button or selecting the page already shown fires no further
                // callback.
                mTitleRg.check(mTitleRg.getChildAt(position).getId());
            }
        });
    }
}
