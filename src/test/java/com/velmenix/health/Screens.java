/*
 * Drives the app's activities under Robolectric and reads what they show. freshStart clears the
 * static state that outlives a test. next, main and signIn follow the screens the app starts: they
 * take each started intent from Robolectric's record and build that activity with setup(). waitFor
 * advances the paused main looper in step with real time, so work that background threads post to
 * the main thread gets to run. Because next consumes the application's queue of started
 * activities, callers clear it before an action whose screen they want. touch, fits and show walk
 * the laid-out view tree.
 */
package com.velmenix.health;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.protocol.model.OrderListItemDataEntity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs screens the way the app joins them and reads what they show. */
public final class Screens {

    /** The screen that next() ran last, for a test that pauses and resumes it. */
    public static ActivityController<? extends Activity> controller;

    /**
     * Only static members, so no instance is ever made.
     */
    private Screens() {
    }

    /**
     * A fresh start of the app in a test: nobody signed in (SystemConfig outlives a test), no
     * screen of an earlier test left on the app's activity stack, no loading dialog of one
     * (VolleyUtil keeps it, and would dismiss it on a dead screen), and ButterKnife's clicks on
     * (its one static switch is off after a click until the view runs ENABLE_AGAIN, which a view
     * that left before it was laid out, like a dialog clicked at once, never does), and no image
     * load of one (Glide outlives a test, and joins a new load to an earlier test's load of the same
     * picture whose answer went with that test's main thread, so the new one never ends).
     */
    public static void freshStart() throws Exception {
        SystemConfig.clear();
        AppManager screens = AppManager.getAppManager();
        // The loop ends only once finishActivity has taken every screen off AppManager's stack,
        // since it runs while currentActivity is non-null.
        while (screens.currentActivity() != null) {
            screens.finishActivity();
        }
        // Static fields are written with null as the receiver. A renamed field makes
        // getDeclaredField throw NoSuchFieldException, which fails every test at set-up.
        Field dialog = VolleyUtil.class.getDeclaredField("dialogFragment");
        dialog.setAccessible(true);
        dialog.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // tearDown is called by name through ReflectionHelpers, so the next image load builds a
        // new Glide instance rather than joining a pending one.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /**
     * Signs the seed user in through the splash the way the network-doctor app hands its user over
     * (that login names the bound hospital), and returns the main screen that follows.
     */
    public static MainActivity signIn() throws Exception {
        // These must belong to a user in the backend's loaded data, or the login wait in the
        // two-argument signIn fails after 20 s.
        return signIn("13800138000", "123456");
    }

    /** The same for the user of that phone and password. */
    public static MainActivity signIn(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume at once, so the splash receives the phone, the
        // password and authCode "doctor" before this line returns.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra("userName", phone).putExtra("passWord", password).putExtra("authCode", "doctor")).setup();
        // Polling through waitFor lets the network answer of the sign-in reach the main thread;
        // then main gives each following screen another 20 s.
        waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        return main(20000);
    }

    /** Follows the screens that the app starts to the main screen (the splash's advertisement may come first, by its timer). */
    public static MainActivity main(long millis) throws Exception {
        Activity next;
        // Every started screen is built and run; any that is not a MainActivity, such as the
        // advertisement, is passed over. Each screen gets the full millis, so the whole wait can
        // be several times millis. The call fails only when, within millis, no further screen
        // starts.
        while (!((next = next(millis)) instanceof MainActivity)) {
        }
        return (MainActivity) next;
    }

    /**
     * Lets the main thread run what the app's background work (network, image loads) posts to it,
     * and its clock follow real time (for the app's timers), until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline is wall-clock time. The condition is checked before the first sleep, so one
        // that already holds returns at once. Exceptions that the condition throws propagate
        // unchanged.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            // The 20 ms sleep gives background threads real time. idleFor then runs the tasks and
            // timers due in those 20 ms of looper time, so over 20000 ms the app's clock advances
            // by at most about 20 s, in at most 1000 rounds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("condition not met within " + millis + " ms");
    }

    /** Waits until the screens have the answers to all their requests (Volley keeps a request until its answer is handed on). */
    public static void answered(long millis) throws Exception {
        // cancelAll's filter visits every request still in the queue, and the one-element array
        // carries the flag out of the lambda. An empty queue counts as answered on the first
        // check.
        waitFor(() -> {
            boolean[] asking = {false};
            RequestManager.getRequestQueue().cancelAll(request -> { asking[0] = true; return false; }); // cancels none
            return !asking[0];
        }, millis);
    }

    /** Waits for the app to start its next screen, checks which one it is, and runs it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected, long millis) throws Exception {
        Activity next = next(millis);
        // The classes are compared exactly, so a subclass of the expected screen fails. The
        // unchecked cast below holds only because of this assert.
        assertEquals(expected, next.getClass());
        return (T) next;
    }

    /** Waits for the app to start its next screen and runs it. */
    @SuppressWarnings("unchecked")
    public static Activity next(long millis) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen comes back
        // once, in start order. An intent left over from an earlier action would be taken before
        // the one a test expects.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        // The class is read from the intent's component, so only intents that name a component can
        // be followed here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        // The controller is kept in the static field so a test can pause and resume this same
        // screen later.
        controller = Robolectric.buildActivity(type, started[0]).setup();
        return controller.get();
    }

    /** Hands the intents that the app started for the service's class to it, as the system does. */
    public static void deliver(Service service) {
        // This drains every started service intent. Intents for other service classes are taken
        // off the queue and dropped, not kept for a later call. Each matching intent is handed
        // over with flags 0 and start id 1.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getClass().getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    /** Opens the main screen's 我的 tab and clicks one of its rows, as a user does; returns the screen that the row starts. */
    public static Activity mine(MainActivity main, int row) throws Exception {
        // The fifth tab is selected through the RadioGroup by its id, without a touch.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(4).getId());
        // The row exists only once the tab's page has been inflated, which can happen after
        // check() returns.
        waitFor(() -> main.findViewById(row) != null, 5000);
        // Clearing first makes next return the screen the row starts, not one queued earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(row).performClick();
        return next(5000);
    }

    /** The row of the order in 我的 → 订单列表 (MyOrderActivity), once listed, scrolled to as a user does. */
    public static View order(Activity orders, String orderId) throws Exception {
        // PullToRefreshListView wraps the ListView that holds the items; positions and children
        // are read from the inner list.
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.myOrderList)).getRefreshableView();
        int[] at = {-1};
        waitFor(() -> {
            // Every position is scanned on each poll, headers included; instanceof skips items
            // that are not orders. If the same order id is listed twice, the later position wins,
            // because at[0] keeps the last match.
            for (int i = 0; i < list.getCount(); i++) {
                Object o = list.getItemAtPosition(i);
                at[0] = o instanceof OrderListItemDataEntity && orderId.equals(((OrderListItemDataEntity) o).orderId) ? i : at[0];
            }
            return at[0] >= 0;
        }, 10000);
        // setSelection takes effect only after the idle below lays the list out. The child index
        // is the position minus the first visible one: an order at position 12 with position 10
        // first on screen is getChildAt(2).
        list.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    /**
     * Touches the middle of the view as a finger does, once it shows; fails where the view doesn't take the touch (covered,
     * or not clickable).
     */
    public static void touch(View view) {
        // Pending layout and posted work run first, so the location and size read below are
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        fits(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // This is the centre in window coordinates. A view at (30, 600) that is 300 by 120 px is
        // touched at (180, 660).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // The event goes to the root view, so it is dispatched through the hierarchy as a finger's
        // is; a view that covers this one takes it first.
        view.getRootView().dispatchTouchEvent(event);
        // Inside a scrolling container a view sets itself pressed only after the tap timeout.
        // Advancing by that timeout makes isPressed true there as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        assertTrue(name(view) + " is not reached by a touch", view.isPressed());
        // The same event is reused for the up, with the same time and place, which finishes the
        // tap.
        event.setAction(MotionEvent.ACTION_UP);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        // The click that View posts after the up runs during this idle, so the tap's effects exist
        // when touch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails on a view that is 0 px or not wholly on its window. */
    public static void fits(View view) {
        int[] at = new int[2];
        // Location and bounds are both in window pixels. On a root 1080 px wide, a view at x 900
        // that is 200 px wide ends at 1100 and fails.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // The size is checked first, so a 0 px view fails with that message rather than as off the
        // screen.
        sized(view);
        assertTrue(name(view) + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    private static void sized(View view) {
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static String name(View view) {
        // A view without an id falls back to toString in failure messages.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }

    /**
     * Fails on a control or a text of the screen that is 0 px or off it; what a scrolling view holds needs only a size, and
     * what lists and pagers hold is theirs to place.
     */
    public static void fits(Activity activity) {
        // Layout and posted work finish before the tree is measured against the window.
        shadowOf(Looper.getMainLooper()).idle();
        fitsAll(activity.getWindow().getDecorView(), false);
    }

    private static void fitsAll(View view, boolean scrolled) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so its children are
        // never checked, even those marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views and non-empty texts are checked themselves; pure layout groups are
        // not, though their children are walked.
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (scrolled) {
                sized(view);
            } else {
                fits(view);
            }
        }
        // The children of lists, RecyclerViews and pagers are not walked. Once under a ScrollView,
        // scrolled stays true for every descendant, which then need only a size.
        if (view instanceof ViewGroup && !(view instanceof AdapterView || view instanceof RecyclerView || view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fitsAll(((ViewGroup) view).getChildAt(i), scrolled || view instanceof ScrollView);
            }
        }
    }

    /** The texts of the visible views of a screen, one a line, in the order that they stand. */
    public static String show(Activity activity) {
        StringBuilder out = new StringBuilder();
        // The walk is depth-first, so a group's own text comes before its children's, in child
        // order.
        show(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void show(View view, StringBuilder out) {
        // Hidden subtrees are skipped as in fitsAll, but unlike fitsAll this walk goes into lists
        // and pagers and prints their rows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A checked radio button or check box labelled A prints as "A [x]". A text that holds
            // a line break spans more than one line of the output.
            String checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " [x]" : "";
            out.append(((TextView) view).getText()).append(checked).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
