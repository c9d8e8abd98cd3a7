/*
 * ResultInfo subclass whose public data list holds the notice entries. MCNoticeData is static, so
 * entries can be built without an outer instance.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

/**
 * Describe：联管公告list接口
 *
 */
public class MCNoticeBean extends ResultInfo {

    /**
     * data : {"noticeId":"索引","subject":"标题","noticeState":"状态Y可用,N不可用","createUserName":"添加人姓名","createDate":"创建时间","readState":"阅读状态true 已读,false 未读","noticeDate":"生效日期"}
     */
    public List<MCNoticeData> data;
    public static class MCNoticeData {

        public String noticeId;
        public String subject;
        public String noticeState;
        public String createUserName;
        public String createDate;
        /**
         * Typed as boolean, unlike the String fields around it.
         */
        public boolean readState;
        public String noticeDate;

    }
}
