/*
 * Groups a patient's consultations into a history list and a current list for one response, with a
 * JsonBean attached; both lists start empty and the setters replace them by reference.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInterrogationAll implements Serializable {
    private List<UserInterrogation> historyList = new ArrayList<>();    // 历史订单
    private List<UserInterrogation> currentList = new ArrayList<>();    // 当前订单
    private JsonBean jsonBean = new JsonBean();

    public JsonBean getJsonBean() {
        return jsonBean;
    }

    public void setJsonBean(JsonBean jsonBean) {
        // Clears the response on the passed bean before keeping it, so a null argument throws
        // before the field changes.
        jsonBean.setResponse("");
        this.jsonBean = jsonBean;
    }

    public List<UserInterrogation> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<UserInterrogation> historyList) {
        this.historyList = historyList;
    }

    public List<UserInterrogation> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<UserInterrogation> currentList) {
        this.currentList = currentList;
    }

}
