/*
 * Subject strings for the kinds of chat message content, with matching numeric codes from 1 for
 * message through 5 for other.
 */
package com.velmenix.health.myXmpp.xmpp;

/**
 * 消息内容 主题 类型 -- 用于 {@see MessageElement.setSubject(String)}
 */
public interface Subject {
    String ATTACHMENT = "attachment";
    String IMAGE = "image";
    String SOUND = "sound";
    String MESSAGE = "message";
    String OTHER = "other";

    int VALUE_MESSAGE = 1;
    int VALUE_SOUND = 2;
    int VALUE_IMAGE = 3;
    int VALUE_ATTACHMENT = 4;
    int VALUE_OTHER = 5;

}
