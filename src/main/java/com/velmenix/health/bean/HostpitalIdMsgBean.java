/*
 * Wraps a response whose header fields status, totals, msg and code are all private strings, each
 * with a getter and setter, plus one ResultData record. ResultData pairs a his-prefixed name, text
 * and value with a mom-prefixed name, text and value, along with fieldId, hisCode and createDate.
 * All of these are strings.
 */
package com.velmenix.health.bean;

public class HostpitalIdMsgBean {

    /**
     * status : 1
     * totals : 1
     * msg : 请求数据成功!
     * code : 200
     * data : {"fieldId":"1702071412487640","hisCode":"lmp","hisFieldName":"LAST_MENSTRUATION","hisFieldText":"最后一次末次月经","hisFieldValue":"yyyy-MM-dd",
     * "momFieldName":"CUR_MENSTRUATION","momFieldText":"本次月经","momFieldValue":"yyyy-MM-dd","createDate":"2016-09-25 11:36:56"}
     */

    private String status;
    private String totals;
    private String msg;
    /**
     * code is a String here, unlike the int code in BaseResultInfo, so compare it as text, for
     * example "200".equals(getCode()).
     */
    private String code;
    private ResultData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null when no record was set, so callers must check before reading any ResultData
     * field.
     */
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each ResultData needs an enclosing HostpitalIdMsgBean instance
     * to be created.
     */
    public class ResultData {
        /**
         * fieldId : 1702071412487640
         * hisCode : lmp
         * hisFieldName : LAST_MENSTRUATION
         * hisFieldText : 最后一次末次月经
         * hisFieldValue : yyyy-MM-dd
         * momFieldName : CUR_MENSTRUATION
         * momFieldText : 本次月经
         * momFieldValue : yyyy-MM-dd
         * createDate : 2016-09-25 11:36:56
         */

         String fieldId;
         /**
          * These fields have package access, so code outside the package reaches them only through
          * the getters and setters; hisFieldValue alone is also public.
          */
         String hisCode;
         String hisFieldName;
         String hisFieldText;
         public String hisFieldValue;
         String momFieldName;
         String momFieldText;
         String momFieldValue;
         String createDate;

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getHisCode() {
            return hisCode;
        }

        public void setHisCode(String hisCode) {
            this.hisCode = hisCode;
        }

        public String getHisFieldName() {
            return hisFieldName;
        }

        public void setHisFieldName(String hisFieldName) {
            this.hisFieldName = hisFieldName;
        }

        public String getHisFieldText() {
            return hisFieldText;
        }

        public void setHisFieldText(String hisFieldText) {
            this.hisFieldText = hisFieldText;
        }

        /**
         * Returns the same public field that callers may also read or write directly, so a direct
         * write shows up here.
         */
        public String getHisFieldValue() {
            return hisFieldValue;
        }

        public void setHisFieldValue(String hisFieldValue) {
            this.hisFieldValue = hisFieldValue;
        }

        public String getMomFieldName() {
            return momFieldName;
        }

        public void setMomFieldName(String momFieldName) {
            this.momFieldName = momFieldName;
        }

        public String getMomFieldText() {
            return momFieldText;
        }

        public void setMomFieldText(String momFieldText) {
            this.momFieldText = momFieldText;
        }

        public String getMomFieldValue() {
            return momFieldValue;
        }

        public void setMomFieldValue(String momFieldValue) {
            this.momFieldValue = momFieldValue;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
