/*
 * Builds a userInfo element from chained setters. The xmlns goes into the attributes, while
 * userId, name, avatar and other are kept in a map and written as child elements. GroupChatEle
 * fills one from a parsed reply and writes it back among its extras.
 */
package com.velmenix.health.service.elment;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.ObjectMap;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class UserInfoEle extends AbsElement {

    /**
     * The keys are the child element names, so each setter's value is written under a tag of the
     * same name.
     */
    private final ObjectMap<String, String> mMap = new ObjectMap<>();

    public UserInfoEle setXmlns(String xmlns) {
        addAttribute("xmlns", xmlns);
        return this;
    }

    public UserInfoEle setUserId(String userId) {
        mMap.put("userId", userId);
        return this;
    }

    public UserInfoEle setName(String name) {
        mMap.put("name", name);
        return this;
    }

    public UserInfoEle setHeadIconUrl(String headUrl) {
        mMap.put("avatar", headUrl);
        return this;
    }

    public UserInfoEle setOther(String other) {
        mMap.put("other", other);
        return this;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            ObjectMap<String, String> e = mMap;
            writer.element("userInfo");
            writeAttrs(writer);

            // Children are written in the fixed order userId, name, avatar, other, and a null
            // value leaves its child out. For example, with only name and avatar set, userInfo
            // holds just those two children.
            String userId = e.get("userId");
            if (userId != null) {
                writer.element("userId").text(userId).pop();
            }

            String name = e.get("name");
            if (name != null) {
                writer.element("name").text(name).pop();
            }
            String avatar = e.get("avatar");
            if (avatar != null) {
                writer.element("avatar").text(avatar).pop();
            }
            String other = e.get("other");
            if (other != null) {
                writer.element("other").text(other).pop();
            }
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

}
