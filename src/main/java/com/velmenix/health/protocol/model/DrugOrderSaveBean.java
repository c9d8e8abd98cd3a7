/*
 * Holds an order-save response whose data carries an orderId and a recordId.
 */
package com.velmenix.health.protocol.model;

public class DrugOrderSaveBean {

    public int code;

    public DataEntity data;
    public String msg;
    public String status;
    public int totals;

    public boolean isResponseOk() {
        // Treats status "200" or "1" as success and ignores the int code. The constant comes
        // first, so a null status gives false.
        return "200".equals(status) || "1".equals(status);
    }

    public static class DataEntity {
        public String orderId;
        public String recordId;
    }
}
