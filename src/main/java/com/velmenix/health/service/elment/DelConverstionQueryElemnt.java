/*
 * Writes the query element for deleting dialogues. It carries the delete-dialogue xmlns from the
 * constructor and nests the PullDelConverstationElement that holds the user and dialogue ids.
 */
package com.velmenix.health.service.elment;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class DelConverstionQueryElemnt extends AbsElement {

    public DelConverstionQueryElemnt() {
        addAttribute("xmlns", "imcrm:dialogue:deldialogue");
    }

    private PullDelConverstationElement mPullElement;

    public void setPullDelConverstationElement(PullDelConverstationElement e) {
        this.mPullElement = e;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // Written between element and pop so the ids sit inside query. The setter must have
            // run first, and an IOException from the writer is rethrown as SerializationException.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
