/*
 * Callback contract: reset takes an item position and photoLimit takes a view.
 */
package com.velmenix.health.widget.basetools;

import android.view.View;

public interface ResetAdapterImagesInterface {
    void reset(int position);

    void photoLimit(View view);
}
