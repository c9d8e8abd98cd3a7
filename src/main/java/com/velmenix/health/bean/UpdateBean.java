/*
 * Version check result: a Response of upload time, version fields, source and description strings,
 * plus a message, an error code and the execution time in milliseconds.
 */
package com.velmenix.health.bean;

public class UpdateBean {

    public UpdateBean.Response response;
    public String msg;
    public String errorcode;
    public int executeTimeMS;

    public static class Response {
        public String uploadTime;
        public String versiontype;
        public String versiono;
        public String versionname;
        public String appApplicationType;
        public String apptype;
        public String versionid;
        public String versionkind;
        public String versionsrc;
        public String versiondesc;
    }
}
