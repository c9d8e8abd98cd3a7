/*
 * Builds an outgoing packet for a pull-conversation request: the request is nested in a query
 * element, which is nested in the conversation element that the packet writes.
 */
package com.velmenix.health.service.packet;

import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.AbsPacket;
import com.velmenix.health.service.elment.ConversationElment;
import com.velmenix.health.service.elment.ConversationQueryElemnt;
import com.velmenix.health.service.elment.PullConversationElement;

public class ConversationPacket extends AbsPacket {

	private ConversationElment element;
	
	/**
	 * Nesting happens once here, so later setId and setType calls change the outer element that
	 * gets written.
	 */
	public ConversationPacket(PullConversationElement element){
		ConversationQueryElemnt e=new ConversationQueryElemnt();
		e.setPullConversationElement(element);
		this.element=new ConversationElment(e);
	}
	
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
