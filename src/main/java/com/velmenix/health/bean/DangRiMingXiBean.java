/*
 * Each ResultData is one cost line with its name, quantity, unit, unit price and totals, all kept
 * as strings, so numbers must be parsed before any arithmetic. openg is the only field with a
 * setter and so the only value changed after the object is built.
 */
package com.velmenix.health.bean;

import java.util.List;

/**
 * Day cost list of a hospital stay; msg holds a DangRiMsgBean as JSON.
 */
public class DangRiMingXiBean {
    private String status;
    private String msg;
    private List<ResultData> data;

    public static class ResultData {
        private String projectName;
        private String number;
        private String unit;
        private String unitPrice;
        private String totalPrice;
        private String wholePrice;
        private String perpaidPrice;
        /**
         * Stays false for every row unless the input sets it.
         */
        private boolean openg;

        public String getProjectName() {
            return projectName;
        }

        public String getNumber() {
            return number;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getWholePrice() {
            return wholePrice;
        }

        public String getPerpaidPrice() {
            return perpaidPrice;
        }

        public boolean isOpeng() {
            return openg;
        }

        public void setOpeng(boolean openg) {
            this.openg = openg;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultData> getData() {
        return data;
    }
}
