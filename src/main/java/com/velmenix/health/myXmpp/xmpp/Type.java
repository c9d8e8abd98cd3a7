/*
 * Values for the type attribute of outgoing stanzas.
 */
package com.velmenix.health.myXmpp.xmpp;

/**
 * iq 类型
 */
public interface Type {
    String GET = "get";
    String GROUP_CHAT = "groupchat";
}
