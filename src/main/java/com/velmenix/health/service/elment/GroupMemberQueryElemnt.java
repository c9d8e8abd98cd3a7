/*
 * Writes a query element with the group-members xmlns and nests inside it the
 * PullGroupMemberElement, set beforehand, that carries the group id and paging attributes.
 */
package com.velmenix.health.service.elment;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class GroupMemberQueryElemnt extends AbsElement {

    private PullGroupMemberElement mPullElement;

    public GroupMemberQueryElemnt() {
        addAttribute("xmlns", "imcrm:group:grouproommembers");
    }

    public void setPullGroupMemberElement(PullGroupMemberElement e) {
        this.mPullElement = e;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("query");
            writeAttrs(writer);
            // Must come after writeAttrs and before pop so that the groupRoom element is a child
            // of query. An IOException from the writer becomes SerializationException.
            mPullElement.write(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
