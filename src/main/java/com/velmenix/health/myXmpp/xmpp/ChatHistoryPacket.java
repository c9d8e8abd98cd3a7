/*
 * Packet that asks the server for chat history. The constructor wraps the given pull-message
 * element in a QueryElement, then wraps that in a ChatHistoryElement. Serialization writes that
 * single element, so the id and type set here become attributes of its iq tag.
 */
package com.velmenix.health.myXmpp.xmpp;

import com.heaven7.weixun.xmpp.PullMessageElement;
import com.heaven7.weixun.xmpp.QueryElement;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.ChatHistoryElement;

/**
 * 关系：
 * ChatHistoryPacket    1------1 ChatHistoryElement
 * ChatHistoryElement   1------1 QueryElement
 * QueryElement         1-----1  PullMessageElement
 * 查询历史消息
 */
public class ChatHistoryPacket extends AbsPacket {

    private ChatHistoryElement element ;


    public ChatHistoryPacket(PullMessageElement element) {
        QueryElement e = new QueryElement();
        e.setPullMessageElement(element);
        this.element = new ChatHistoryElement(e);
    }

    /**
     * Stored as an attribute on the wrapped iq element, not on the packet itself.
     */
    public void setId(String id) {
        element.setId(id);
    }

    public void setType(String type) {
        element.setType(type);
    }

    @Override
    protected void writeActual(XmlWriter writer) {
        element.write(writer);
    }
}
