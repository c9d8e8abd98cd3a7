// Stand-in for the AlertView library (com.bigkoo.alertview): callback for a chosen AlertView entry.
package com.bigkoo.alertview;

/**
 * Receives the AlertView and the position of the chosen entry: destructive entries first, then the
 * other entries, in the order given; the cancel entry gives -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
