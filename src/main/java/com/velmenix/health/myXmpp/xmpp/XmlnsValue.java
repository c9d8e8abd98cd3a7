/*
 * Namespace strings for the history query, the group chat message and the user info elements.
 */
package com.velmenix.health.myXmpp.xmpp;

public interface XmlnsValue {
    String CHAT_RECORD_QUERY = "imcrm:message:messagelist";
    String GROUP_CHAR_MESSAGE = "jabber:client";
    String GROUP_CHAR_USER_INFO = "user:extension:info";
}
