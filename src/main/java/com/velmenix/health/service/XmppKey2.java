/*
 * Declares broadcast action names for chat, group and notice message counts, message info and
 * reading report counts, on top of the keys inherited from XmppKey.
 */
package com.velmenix.health.service;

import com.velmenix.health.myXmpp.service.XmppKey;

public abstract class XmppKey2 extends XmppKey {

    // 广播的actionName
    public static final String KEY_PULL_CHAT_MESSAGE_NUM = "pull_message";
    public static final String KEY_PULL_GROUP_CHAT_MESSAGE_NUM = "pull_group_message";
    /**
     * This has the same string as KEY_PULL_CHAT_MESSAGE_NUM, so a filter on either action matches
     * both broadcasts.
     */
    public static final String KEY_PULL_MESSAGE_INFO = "pull_message";
    public static final String KEY_PULL_NOTICE_MESSAGE_NUM = "key_pull_notice_message_num";

    public static final String KEY_READING_REPORT_NUM = "key_reading_report_num";
}
