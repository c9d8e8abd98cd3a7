/*
 * Callback a dialog uses for its events, called either with typed arguments that return a result
 * or with none.
 */
package com.velmenix.health.protocol;

/**
 * 对话框事件回调
 */
public interface DialogCallback<T, V> {

    public T handEvent2(V... params);

    public void handEvent();

}
