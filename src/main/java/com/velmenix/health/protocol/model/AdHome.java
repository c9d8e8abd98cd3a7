/*
 * Response holder for a home advertisement. data starts as an empty ADData and link as an empty
 * string, so both stay non-null unless they are later assigned null.
 */
package com.velmenix.health.protocol.model;

public class AdHome {

    public ADData data = new ADData();
    public String msg;
    public String status;
    public String totals;

    public static class ADData {
        public String link = "";
        public String photo;
        public String createDate;
    }
}
