/*
 * Shows the report-interpretation screens as fragments inside one frame layout and switches
 * between them by string tag. initWeight reads the intent extras, picks the starting tag and
 * builds an argument bundle for it, then hands both to switchFragment. switchFragment swaps a new
 * fragment into the container unless the fragment recorded through setSelectedFragment already
 * carries that tag. Back presses go to that recorded fragment first and then to the fragment back
 * stack. onResume and onPause report page start and end to analytics.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.fragment.report_unscramble.OnFragmentInteractionListener;
import com.velmenix.health.fragment.report_unscramble.ReportBaseFragment;
import com.velmenix.health.fragment.report_unscramble.ReportCommitFragment2;
import com.velmenix.health.fragment.report_unscramble.ReportListDetailsFragment4;
import com.velmenix.health.fragment.report_unscramble.ReportListFragment3;
import com.velmenix.health.fragment.report_unscramble.ReportStatisticsFragment1;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * <p/>
 * 检查报告解读
 */
public class ReportUnscrambleActivity extends FinalActivity implements OnFragmentInteractionListener<ReportBaseFragment> {

    private Bundle bundle;
    /**
     * Default start screen, kept unless the intent carries a non-empty "fmTag" extra; the case
     * labels below must match these tag strings exactly.
     */
    private String fmTag = "ReportStatisticsFragment1";
    /**
     * Set only through setSelectedFragment; used to skip re-adding the visible screen and to route
     * back presses and activity results.
     */
    private ReportBaseFragment currentFragment;
    private String fristTitle;
    private String hospitalId;
    private String checkReportDetailId;
    private String requseationText;
    private String pageName = ReportUnscrambleActivity.class.getName();

    @Bind(R.id.activityReportUnscrambleLay)
    FrameLayout activityReportUnscrambleLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_unscramble);
    }

    @Override
    public void initWeight() {
        // Extras are keyed by string resources, so a caller must build its intent with the same
        // resource keys.
        fristTitle = getIntent().getStringExtra(getString(R.string.moduleName));
        hospitalId = getIntent().getStringExtra(getString(R.string.hospitalId));
        checkReportDetailId = getIntent().getStringExtra(getString(R.string.checkReportDetailId));
        // A null or empty "fmTag" both keep the default statistics screen.
        if (getIntent().getStringExtra("fmTag") != null && !"".equals(getIntent().getStringExtra("fmTag"))) {
            fmTag = getIntent().getStringExtra("fmTag");
        }

        switch (fmTag) {
            case "ReportStatisticsFragment1":
                bundle = new Bundle();
                bundle.putString(getString(R.string.title), fristTitle);
                break;
            case "ReportCommitFragment2":
                // The flag is forwarded only when true; otherwise bundle stays null and the
                // fragment is created without arguments.
                if (getIntent().getBooleanExtra(getString(R.string.isSwitch1), false)) {
                    bundle = new Bundle();
                    bundle.putBoolean(getString(R.string.isSwitch1), true);
                }
                break;
            case "ReportListFragment3":
                // Both ids must be present to forward the extras; if either is null, the list
                // fragment starts with no arguments.
                if (hospitalId == null || checkReportDetailId == null) {
                } else {
                    bundle = getIntent().getExtras();
                }
                break;
            case "ReportListDetailsFragment4":
                // The full intent extras are passed on, including "fmTag" and the id extras.
                bundle = getIntent().getExtras();
                break;
        }

        // Only the first vararg bundle is ever read by switchFragment, so one bundle is passed or
        // none.
        if (bundle != null)
            switchFragment(fmTag, true, bundle);
        else
            switchFragment(fmTag, true);
    }

    @Override
    public void switchFragment(String fragmentTag, boolean addToBackStack, Bundle... bundles) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_out, R.anim.push_right_in);
        switch (fragmentTag) {
            case "ReportStatisticsFragment1":
                // The tag compared is the one given to replace, so asking again for the shown
                // screen replaces nothing, yet the transaction below is still committed and, with
                // addToBackStack, still pushed.
                if (currentFragment == null || !fragmentTag.equals(currentFragment.getTag())) {
                    if (bundles.length > 0)
                        ft.replace(R.id.activityReportUnscrambleLay, ReportStatisticsFragment1.newInstance(bundles[0]), "ReportStatisticsFragment1");
                    else
                        ft.replace(R.id.activityReportUnscrambleLay, ReportStatisticsFragment1.newInstance(), "ReportStatisticsFragment1");
                }

                break;
            case "ReportCommitFragment2":
                // Without braces, the inner if/else is the whole body of this if, so break runs in
                // either case.
                if (currentFragment == null || !fragmentTag.equals(currentFragment.getTag()))
                    if (bundles.length > 0)
                        ft.replace(R.id.activityReportUnscrambleLay, ReportCommitFragment2.newInstance(bundles[0]), "ReportCommitFragment2");
                    else
                        ft.replace(R.id.activityReportUnscrambleLay, ReportCommitFragment2.newInstance(), "ReportCommitFragment2");
                break;
            case "ReportListFragment3":
                if (currentFragment == null || !fragmentTag.equals(currentFragment.getTag()))
                    if (bundles.length > 0)
                        ft.replace(R.id.activityReportUnscrambleLay, ReportListFragment3.newInstance(bundles[0]), "ReportListFragment3");
                    else
                        ft.replace(R.id.activityReportUnscrambleLay, ReportListFragment3.newInstance(), "ReportListFragment3");
                break;
            case "ReportListDetailsFragment4":
                if (currentFragment == null || !fragmentTag.equals(currentFragment.getTag()))
                    if (bundles.length > 0)
                        ft.replace(R.id.activityReportUnscrambleLay, ReportListDetailsFragment4.newInstance(bundles[0]), "ReportListDetailsFragment4");
                    else
                        ft.replace(R.id.activityReportUnscrambleLay, ReportListDetailsFragment4.newInstance(), "ReportListDetailsFragment4");
                break;
        }
        if (addToBackStack) {
            // The entry is named by the tag, so a later pop by name could target a given screen.
            ft.addToBackStack(fragmentTag);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Unlike commit, this does not throw once state has been saved; the change may then be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // A false return from the recorded fragment closes the whole activity; a null fragment or
        // a true return falls through to back-stack handling.
        if (currentFragment != null && !currentFragment.onBackPressed()) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // With a null name and flags 0 only the top entry is popped, e.g. three entries become
            // two.
            getSupportFragmentManager().popBackStack(null, 0);
            LogUtils.e(getSupportFragmentManager().getBackStackEntryCount());
        } else {
            // Null name with the inclusive flag clears every entry before the default back
            // behaviour runs.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With at most one entry the default key handling runs first, then onBackPressed
                // still follows.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    super.onKeyDown(keyCode, event);
                }
                onBackPressed();
                break;
            // The delete key is consumed here and falls through to return false without reaching
            // super.
            case KeyEvent.KEYCODE_DEL:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the fragment last passed to setSelectedFragment; super is not
        // called.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSelectedFragment(ReportBaseFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported under the fully qualified class name.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
