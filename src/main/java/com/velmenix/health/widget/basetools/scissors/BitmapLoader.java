package com.velmenix.health.widget.basetools.scissors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Lets the caller plug in any image library to fill the view.
 */
public interface BitmapLoader {
    /**
     * 由方法调用者提供图片的加载器
     *
     * @param uri 任意图片Uri，http URI，file URI等
     * @param view 图片加载目标
     */
    void load(@Nullable Object uri, @NonNull ImageView view);
}
