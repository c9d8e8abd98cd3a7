/*
 * Extends ResultInfo with one inner LogistiacalData record of strings: amount, ext1, ext2, mobile,
 * yyid, URL, number and company.
 */
package com.velmenix.health.bean;

import com.velmenix.health.protocol.model.ResultInfo;

public class LogistiacalBean extends ResultInfo {

    public  LogistiacalData data;


    public class LogistiacalData{
        public String amount;
        public String ext2;
        public String ext1;
        public String logisticsMobile;
        public String yyid;
        public String logisticsUrl;
        public String logisticsNo;
        public String logisticsCompany;

    }
}
