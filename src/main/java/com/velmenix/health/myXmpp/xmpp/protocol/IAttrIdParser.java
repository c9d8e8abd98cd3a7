/*
 * Empty marker interface declaring no methods.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

public interface IAttrIdParser {
}
