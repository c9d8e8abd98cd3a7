/*
 * Builds a userInfo element like UserInfoEle, but with an extra type field and named constants for
 * every tag. The xmlns is an attribute, and name, avatar, type, other and userId are kept in a map
 * and written as text children. The setters return this, so calls can be chained before write.
 */
package com.velmenix.health.service.elment;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.ObjectMap;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class UserInfoElement extends AbsElement {

    private final ObjectMap<String, String> mMap = new ObjectMap<>();

    /**
     * The constants serve both as map keys and as the written tag names, so each setter and its
     * child element share one name.
     */
    public static final String USER_INFO = "userInfo";
    public static final String USER_ID = "userId";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String TYPE = "type";
    public static final String OTHER = "other";

    public UserInfoElement setXmlns(String xmlns) {
        addAttribute("xmlns", xmlns);
        return this;
    }

    public UserInfoElement setName(String name) {
        mMap.put(NAME, name);
        return this;
    }

    public UserInfoElement setHeadIconUrl(String headUrl) {
        mMap.put(AVATAR, headUrl);
        return this;
    }

    public UserInfoElement setType(String type) {
        mMap.put(TYPE, type);
        return this;
    }

    public UserInfoElement setUserId(String userId) {
        mMap.put(USER_ID, userId);
        return this;
    }


    public UserInfoElement setOther(String other) {
        mMap.put(OTHER, other);
        return this;
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            // Reads through a local alias of the map. Children follow the order name, avatar,
            // type, other, userId, which differs from UserInfoEle, where userId comes first.
            ObjectMap<String, String> mMap = this.mMap;
            writer.element(USER_INFO);
            writeAttrs(writer);

            //name
            String name = mMap.get(NAME);
            // A child is written only when its value is non-null. Setting only type and userId
            // yields a userInfo with just those two children after the xmlns attribute.
            if (name != null) {
                writer.element(NAME).text(name).pop();
            }
            //avatar
            String avatar = mMap.get(AVATAR);
            if (avatar != null) {
                writer.element(AVATAR).text(avatar).pop();
            }
            //type
            String type = mMap.get(TYPE);
            if (type != null) {
                writer.element(TYPE).text(type).pop();
            }
            //other
            String other = mMap.get(OTHER);
            if (other != null) {
                writer.element(OTHER).text(other).pop();
            }

            //userId
            String userId = mMap.get(USER_ID);
            if (userId !=  null){
                writer.element(USER_ID).text(userId).pop();
            }

            writer.pop();
        } catch (IOException e) {
            // An IOException from the writer leaves as an unchecked SerializationException.
            throw new SerializationException(e);
        }
    }
}
