// Stand-in for the heaven7 weixun xmpp library, written from this app's calls: the query child of a chat-history iq.
package com.heaven7.weixun.xmpp;

import com.heaven7.xml.XmlWriter;

import java.io.IOException;

/** {@code <query xmlns="imcrm:message:messagelist">} around a PullMessageElement. */
public class QueryElement extends AbsElement {

    private PullMessageElement mPullElement;

    public QueryElement() {
        addAttribute("xmlns", "imcrm:message:messagelist");
    }

    public void setPullMessageElement(PullMessageElement e) {
        mPullElement = e;
    }

    public PullMessageElement getPullMessageElement() {
        return mPullElement;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            if (mPullElement != null) {
                mPullElement.write(writer);
            }
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
