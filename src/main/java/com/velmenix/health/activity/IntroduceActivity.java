/*
 * Introduction pager shown on first use. A ViewPager pages through three fixed images, creating
 * each ImageView when the pager asks for it and removing it when the pager drops it. The enter
 * button saves false under the isFirstEnter key, opens MainActivity with a slide-up animation and
 * closes this page.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velmenix.health.R;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 首次安装后的介绍页：滑动浏览几张介绍图，点“立即体验”记下已进入过并打开首页
 */
public class IntroduceActivity extends BaseActivity {

    /**
     * The pages in display order; their count sets the number of pages.
     */
    private static final int[] PAGES = {R.drawable.introduce_page1, R.drawable.introduce_page2,
            R.drawable.introduce_page3};

    @ViewBindHelper.ViewID(R.id.introduce_view_pager)
    private ViewPager mViewPager;
    @ViewBindHelper.ViewID(R.id.introduce_enter_btn)
    private Button mEnterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so the pager matches by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built on each call and taken out in destroyItem, so only the pages
                // the pager keeps live stay in the container.
                ImageView page = new ImageView(IntroduceActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mEnterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.introduce_enter_btn) {
            // Saved before leaving, so the flag is stored even if the user never comes back to
            // this page.
            SPUtils.put(this, getString(R.string.isFirstEnter), false);
            startActivity(new Intent(this, MainActivity.class));
            // Must come right after startActivity to apply the slide-up animation to this switch.
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            // Closed so that pressing back in MainActivity does not return to the introduction.
            finish();
        }
    }
}
