/*
 * Packet for a group chat message. It holds one GroupChatElement built from the sender's user info
 * and, optionally, a sound element, and it serializes only that element. Callers reach the element
 * through the getter to set the body, subject or attributes before sending.
 */
package com.velmenix.health.myXmpp.xmpp;

import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.GroupChatElement;
import com.velmenix.health.myXmpp.xmpp.protocol.SoundElement;
import com.velmenix.health.service.elment.UserInfoElement;

/**
 * 关系
 * GroupChatPacket  1-----1  GroupChatElement
 * 说明：用户群聊的时候的数据包
 */
public class GroupChatPacket  extends  AbsPacket{

    private GroupChatElement mElement ;
    public GroupChatPacket(UserInfoElement userInfoElement){
        mElement = new GroupChatElement(userInfoElement);
    }

    public GroupChatPacket(UserInfoElement userInfoElement, SoundElement mSoundElement) {
        mElement = new GroupChatElement(userInfoElement,mSoundElement);
    }

    public GroupChatElement getGroupChatElement() {
        return mElement;
    }

    @Override
    protected void writeActual(XmlWriter writer) {
            mElement.write(writer);
    }
}
