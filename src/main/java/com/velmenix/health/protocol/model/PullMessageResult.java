/*
 * Models one page of pulled chat messages: the ResultsData list under "results", plus the
 * totalResults, pageNo and pageSize counts. Unlike its sibling models, it does not extend
 * ResultInfo. Each ResultsData holds one message's sender, receiver, id, read state, chat type and
 * body, mostly as strings. getSendDate and getMessageSize turn their text into numbers and fall
 * back to 0 when the text is missing or bad.
 */
package com.velmenix.health.protocol.model;

import android.text.TextUtils;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class PullMessageResult {

    /**
     * nestedClass names ResultsData as the element type; getDatas returns this list itself, not a
     * copy, and returns null when it is unset.
     */
    @PropertyField(name = "results", negligible = true, nestedClass = ResultsData.class)
    private List<ResultsData> datas;

    /**
     * token = 1 appears only on the int fields of this file, including contentType.
     */
    @PropertyField(name = "totalResults", negligible = true, token = 1)
    public int totalResults;

    /**
     * Field name differs from its key: it is bound to "pageNo".
     */
    @PropertyField(name = "pageNo", negligible = true, token = 1)
    public int pageNumber;

    @PropertyField(name = "pageSize", negligible = true, token = 1)
    public int pageSize;

    public List<ResultsData> getDatas() {
        return datas;
    }

    public static class ResultsData implements ISubBean {

        @PropertyField(name = "accepter", negligible = true)
        String accepter;// 接收者(接收的userId)

        @PropertyField(name = "sendDate", negligible = true)
        String sendDate;// 发送时间 yyyyMMddHHmmss yyyyMMdd(后台用来比较的使用)

        @PropertyField(name = "sender", negligible = true)
        String sender;// 发送者（发送者的userId）

        @PropertyField(name = "messageId", negligible = true)
        String messageId;// 消息ID

        @PropertyField(name = "readState", negligible = true)
        String readState;// 接收者阅读（消息的阅读状态）0未读1已读

        @PropertyField(name = "chatType", negligible = true)
        String chatType;// 会话类型（0:单聊,1:群聊）

        @PropertyField(name = "messageInfo", negligible = true)
        String messageInfo;// 消息体

        /**
         * The only ResultsData field without negligible = true. As a primitive int, it reads 0
         * until assigned.
         */
        @PropertyField(name = "contentType", token = 1)
        int contentType;// 内容类型(0:纯文本,1:语音,2:图片,3:文件,4:视频,5:地理位置)

        @PropertyField(name = "extension1", negligible = true)
        String username;//头像用

        @PropertyField(name = "extension2", negligible = true)
        String headIconUrl;//头像用

        /**
         * Starts as an empty string rather than null, so it reads "" unless assigned.
         */
        @PropertyField(name = "userId", negligible = true)
        public String userId = "";//用于标记system;

        @PropertyField(name = "messagesize", negligible = true)
        String messageSize;// 消息体文件大小

        @PropertyField(name = "soundType", negligible = true)
        public String soundType;//是否是系统音


        public String getAccepter() {
            return accepter;
        }

        public String getChatType() {
            return chatType;
        }

        public int getContentType() {
            return contentType;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getMessageInfo() {
            return messageInfo;
        }

        public String getReadState() {
            return readState;
        }

        /**
         * Parses the text with Long.parseLong, e.g. "12345" gives 12345. Null and the literal
         * "null" are skipped. An empty or non-numeric string throws NumberFormatException, which
         * is caught, its stack trace printed, and 0 is returned. The result is boxed but never
         * null.
         */
        public Long getSendDate() {
            Long size = 0L;
            try {
                if (sendDate != null && !"null".equals(sendDate)) {
                    size = Long.parseLong(sendDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }


        public String getSender() {
            return sender;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadIconUrl() {
            return headIconUrl;
        }

        /**
         * TextUtils.isEmpty screens out null and empty text, and the literal "null" is also
         * skipped; each of these gives 0. Otherwise Integer.parseInt is used, so "2048" gives
         * 2048. "3000000000" exceeds Integer.MAX_VALUE (2147483647), so it throws, is caught and
         * gives 0. The result is never null.
         */
        public Integer getMessageSize() {
            Integer size = 0;
            try {
                if (!TextUtils.isEmpty(messageSize) && !"null".equals(messageSize)) {
                    size = Integer.parseInt(messageSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }
    }
}
