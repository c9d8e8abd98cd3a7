package com.velmenix.device.bean;

/**
 * Price of a fetal-monitor consultation: ext1 "0" means not open (ext2 says why).
 */
public class DevZXpriceBean {
    public DataBean data;

    public static class DataBean {
        private String ext1;
        private String ext2;
        private Double price;

        public String getExt1() {
            return ext1;
        }

        public String getExt2() {
            return ext2;
        }

        /**
         * This is a Double, so it may be null, and unboxing null into a double throws.
         */
        public Double getPrice() {
            return price;
        }
    }
}
