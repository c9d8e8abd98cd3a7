/*
 * Single callback, change, that receives an int duration from its caller.
 */
package com.velmenix.health.widget.basetools;

public interface ChangeItemBack {
	public void change(int duration);
}
