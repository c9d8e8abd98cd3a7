/*
 * Holds a group id with a page size and a page number as strings, and turns them into a
 * PullGroupMemberElement whose attributes ask for one page of a group's members.
 */
package com.velmenix.health.service.bean;

import com.velmenix.health.service.elment.PullGroupMemberElement;

import java.io.Serializable;

public class PullGroupMemberAllInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String groupId;
    private String pageSize;
    private String pageNo;

    public PullGroupMemberAllInfo(String groupId, String pageSize,String pageNo) {
        this.groupId = groupId;
        this.pageSize=pageSize;
        this.pageNo=pageNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Unlike PullGroupMemberInfo, it passes all three values to the element setters with no
     * filtering.
     */
    public PullGroupMemberElement toElement(){
        PullGroupMemberElement pgem = new PullGroupMemberElement();
        pgem.setGroupId(groupId);
        pgem.setPageSize(pageSize);
        pgem.setPageNo(pageNo);
        return pgem;
    }
}
