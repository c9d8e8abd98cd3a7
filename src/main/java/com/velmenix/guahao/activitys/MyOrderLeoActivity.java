/*
 * Shows the logged-in user's appointment orders in a ViewPager. onCreate registers the screen with
 * AppManager and sets up the title and back button. It then checks the stored userId: when it is
 * empty, the login screen opens with request 201; otherwise the pager is built at once. curTabId
 * holds the id of the selected tab. Both page swipes and tab clicks update it, so the two stay in
 * agreement.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.AppManager;
import com.velmenix.guahao.Dao;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderLeoActivity extends  BaseFragmentActivity  implements View.OnClickListener{

    private TextView titletext,image_list;
    private ImageView btn_back;

    private List<Fragment> listData;
    private FragmentPagerAdapter fpAdapter;
    private ViewPager viewpager;
    /**
     * The starting value channel1 matches page 0, the page shown first.
     */
    int curTabId = R.id.channel1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_order_leo);

        titletext=(TextView)findViewById(R.id.titletext);
        titletext.setText("我的预约挂号订单");

        btn_back=(ImageView)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The user store returns an empty string when no one is logged in.
        if("".equals(Dao.getInstance("user").getData(this, "userId"))) {
            Intent intent = new Intent(this, InputPhoneActivity.class);
            startActivityForResult(intent, 201);
        }else{
            setViewPager();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a login that left a userId closes the screen, because the orders
        // cannot be shown without a user.
        if (requestCode == 201) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String userId = Dao.getInstance("user").getData(this, "userId");
                    if (!"".equals(userId)) {
                        // After login the pager is built by setViewPager, which holds a
                        // NoPayOrder page, the same as for a user who was already logged in.
                        setViewPager();
                    } else {
                        this.finish();
                    }
                    break;
                default:
                    this.finish();
                    break;
            }
        }
    }

    /**
     * Each call replaces listData and the adapter. getItem indexes listData by position, so
     * getCount must return the list size for the pager to stay within bounds.
     */
    private void setViewPager(){
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        listData = new ArrayList<Fragment>();
        NoPayOrder noPayOrder=new NoPayOrder();
        listData.add(noPayOrder);

        fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
       /* 这里要注意：
        getCount()的作用是 ：返回这个ViewPager中子项的个数！*/
            public int getCount() {
                return listData.size();
            }
            @Override
            public Fragment getItem(int position) {
                return  listData.get(position);
            }
        };

        viewpager.setAdapter(fpAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int arg0) {
                // Maps the page index to a tab id: 0 to channel1 and 1 to channel2. Other indexes
                // leave curTabId unchanged.
                switch (arg0) {
                    case 0:
                        curTabId = R.id.channel1;
                        break;
                    case 1:
                        curTabId = R.id.channel2;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same as setViewPager but with the AttentionDoctor and AttentionHospital pages and no page-change listener.
     */
    private void setViewPagers(){
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        listData = new ArrayList<Fragment>();
        AttentionDoctor attentionDoctor=new AttentionDoctor();
        listData.add(attentionDoctor);
        listData.add(new AttentionHospital());

        fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
       /* 这里要注意：
        getCount()的作用是 ：返回这个ViewPager中子项的个数！*/
            public int getCount() {
                return listData.size();
            }
            @Override
            public Fragment getItem(int position) {
                return  listData.get(position);
            }
        };
        viewpager.setAdapter(fpAdapter);
    }

    /**
     * prepareAnim loads these four animations, and onClick plays them.
     */
    private Animation left_in,left_out,right_in,right_out;
    private void prepareAnim(){
        left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
        left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
        right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
        right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected does nothing.
        if(curTabId != v.getId()) {
            int checkedId =v.getId();
            // The direction comes from comparing raw resource id values, not page positions.
            // Moving from channel1 to channel2 plays left_out then left_in only if channel1's id
            // value is the smaller one.
            boolean toLeft = (curTabId < checkedId);
            if(toLeft) {
                viewpager.startAnimation(left_out);
            } else {
                viewpager.startAnimation(right_out);
            }
            // An id other than channel1 or channel2 keeps the current page, but curTabId is still
            // set to the clicked id below.
            switch (checkedId) {
                case R.id.channel1:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.channel2:
                    viewpager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
            if(toLeft) {
                viewpager.startAnimation(left_in);
            } else {
                viewpager.startAnimation(right_in);
            }
            // Recording the clicked id makes a second tap on the same tab a no-op and sets the
            // direction for the next switch.
            curTabId = checkedId;
        }
    }
}
