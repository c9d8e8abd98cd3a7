/*
 * Wraps a dialogue-list query as an IQ element. When writing, it hands the body to its
 * ConversationQueryElemnt. When parsing a reply, it keeps the query's xmlns and the text of its
 * dialoguesJson child for the getters.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.IQElement;

public class ConversationElment extends IQElement {
    private ConversationQueryElemnt mElement;
    private String mQueryXmlns;
    private String mMessageJson;

    @SuppressWarnings("UnusedDeclaration")
    public ConversationElment() {
    }

    public ConversationElment(ConversationQueryElemnt element) {
        mElement = element;
    }

    public String getQueryXmlns() {
        return mQueryXmlns;
    }

    public String getMessageJson() {
        return mMessageJson;
    }

    @Override
    protected void writeExtras(XmlWriter writer) {
        // Only an instance built with the one-argument constructor has an element to write here.
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        mQueryXmlns = root.getAttribute("xmlns", "");
        mMessageJson = root.getChildByName("dialoguesJson").getText();
    }

}
