/*
 * Plain record of one chat message: content, time, sender and receiver ids, type, order and photo
 * fields, all public strings.
 */
package com.velmenix.health.bean;

public class ChatRecordBean {
    public  String content;
    public  String messageTime;
    public  String fromUserId;
    public  String messageType;
    public  String id;
    public  String toUserId;
    public  String sensitiveType;
    public  String source;
    public  String conversationType;
    public  String orderId;
    public  String photo;
}
