package com.velmenix.health.view;

import java.util.HashMap;

/**
 * 调起支付页面的基类
 *
 */
public interface IPayView {
    /**
     * 显示文字
     *
     * @param text
     */
    void showText(String text);

    /**
     * 获取支付参数
     *
     */
    HashMap<String, String> getParams_2();

    /**
     * 开始支付
     *
     * @param payType
     */
    void startPay(int payType, String resule);

    /**
     * 获取联系人电话
     *
     */
    String getContactPhone();

    /**
     * 获取支付类型
     *
     */
    int getPayType();
}
