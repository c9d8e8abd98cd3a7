/*
 * Builds one PicDetailFragment per picture in the list passed in the intent and pages through them
 * with a ViewPager. The pager then opens at the index given in the extras, so the tapped picture
 * shows first and the others are a swipe away.
 */
package com.velmenix.device.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.velmenix.device.adapter.TimePagerAdapter;
import com.velmenix.device.bean.WeightPicBean;
import com.velmenix.device.fragment.PicDetailFragment;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight record's pictures, full screen, starting at the tapped one ("img_list", "position").
 */
public class PicDetailActivity extends FragmentActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_pager);
        // The "img_list" extra must be present, because the loop below walks it without a null
        // check.
        List<WeightPicBean> pics = (List<WeightPicBean>) getIntent().getSerializableExtra("img_list");
        List<Fragment> fragments = new ArrayList<>();
        for (WeightPicBean pic : pics) {
            PicDetailFragment fragment = new PicDetailFragment();
            Bundle args = new Bundle();
            // Each fragment gets its own picture under the key "item" in its arguments.
            args.putSerializable("item", pic);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pic_pager);
        pager.setAdapter(new TimePagerAdapter(getSupportFragmentManager(), fragments));
        // Opens at page 0 when the caller sends no "position".
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
