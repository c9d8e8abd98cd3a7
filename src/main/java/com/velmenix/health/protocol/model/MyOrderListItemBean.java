/*
 * Plain order-list envelope with int code and totals, a status string, an untyped msg and a list
 * of OrderListItemDataEntity rows.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class MyOrderListItemBean {

    public int code;
    public Object msg;
    public String status;
    public int totals;

    public List<OrderListItemDataEntity> data;


}
