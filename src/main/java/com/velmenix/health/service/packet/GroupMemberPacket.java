/*
 * Builds an outgoing packet for a group-member request by wrapping it in a query element inside a
 * group-member element, whose id and type the setters fill.
 */
package com.velmenix.health.service.packet;

import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.AbsPacket;
import com.velmenix.health.service.elment.GroupMemberElment;
import com.velmenix.health.service.elment.GroupMemberQueryElemnt;
import com.velmenix.health.service.elment.PullGroupMemberElement;

public class GroupMemberPacket extends AbsPacket {

	private GroupMemberElment element;
	
	public GroupMemberPacket(PullGroupMemberElement element){
		GroupMemberQueryElemnt e=new GroupMemberQueryElemnt();
		e.setPullGroupMemberElement(element);
		this.element=new GroupMemberElment(e);
	}

	@Override
	protected void writeActual(XmlWriter writer) {
		element.write(writer);
	}

    /**
     * The tasks call this after construction; the value lands on the outer element that
     * writeActual serializes.
     */
    public void setId(String id) {
        element.setId(id);
    }

    public void setType(String type) {
        element.setType(type);
    	}
	
}
