/*
 * Declares two callbacks, initWeight and refresh, for implementers to fill.
 */
package com.velmenix.health.widget.basetools;

public interface ActivityInit {
	public void initWeight();
	public void refresh();
}
