package com.velmenix.health.widget.strickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter that also supplies header views and header ids.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified
     * position in the set.
     *
     * @return the header View
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the header value with the specified index.
     *
     * @param position The position of the header data in the array
     * @return The id of the header is retrieved by the position
     */
    public long getHeaderId(int position);

}
