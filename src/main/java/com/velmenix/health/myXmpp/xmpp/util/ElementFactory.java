/*
 * Builds XMPP extension elements from plain data. User details are copied into a UserInfoElement
 * under the fixed namespace "user:extension:info", and a sound element gets only its size. Each
 * call returns a new element.
 */
package com.velmenix.health.myXmpp.xmpp.util;

import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.myXmpp.xmpp.protocol.SoundElement;
import com.velmenix.health.service.elment.UserInfoElement;

public class ElementFactory {
	public static UserInfoElement createUserInfoElement(UserInfo userInfo){
		UserInfoElement uie = new UserInfoElement();
		uie.setXmlns("user:extension:info");
		uie.setHeadIconUrl(userInfo.getHeadIconUrl());
		uie.setName(userInfo.getName());
		// Other, type and user id are copied only when they are non-null, so a null leaves the
		// element's own default in place. Head icon URL and name are copied as they are.
		if (userInfo.getOther()!=null) {
			uie.setOther(userInfo.getOther());
		}
		if (userInfo.getType()!=null) {
			uie.setType(userInfo.getType());
		}
		if (userInfo.getUserId()!=null) {
			uie.setUserId(userInfo.getUserId());
		}
		return uie;
	}
	public static SoundElement createSoundElement(Integer sSize){
		SoundElement sele = new SoundElement();
		sele.setSize(sSize);
		return sele;
	}
}
