/*
 * One timestamp as a long; ResaultDetail.getNodeJson turns its nodeJson string into a list of
 * these.
 */
package com.velmenix.device.bean;

public class QuickenBean {
    public long time;
}
