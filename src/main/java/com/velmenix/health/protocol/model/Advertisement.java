package com.velmenix.health.protocol.model;

/**
 * 首页服务推荐item
 */
public class Advertisement {

    public String photo;//地址
    /**
     * Empty by default instead of null.
     */
    public String link = "";//地址
    public String createDate;//投放时间
}
