/*
 * Adapter base where every row allows swiping unless subclasses override this.
 */
package com.velmenix.guahao.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter{

	public boolean getSwipEnableByPosition(int position){
		return true;
	};
	
	
}
