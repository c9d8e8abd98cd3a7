/*
 * Extends BaseResultInfo with a list of report rows, so isResponseOk and the status fields come
 * from the base class.
 */
package com.velmenix.health.bean;

import java.util.List;

public class CheckReportBean extends BaseResultInfo {
    
    public List<CheckReportData> data;
    
    /**
     * Static nested class, so rows can be built without an enclosing CheckReportBean.
     */
    public static class CheckReportData {
        public String reportId;
        public String hospitalId;
        public String state;
        public String order;
        public String date;
        public String motherName;
        public String barcode;
        public String subject;
        public String note;
        public String ic;
        
    }
    
}
