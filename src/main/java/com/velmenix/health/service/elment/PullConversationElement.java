/*
 * Collects userId, pageSize and pageNo as attributes and writes them on an empty pullDialogueArgs
 * element, which holds the paging arguments nested in the dialogue-list query.
 */
package com.velmenix.health.service.elment;

import android.util.Log;

import com.heaven7.weixun.xmpp.AbsElement;
import com.heaven7.weixun.xmpp.SerializationException;
import com.heaven7.xml.XmlWriter;

import java.io.IOException;

public class PullConversationElement extends AbsElement {

    public void setUserId(String  userId) {
        addAttribute("userId", userId);
    }

    public void setPageSize(String  pageSize) {
        addAttribute("pageSize", pageSize);
    }

    public void setPageNo(String  pageNo) {
        addAttribute("pageNo", pageNo);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("pullDialogueArgs");
            writeAttrs(writer);
            // Logs the writer's text at verbose level under the link tag while the element is
            // still open, before pop closes it.
            Log.v("link", "write" + writer.toString());
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
