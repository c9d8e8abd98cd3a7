/*
 * Hosts the home screen's five bottom tabs: the radio group's checked-change callback builds a
 * fresh fragment for the checked tab and swaps it into the container above the bar. onCreate and
 * onNewIntent both pass the intent's tab position to selectBottomBar. That method either checks
 * the matching button and lets the listener do the swap, or rebuilds the page itself when that
 * button is already checked. mShownTabId remembers the tab whose page was last swapped in, so
 * repeated check callbacks don't rebuild it.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.fragment.circle.GroupFragmentRoot;
import com.velmenix.health.fragment.hospital.HospitalHomeFragment;
import com.velmenix.health.fragment.inquiry.InquiryFragment;
import com.velmenix.health.fragment.mine.MineFragment;
import com.velmenix.health.fragment.shop.ShopFragment;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 首页：底部栏切换圈子、就诊、问诊、商城、我的，打开时按Constant.KEY_BOTTOM_BAR_ID选中对应的栏
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static handle to the live activity. It is cleared in onDestroy only while it still points at
     * this instance, so an older instance being destroyed never clears a newer one.
     */
    public static MainActivity mInstance;

    @ViewBindHelper.ViewID(R.id.main_radio_group)
    public RadioGroup mRadioGroup;

    /**
     * Id of the tab whose page onCheckedChanged last showed. It starts at View.NO_ID so the first
     * real check always passes the guard.
     */
    private int mShownTabId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInstance = this;
        WishCloudApplication.HomeActivityContext = this;
        // The listener must be set before selectBottomBar runs, or the initial check would not
        // create the first page.
        mRadioGroup.setOnCheckedChangeListener(this);
        selectBottomBar(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectBottomBar(intent);
    }

    /**
     * 选中intent指定的底部栏，未指定时选第一栏；已选中的栏重新显示其页面
     */
    private void selectBottomBar(Intent intent) {
        // The extra is a child position, not a view id, and it defaults to 0, the first tab. For
        // example, 3 picks the fourth button, whose page is ShopFragment.
        int index = intent.getIntExtra(Constant.KEY_BOTTOM_BAR_ID, 0);
        int id = mRadioGroup.getChildAt(index).getId();
        // check() on the button that is already checked fires no change event, so the page is
        // rebuilt here instead. This lets a new intent reset that tab to a fresh fragment.
        if (mRadioGroup.getCheckedRadioButtonId() == id) {
            replaceFragments(createTabFragment(index));
        } else {
            mRadioGroup.check(id);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // check() also reports the tab it unchecks, and the new tab twice: show each tab once
        if (checkedId != mShownTabId && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
            mShownTabId = checkedId;
            // The button's position among the group's children selects the page through
            // createTabFragment.
            replaceFragments(createTabFragment(group.indexOfChild(group.findViewById(checkedId))));
        }
    }

    /**
     * Positions 1 to 4 map to the hospital, inquiry, shop and mine pages. 0 and any other value
     * fall back to the circle page.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 1:
                return new HospitalHomeFragment();
            case 2:
                return new InquiryFragment();
            case 3:
                return new ShopFragment();
            case 4:
                return new MineFragment();
            default:
                return new GroupFragmentRoot();
        }
    }

    /**
     * 用给定的fragment替换底部栏上方的页面
     */
    public void replaceFragments(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after state was saved, for example when
        // called from onNewIntent. The change may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
