/*
 * Maps the attachment-upload reply to fields. It offers only getters, so callers read status first
 * and then take each stored file's id, type and URL from the data entries.
 */
package com.velmenix.device.bean;

import java.util.List;

/**
 * Reply of the attachment upload: status 1 on success, one entry per stored file.
 */
public class AttachmentJson {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String attachmentId;
        private String attachmentType;
        private String url;

        public String getAttachmentId() {
            return attachmentId;
        }

        public String getAttachmentType() {
            return attachmentType;
        }

        public String getUrl() {
            return url;
        }
    }
}
