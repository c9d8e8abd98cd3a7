/*
 * Response with status and message strings and one KnowledgeData record holding subject, digest,
 * content, logo and a collected flag.
 */
package com.velmenix.health.bean;

public class HotKnowledgeDetailBean {
    public String status;
    public String msg;
    public KnowledgeData data;

    public class KnowledgeData {
        public String subject;
        public String digest;
        public String content;
        public String logo;
        public boolean collected;
    }
}
