/*
 * Models the order in three nested levels. Data describes the order and its pharmacy, each Item in
 * Data has its own audit, take and logistics status, and each Item lists RecipeMedicine entries.
 * Every class has getters only, so the object is read-only once built. Lists and nested objects
 * stay null when the input leaves them out, so callers must check them before iterating.
 */
package com.velmenix.health.bean;

import java.util.List;

/**
 * A medicine order with its pharmacy, its items and their medicines.
 */
public class DrugInfoBean {
    private String msg;
    private Data data;

    public static class Data {
        private String orderNum;
        private String amount;
        private String createDate;
        private String status;
        private String module;
        private String pharmacyName;
        private String pharmacyAddress;
        /**
         * Latitude and longitude are strings and must be parsed before they can be used as
         * coordinates.
         */
        private String pharmacyLatitude;
        private String pharmacyLongitude;
        private List<Item> items;

        public String getOrderNum() {
            return orderNum;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getStatus() {
            return status;
        }

        public String getModule() {
            return module;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }

        public String getPharmacyAddress() {
            return pharmacyAddress;
        }

        public String getPharmacyLatitude() {
            return pharmacyLatitude;
        }

        public String getPharmacyLongitude() {
            return pharmacyLongitude;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        /**
         * A plain string, not an object parsed here, so reading its contents needs a second parse.
         */
        private String ext;
        private String auditStatus;
        private String takeStatus;
        private String logisticsNo;
        private String serviceTime;
        private List<RecipeMedicine> recipeMedicines;

        public String getExt() {
            return ext;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getTakeStatus() {
            return takeStatus;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public List<RecipeMedicine> getRecipeMedicines() {
            return recipeMedicines;
        }
    }

    public static class RecipeMedicine {
        private String name;
        private String docDefined;
        /**
         * Quantity and price are strings, so any total needs each value parsed first.
         */
        private String medicineQuantity;
        private String usage;
        private String frequency;
        private String price;

        public String getName() {
            return name;
        }

        public String getDocDefined() {
            return docDefined;
        }

        public String getMedicineQuantity() {
            return medicineQuantity;
        }

        public String getUsage() {
            return usage;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getPrice() {
            return price;
        }
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
