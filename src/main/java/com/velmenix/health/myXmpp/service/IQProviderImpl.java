/*
 * Smack IQ provider bound to one element name and namespace. parseIQ reads the incoming element as
 * raw XML and passes it to handle() with the bound names. It returns no IQ object. Subclasses
 * override handle() to act on the XML, and the base version does nothing.
 */
package com.velmenix.health.myXmpp.service;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public class IQProviderImpl implements IQProvider {
    final String element;
    final String namespace;

    public String getElement() {
        return element;
    }

    public String getNamespace() {
        return namespace;
    }

    public IQProviderImpl(String element, String namespace) {
        this.element = element;
        this.namespace = namespace;
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        // Reads the parser to the end of the current element and returns that element as an XML
        // string.
        String xml = PacketParserUtils.parseElement(parser);
        System.out.println("IQProviderImpl: iq receive = " + xml);
        handle(element, namespace, xml);
        return null;
    }

    protected void handle(String element, String namesapce, String content) {
    }

}
