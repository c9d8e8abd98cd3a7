/*
 * Holds groupId, pageSize and pageNo as attributes and writes them on an empty groupRoom element.
 * PullGroupMemberInfo calls setPageSize only for "5" and never calls setPageNo, while
 * PullGroupMemberAllInfo sets all three.
 */
package com.velmenix.health.service.elment;

import android.util.Log;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class PullGroupMemberElement extends AbsElement {

    public void setGroupId(String groupId) {
        addAttribute("groupId", groupId);
    }

    public void setPageSize(String pageSize) {
        addAttribute("pageSize", pageSize);
    }

    public void setPageNo(String pageNo) {
        addAttribute("pageNo", pageNo);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("groupRoom");
            writeAttrs(writer);
            // Logs the writer's text under the link tag before pop closes the element.
            Log.v("link", "write" + writer.toString());
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

}
