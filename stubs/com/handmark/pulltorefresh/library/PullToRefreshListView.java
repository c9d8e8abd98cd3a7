// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): a pullable ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The list carries one header row of its own (not selectable), so adapter rows start at
 * position 1 in item-click callbacks.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
