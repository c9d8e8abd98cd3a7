/*
 * Wraps a delete-dialogue query as an IQ element. It writes the DelConverstionQueryElemnt given to
 * its constructor, and from a reply it keeps only the query's xmlns attribute, with an
 * empty-string default.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.IQElement;

public class DelConversationElment extends IQElement {

    private DelConverstionQueryElemnt mElement;
    private String mQueryXmlns;

    @SuppressWarnings("UnusedDeclaration")
    public DelConversationElment() {
    }

    public DelConversationElment(DelConverstionQueryElemnt e) {
        this.mElement = e;
    }

    public String getmQueryXmlns() {
        return mQueryXmlns;
    }

    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        // Unlike ConversationElment, it reads no child text from the reply.
        mQueryXmlns = root.getAttribute("xmlns", "");
    }
}
