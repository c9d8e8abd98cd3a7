/*
 * Plain data holder for one chat message, with public fields and no logic.
 */
package com.velmenix.health.adapter.viewholder;

/**
 * 聊天的真实信息
 */

public class ChatContent {
    public boolean isFull;
    public String content;
    public String extra;
    public String imageUri;
}
