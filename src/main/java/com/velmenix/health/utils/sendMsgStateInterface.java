/*
 * Callback that receives a message id string through idCallBack.
 */
package com.velmenix.health.utils;

/**
 * Description：获取msgId
 */
public interface sendMsgStateInterface {
    public void idCallBack(String msgid);
}
