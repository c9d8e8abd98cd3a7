/*
 * A String map whose with() stores each value through String.valueOf and returns the map, so calls
 * chain.
 */
package com.velmenix.health.protocol.data;

import java.util.HashMap;

/**
 * 网络请求参数的封装：键值都以字符串保存，get请求拼到地址上，post请求作为表单提交
 */
public class ApiParams extends HashMap<String, String> {

    /**
     * 添加一个参数，值转为字符串；值为null时保存null
     */
    public ApiParams with(String key, Object value) {
        put(key, value == null ? null : String.valueOf(value));
        return this;
    }
}
