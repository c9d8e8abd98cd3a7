/*
 * Carries a user id and a dialogue-id string as a serializable bean, and copies both into a
 * PullDelConverstationElement through toElement, where they become the attributes of the
 * delete-dialogue request.
 */
package com.velmenix.health.service.bean;

import com.velmenix.health.service.elment.PullDelConverstationElement;

import java.io.Serializable;

public class DelConversationInfo implements Serializable {
    private static final long serialVersionUID = 4591581238177591172L;
    private String userId;
    private String dialogueIds;

    public DelConversationInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDialogueIds() {
        return dialogueIds;
    }

    public void setDialogueIds(String dialogueIds) {
        this.dialogueIds = dialogueIds;
    }

    public DelConversationInfo(String userid, String dialogueIds) {
        this.userId = userid;
        this.dialogueIds = dialogueIds;

    }

    /**
     * Builds a new element on each call, and null fields are handed to the element setters as they
     * are.
     */
    public PullDelConverstationElement toElement(){
        PullDelConverstationElement pme = new PullDelConverstationElement();
        pme.setUserId(userId);
        pme.setDialogueIds(dialogueIds);
        return pme;
    }
}
