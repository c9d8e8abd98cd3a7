package com.velmenix.guahao.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @txt 友盟客户流程追踪工具类<br>
 */
public class AppTrackUtils {

    /**
     * 通过友盟自定义接口进行用户注册事件追踪
     *
     * @param mContext
     * @param userId
     */
    public static void trackRegist(Context mContext, String userId) {
        // The event id and the map keys are matched by name on the analytics side. Renaming either
        // one reports a different event.
        Map<String, String> regMap = new HashMap<String, String>();
        regMap.put("userid", userId);
        MobclickAgent.onEvent(mContext, "__register", regMap);
    }

    /**
     * 通过友盟自定义接口进行用户登录事件追踪
     *
     * @param mContext
     * @param userId
     */
    public static void trackLogin(Context mContext, String userId) {
        Map<String, String> loginMap = new HashMap<String, String>();
        loginMap.put("userid", userId);
        MobclickAgent.onEvent(mContext, "__login", loginMap);
    }

    /**
     * @param mContext
     * @param userId   用户id
     * @param orderid  订单id
     * @param item     产品的分类名称
     * @param amount   产品金额
     */
    public static void trackOrder(Context mContext, String userId, String orderid, String item, String amount) {
        // trackOrder and trackPay send the same four keys and differ only in the event id. amount
        // is sent as the caller's string, unchanged.
        Map<String, String> beginPayMap = new HashMap<String, String>();
        beginPayMap.put("userid", userId);
        beginPayMap.put("orderid", orderid);
        beginPayMap.put("item", item);
        beginPayMap.put("amount", amount);
        MobclickAgent.onEvent(mContext, "__submit_payment", beginPayMap);
    }

    /**
     * @param mContext
     * @param userId   用户id
     * @param orderid  订单id
     * @param item     产品的分类名称
     * @param amount   产品金额
     */
    public static void trackPay(Context mContext, String userId, String orderid, String item, String amount) {
        Map<String, String> beginPayMap = new HashMap<String, String>();
        beginPayMap.put("userid", userId);
        beginPayMap.put("orderid", orderid);
        beginPayMap.put("item", item);
        beginPayMap.put("amount", amount);
        MobclickAgent.onEvent(mContext, "__finish_payment", beginPayMap);
    }
}
