/*
 * Shows the user's letters in two tabs: published letters on the left and replies on the right. A
 * radio-group header swaps two fragments inside the mtopic_contents container. initWeight reads
 * the views that ButterKnife.bind fills in onCreate. It creates both fragments, adds the first,
 * then checks the left button, which runs the same listener as a user tap. switchContent hides and
 * shows fragments instead of replacing them, so each keeps its state. onResume sets the red dot on
 * each tab from a stored preference string.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.fragment.mine.FragmentMyPublishLetters;
import com.velmenix.health.fragment.mine.FragmentMyReplyLetters;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.FinalActivity;

public class MineMyTopicsActiivty extends FinalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.rb_right)
    RadioButton rbRight;
    @Bind(R.id.rg_head_buttons)
    RadioGroup rgHeadButtons;
    @Bind(R.id.mtopic_contents)
    RelativeLayout mtopicContents;
    @Bind(R.id.iv_reddot_left)
    ImageView ivReddotLeft;
    @Bind(R.id.iv_reddot_right)
    ImageView ivReddotRight;

    /**
     * Created in initWeight and kept for the activity's lifetime. After the first switch both stay
     * in the fragment manager and are only hidden or shown.
     */
    FragmentMyPublishLetters fragment1;
    FragmentMyReplyLetters fragment2;
    private FragmentManager fm;
    /**
     * Holds the fragment currently shown. switchContent compares against it and updates it.
     */
    public Fragment currentFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_mytopics);
        ButterKnife.bind(this);

    }

    @Override
    public void initWeight() {


        tvTitle.setVisibility(View.GONE);
        // The listener is set before rbLeft.setChecked(true) at the end of initWeight, so that
        // initial check also colours the left label red.
        rgHeadButtons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        setDefaultValue();
                        rbLeft.setTextColor(ContextCompat.getColor(MineMyTopicsActiivty.this, R.color.theme_red));
                        // On the initial check, currentFragment is already fragment1, so
                        // switchContent starts no transaction. fragment1 was added directly just
                        // above.
                        switchContent(currentFragment, fragment1);
                        break;
                    case R.id.rb_right:
                        setDefaultValue();
                        rbRight.setTextColor(ContextCompat.getColor(MineMyTopicsActiivty.this, R.color.theme_red));
                        switchContent(currentFragment, fragment2);
                        break;
                }
            }
        });

        // Both fragments must exist before setChecked fires the listener, because the listener
        // passes them to switchContent.
        fragment1 = new FragmentMyPublishLetters();
        fragment2 = new FragmentMyReplyLetters();

        // 默认显示第一页
        fm = getSupportFragmentManager();
        currentFragment = fragment1;
        // The first fragment is added without going through switchContent. At this point there is
        // no current fragment to hide.
        fm.beginTransaction().add(R.id.mtopic_contents, fragment1).commitAllowingStateLoss();
        rbLeft.setChecked(true);



    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing preference comes back as the default "". Whitespace-only and "[]" after trim
        // also count as empty. For example "  [] " leaves the dot hidden, while any other
        // non-blank text shows it.
        String SP_REPLY_LETTER = (String) SPUtils.get(
                WishCloudApplication.application,
                "SP_REPLY_LETTER","");
        String SP_PUBLIC_LETTER = (String) SPUtils.get(
                WishCloudApplication.application,
                "SP_PUBLIC_LETTER","");
        Log.e("SP_REPLY_LETTER", SP_REPLY_LETTER);
        Log.e("SP_PUBLIC_LETTER", SP_PUBLIC_LETTER);
        // Both dots are hidden first, so a list cleared since the last resume also clears its dot.
        ivReddotLeft.setVisibility(View.GONE);
        ivReddotRight.setVisibility(View.GONE);
        // Pending reply letters light the right tab's dot. Pending published letters light the
        // left tab's dot below.
        if(!"".equals(SP_REPLY_LETTER.trim())&&!"[]".equals(SP_REPLY_LETTER.trim())){
            ivReddotRight.setVisibility(View.VISIBLE);
        }
        if(!"".equals(SP_PUBLIC_LETTER.trim())&&!"[]".equals(SP_PUBLIC_LETTER.trim())){
            ivReddotLeft.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 把所有文字设置成默认色，然后在该点击的地方选择红色
     */
    private void setDefaultValue() {
        // Resets both labels to white so only the tab just checked ends up red.
        rbLeft.setTextColor(ContextCompat.getColor(this, R.color.white));
        rbRight.setTextColor(ContextCompat.getColor(this, R.color.white));
    }
    /**
     * 和FragmentManager切换Fragment
     *
     * @param currentFragment
     * @param targetFragment
     */
    public void switchContent(Fragment currentFragment, Fragment targetFragment) {
        // The parameter currentFragment shadows the field. The guard tests the field, so a repeat
        // tap on the visible tab does nothing. The parameter still holds the old fragment after
        // the field is reassigned, and it is the one hidden below. commitAllowingStateLoss lets
        // the switch go through even after the activity's state has been saved.
        if (this.currentFragment != targetFragment) {
            this.currentFragment = targetFragment;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!targetFragment.isAdded()) { // 先判断是否被add过
                transaction.hide(currentFragment).add(R.id.mtopic_contents, targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
        }
    }




    /**
     * Closing is delegated to AppManager rather than calling finish() on this activity directly.
     */
    @OnClick(R.id.leftImage)
    public void onClick() {

        AppManager.getAppManager().finishActivity();
    }



}
