/*
 * Adds a list of address entries to the inherited status fields.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

/**
 * 获取收货地址
 */
public class ShippingAddressResult extends ResultInfo{
    public List<ShippingAddressData> data;

    /**
     * This is a non-static inner class, so each instance needs an enclosing ShippingAddressResult
     * to be created.
     */
    public class ShippingAddressData {
        public String  address;
        public String  defaulted ;
        public String id;
        public String phone ;
        public String userName;
    }



}
