/*
 * Builds an outgoing packet for a delete-conversation request by nesting it in a query element and
 * then a delete-conversation element; only that outer element is serialized.
 */
package com.velmenix.health.service.packet;

import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.AbsPacket;
import com.velmenix.health.service.elment.DelConversationElment;
import com.velmenix.health.service.elment.DelConverstionQueryElemnt;
import com.velmenix.health.service.elment.PullDelConverstationElement;

public class DelConverstionPacket extends AbsPacket {

	private DelConversationElment element;

	public DelConverstionPacket(PullDelConverstationElement element) {
		DelConverstionQueryElemnt e = new DelConverstionQueryElemnt();
		e.setPullDelConverstationElement(element);
		this.element = new DelConversationElment(e);
	}

	public void setId(String id) {
		element.setId(id);
	}

	public void setType(String type) {
		element.setType(type);
	}

	/**
	 * Only the outer element is written, and it carries the id and type, so set both before the
	 * packet is sent.
	 */
	@Override
	protected void writeActual(XmlWriter writer) {
		element.write(writer);
	}

}
