// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): a pullable GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a plain GridView with no id, unlike the library, which builds its own GridView
     * subclass and gives it an id.
     */
    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The grid takes its column settings (numColumns, spacing...) from the layout's attributes.
        return new GridView(context, attrs);
    }
}
