// Stand-in for the heaven7 weixun xmpp library, written from this app's calls: arguments of a chat-history query.
package com.heaven7.weixun.xmpp;

import com.heaven7.xml.XmlWriter;

import java.io.IOException;

/** {@code <pullMessageArgs userId=".." targetId=".." chatType=".." pageNo=".." pageSize=".."/>} */
public class PullMessageElement extends AbsElement {

    public void setUserId(String userId) {
        addAttribute("userId", userId);
    }

    public void setTargetId(String targetId) {
        addAttribute("targetId", targetId);
    }

    public void setChatType(String chatType) {
        addAttribute("chatType", chatType);
    }

    public void setPageNo(String pageNo) {
        addAttribute("pageNo", pageNo);
    }

    public void setPageSize(String pageSize) {
        addAttribute("pageSize", pageSize);
    }

    @Override
    public void write(XmlWriter writer) {
        try {
            writer.element("pullMessageArgs");
            writeAttrs(writer);
            writer.pop();
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }
}
