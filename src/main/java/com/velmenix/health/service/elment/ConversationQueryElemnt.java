/*
 * Writes a query element with the dialogue-list xmlns set in the constructor and nests the
 * PullConversationElement set through the setter inside it. IOExceptions from the writer become
 * SerializationException.
 */
package com.velmenix.health.service.elment;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class ConversationQueryElemnt extends AbsElement {

    public ConversationQueryElemnt() {
        addAttribute("xmlns", "imcrm:dialogue:dialoguelist");
    }

    private PullConversationElement mPullElement;

    public void setPullConversationElement(PullConversationElement e) {
        this.mPullElement = e;
    }


    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // The pull element must be set before write runs, because it is written inside the
            // open query element before pop closes it.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
