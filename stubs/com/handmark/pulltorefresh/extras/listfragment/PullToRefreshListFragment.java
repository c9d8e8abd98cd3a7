// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): a ListFragment whose list is a PullToRefreshListView.
package com.handmark.pulltorefresh.extras.listfragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Swaps the plain list of ListFragment for a PullToRefreshListView in the same place; its inner
 * ListView keeps the id android.R.id.list, so getListView, setListAdapter and setListShown still
 * work on it.
 */
public class PullToRefreshListFragment extends ListFragment {

    private PullToRefreshListView mPullToRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        View list = layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        parent.removeViewAt(index);
        mPullToRefreshListView = new PullToRefreshListView(inflater.getContext());
        parent.addView(mPullToRefreshListView, index, list.getLayoutParams());
        return layout;
    }

    public final PullToRefreshListView getPullToRefreshListView() {
        return mPullToRefreshListView;
    }
}
