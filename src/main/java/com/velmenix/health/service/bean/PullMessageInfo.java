/*
 * Holds the ids, chat type and int paging of a history request and converts them into a
 * PullMessageElement, whose paging setters take strings.
 */
package com.velmenix.health.service.bean;

import com.heaven7.weixun.xmpp.PullMessageElement;

import java.io.Serializable;

/**
 * Serializable request for one page of chat history between a user and a target (user or room).
 */
public class PullMessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String userId;
    private String targetId;
    private String chatType;
    private int pageNo;
    private int pageSize;

    /**
     * Only chatType has a getter; the other fields are reached only through toElement.
     */
    public String getChatType() {
        return chatType;
    }

    public PullMessageInfo(String userId, String targetId, String chatType, int pageNo, int pageSize) {
        this.userId = userId;
        this.targetId = targetId;
        this.chatType = chatType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public PullMessageElement toElement() {
        PullMessageElement pme = new PullMessageElement();
        pme.setUserId(userId);
        pme.setTargetId(targetId);
        pme.setChatType(chatType);
        // String.valueOf gives decimal text, so pageNo 2 and pageSize 20 become "2" and "20".
        pme.setPageNo(String.valueOf(pageNo));
        pme.setPageSize(String.valueOf(pageSize));
        return pme;
    }
}
