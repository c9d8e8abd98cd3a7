package com.velmenix.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs screens the way the app joins them and reads what they show. */
public final class Screens {

    private Screens() {
    }

    /** Lets the main thread run what the app's background work (network, image loads) posts to it, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within " + millis + " ms");
    }

    /** Waits for the app to start its next screen, checks which one it is, and runs it. */
    public static <T extends Activity> T next(Class<T> expected, long millis) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts of the visible views of a screen, one a line, in the order that they stand. */
    public static String show(Activity activity) {
        StringBuilder out = new StringBuilder();
        show(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void show(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
