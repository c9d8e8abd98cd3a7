/*
 * Carries a user id and paging values, all as strings, and copies them into a new
 * PullConversationElement when toElement is called; being Serializable lets it be stored or passed
 * as serialized data.
 */
package com.velmenix.health.service.bean;

import com.velmenix.health.service.elment.PullConversationElement;

import java.io.Serializable;

/**
 * Serializable request for one page of a user's conversations.
 */
public class PullConversationAllInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String userId;
    private String pageNo;
    private String pageSize;

    public PullConversationAllInfo(String userId, String pageNo, String pageSize) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * Each call builds a fresh element, and values pass through unchanged, so nulls stay null.
     */
    public PullConversationElement toElement() {
        PullConversationElement pce = new PullConversationElement();
        pce.setUserId(userId);
        pce.setPageNo(pageNo);
        pce.setPageSize(pageSize);
        return pce;
    }
}
