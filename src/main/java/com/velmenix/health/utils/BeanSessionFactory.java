package com.velmenix.health.utils;

import com.velmenix.health.bean.ChatInfo;
import com.velmenix.health.protocol.model.PullMessageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat history of an inquiry session: rows by the user's own nickname go on the right.
 */
public class BeanSessionFactory {

    /**
     * @param headIconUrl used for the user's own rows when not empty
     */
    public static List<ChatInfo> convertToChatInfos(String nickName, List<PullMessageResult.ResultsData> datas, String headIconUrl) {
        List<ChatInfo> infos = new ArrayList<>();
        if (datas == null) {
            return infos;
        }
        for (PullMessageResult.ResultsData d : datas) {
            // Own rows are matched by comparing the nickname with the username, the same rule as
            // convertToChatInfosByUserName.
            boolean mine = nickName != null && nickName.equals(d.getUsername());
            ChatInfo info = BeanFactory.convert(d, mine);
            // Only the user's own rows take the local head icon. A null or empty url keeps the
            // server's icon.
            if (mine && headIconUrl != null && !headIconUrl.isEmpty()) {
                info.setHeadIconUrl(headIconUrl);
            }
            infos.add(info);
        }
        return infos;
    }
}
