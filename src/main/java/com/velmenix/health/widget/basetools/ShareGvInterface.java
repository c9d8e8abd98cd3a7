/*
 * Single callback that takes a content string and an int position.
 */
package com.velmenix.health.widget.basetools;

public interface ShareGvInterface {
    void shareCallBack(String content,int position);
}
