/*
 * Callback that gets a SwipeMenu through its single create method.
 */
package com.velmenix.guahao.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
