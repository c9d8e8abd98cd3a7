/*
 * Wraps a group-members query as an IQ element. Writing hands off to the GroupMemberQueryElemnt
 * passed in. Parsing a reply stores the query's xmlns, or an empty string, and the text of its
 * groupMembersJson child.
 */
package com.velmenix.health.service.elment;

import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.IQElement;

public class GroupMemberElment extends IQElement {

    private GroupMemberQueryElemnt mElement;
    private String mQueryXmlns;
    private String mMessageJson;

    @SuppressWarnings("UnusedDeclaration")
    public GroupMemberElment() {
    }

    public GroupMemberElment(GroupMemberQueryElemnt element) {
        this.mElement = element;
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
        mQueryXmlns = root.getAttribute("xmlns", "");
        // The member list is kept as raw text for the caller to decode.
        mMessageJson = root.getChildByName("groupMembersJson").getText();
    }

}
