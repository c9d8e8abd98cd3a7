/*
 * Holds type, message and hospital name, all as strings, including type.
 */
package com.velmenix.health.bean;

public class QRmsgBean {

    /**
     * "type":1,
     *  "msg":"啦啦啦啦啦啦啦啦",
     *   "hospitalName":"xxxxx医院"
     */

    public String type;
    public String msg;
    public String hospitalName;
}
