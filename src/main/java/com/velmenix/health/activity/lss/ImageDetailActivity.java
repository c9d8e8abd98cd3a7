/*
 * Builds one full-screen page per picture in the intent's list, giving each fragment its picture
 * under "item", then opens the pager at the requested position.
 */
package com.velmenix.health.activity.lss;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseFragmentPagerAdapter;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question's or answer's pictures, full screen, starting at the tapped one ("img_list",
 * "position").
 */
public class ImageDetailActivity extends FragmentActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_pager);
        // The list arrives as a Serializable extra and the cast is unchecked, so its elements must
        // really be UserQuestionItemImageBean.
        List<UserQuestionItemImageBean> pics = (List<UserQuestionItemImageBean>) getIntent().getSerializableExtra("img_list");
        List<Fragment> fragments = new ArrayList<>();
        for (UserQuestionItemImageBean pic : pics) {
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("item", (Serializable) pic);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pic_pager);
        pager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A missing position opens the first picture. ViewPager clamps an index past the end to
        // the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
