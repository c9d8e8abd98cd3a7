// Stand-in for the Bugtags SDK's horizontal list view: shows the adapter's items in one row, as the platform's Gallery does.
package io.bugtags.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
