/*
 * ResultInfo subclass carrying one notice detail in data. MCNoticeDetailData is a non-static inner
 * class, so each instance is tied to an enclosing MCNoticeDetailBean.
 */
package com.velmenix.health.protocol.model;

/**
 * Describe：联管公告detail接口
 */
public class MCNoticeDetailBean extends ResultInfo{


    /**
     * data : {"noticeId":"索引","subject":"标题","content":"html标签","createUserName":"添加人姓名","createDate":"创建时间"}
     */

    public MCNoticeDetailData data;
    public class MCNoticeDetailData {

        public String noticeId;
        public String subject;
        public String content;
        public String createUserName;
        public String createDate;

    }
}
