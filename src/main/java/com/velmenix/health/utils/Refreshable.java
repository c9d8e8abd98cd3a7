/*
 * Lets helpers refresh an implementer, start activities for results, and get its Context.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.content.Intent;

public interface Refreshable {
    void refresh();
    void startActivityForResult(Intent intent, int requestCode);
    Context getContext();
}
