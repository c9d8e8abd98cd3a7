package com.velmenix.health.utils;

import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.protocol.model.PullMessageResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns chat history from the server into rows for the chat lists.
 */
public class BeanFactory {

    /**
     * Messages whose sender name (extension1) is userName are drawn on the right.
     */
    public static List<ChatInfo> convertToChatInfosByUserName(String userName, List<PullMessageResult.ResultsData> datas) {
        List<ChatInfo> infos = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (datas == null) {
            return infos;
        }
        for (PullMessageResult.ResultsData d : datas) {
            // Rows are matched by username, not by sender id. A null userName puts every row on
            // the left.
            infos.add(convert(d, userName != null && userName.equals(d.getUsername())));
        }
        return infos;
    }

    /**
     * Messages sent by userId are drawn on the right.
     */
    public static List<ChatInfo> convertToChatInfos(String userId, List<PullMessageResult.ResultsData> datas) {
        List<ChatInfo> infos = new ArrayList<>();
        if (datas == null) {
            return infos;
        }
        for (PullMessageResult.ResultsData d : datas) {
            // Rows are matched by sender id here. A null userId puts every row on the left.
            infos.add(convert(d, userId != null && userId.equals(d.getSender())));
        }
        return infos;
    }

    /**
     * Shared with BeanSessionFactory. mine only chooses the side; every other field is copied from
     * d.
     */
    static ChatInfo convert(PullMessageResult.ResultsData d, boolean mine) {
        ChatInfo info = new ChatInfo();
        info.setDirection(mine ? ChatInfo.Direction.Right : ChatInfo.Direction.Left);
        info.setType(ChatInfo.ChatType.from(d.getContentType()));
        info.setMessageInfo(d.getMessageInfo());
        info.setUsername(d.getUsername());
        info.setHeadIconUrl(d.getHeadIconUrl());
        info.setSoundSize(d.getMessageSize());
        info.setTime(formatTime(d.getSendDate()));
        info.userId = d.userId;
        info.msgId = d.getMessageId();
        info.sender = d.getSender();
        // soundType is true only for the exact string "1". A null or any other value gives false.
        info.soundType = "1".equals(d.soundType);
        return info;
    }

    /**
     * yyyyMMddHHmmss as milliseconds (the chat screens read the time with Long.parseLong); other values as they are.
     */
    static String formatTime(Long sendDate) {
        // A null sendDate becomes the text "null". That text fails to parse and is returned as it
        // is.
        String s = String.valueOf(sendDate);
        try {
            // A 14-digit value is read as local time in this pattern and returned as epoch
            // milliseconds in text.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(s);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            return s;
        }
    }
}
