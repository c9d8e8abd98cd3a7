/*
 * Bundles a consultation list with the last system and assistant messages and their unread counts
 * into one payload. Every field starts non-null or at 0, so a bean that has not been filled still
 * reads as empty.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInterrogationBean implements Serializable {
    private List<UserInterrogation> interrogationList = new ArrayList<>();
    /**
     * Starts as an empty record rather than null, so readers get an object with unset fields when
     * no message has been stored.
     */
    private UserInterrogationRecord systemNews = new UserInterrogationRecord(); // 与系统诊断最后一条记录
    private UserInterrogationRecord assistantNews = new UserInterrogationRecord(); // 与医助最后一条记录
    /**
     * Primitive counters that default to 0, so "no unread messages" and "never set" read the same.
     */
    private int systemNotReadCount; // 与系统消息未读数
    private int assistantNotReadCount;  // 与医助消息未读数
    private JsonBean jsonBean = new JsonBean();

    public JsonBean getJsonBean() {
        return jsonBean;
    }

    public void setJsonBean(JsonBean jsonBean) {
        // The passed bean's response is overwritten with an empty string before it replaces the
        // current one.
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    public int getSystemNotReadCount() {
        return systemNotReadCount;
    }

    public void setSystemNotReadCount(int systemNotReadCount) {
        this.systemNotReadCount = systemNotReadCount;
    }

    public int getAssistantNotReadCount() {
        return assistantNotReadCount;
    }

    public void setAssistantNotReadCount(int assistantNotReadCount) {
        this.assistantNotReadCount = assistantNotReadCount;
    }

    public List<UserInterrogation> getInterrogationList() {
        return interrogationList;
    }

    public void setInterrogationList(List<UserInterrogation> interrogationList) {
        this.interrogationList = interrogationList;
    }

    public UserInterrogationRecord getSystemNews() {
        return systemNews;
    }

    public void setSystemNews(UserInterrogationRecord systemNews) {
        this.systemNews = systemNews;
    }

    public UserInterrogationRecord getAssistantNews() {
        return assistantNews;
    }

    public void setAssistantNews(UserInterrogationRecord assistantNews) {
        this.assistantNews = assistantNews;
    }
}
