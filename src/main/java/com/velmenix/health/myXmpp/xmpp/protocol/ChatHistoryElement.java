/*
 * Iq element for chat history. When writing, it emits the wrapped QueryElement as the iq's child.
 * When parsing a reply, it keeps the query namespace and the raw messagesJson text for the
 * getters.
 */
package com.velmenix.health.myXmpp.xmpp.protocol;

import com.heaven7.weixun.xmpp.QueryElement;
import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;

public class ChatHistoryElement extends IQElement {

    private QueryElement mElement;

    private String mMessageJson;
    private String mQueryXmlns;

    public ChatHistoryElement() {
    }

    public ChatHistoryElement(QueryElement element) {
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
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        // Accepts either the query element itself or a parent that contains it. It then reads the
        // xmlns, with an empty string if absent, and the text of the messagesJson child.
        XmlReader.Element child = !"query".equals(root.getName()) ? root.getChildByName("query") : root;
        mQueryXmlns = child.getAttribute(Constant.XMLNS, "");
        mMessageJson = child.getChildByName("messagesJson").getText();
    }

    @Override
    public boolean parse(XmlReader.Element element) {
        return false;
    }
}
