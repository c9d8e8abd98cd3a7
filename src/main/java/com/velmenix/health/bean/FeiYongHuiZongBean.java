/*
 * Has the same outer shape as DangRiMingXiBean, with status, msg and a list of ResultData. Here
 * each row carries only a project name with its total and self-paid fees, and no field has a
 * setter.
 */
package com.velmenix.health.bean;

import java.util.List;

/**
 * Cost summary of a hospital stay; msg holds a DangRiMsgBean as JSON.
 */
public class FeiYongHuiZongBean {
    private String status;
    private String msg;
    private List<ResultData> data;

    public static class ResultData {
        private String projectName;
        /**
         * Fees are strings as received, so they must be parsed before summing.
         */
        private String totalFee;
        private String selfFee;

        public String getProjectName() {
            return projectName;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getSelfFee() {
            return selfFee;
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
