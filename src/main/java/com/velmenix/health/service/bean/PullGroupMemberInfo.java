/*
 * Describes a request for the members of one group, with an optional page size, and turns it into
 * a PullGroupMemberElement.
 */
package com.velmenix.health.service.bean;

import com.velmenix.health.service.elment.PullGroupMemberElement;

import java.io.Serializable;

public class PullGroupMemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String pageSize = "0";//默认为0无效，取5,其他无效该参数
    private String groupId;

    public PullGroupMemberInfo(String groupId) {
        this.groupId = groupId;
    }

    public PullGroupMemberInfo(String groupId, String pageSize) {
        this.groupId = groupId;
        this.pageSize = pageSize;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public PullGroupMemberElement toElement() {
        PullGroupMemberElement pgem = new PullGroupMemberElement();
        pgem.setGroupId(groupId);
        // Only the exact string "5" is copied as pageSize, so the default "0" or a value such as
        // "10" gives an element with groupId alone. A null pageSize from the two-argument
        // constructor throws here.
        if (pageSize.equals("5")) {
            pgem.setPageSize(pageSize);
        }
        return pgem;
    }
}
