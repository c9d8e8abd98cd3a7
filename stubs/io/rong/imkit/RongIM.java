// Stand-in for the RongCloud IM kit: no IM service or chat screen here; opening a conversation marks it read, user infos are cached in memory.
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private final Map<String, UserInfo> userInfos = new HashMap<>();

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Here this only clears the unread count; RongCloud's RongIM opens the chat screen.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, Bundle bundle) {
        RongIMClient.getInstance().clearUnread(type, targetId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    public void logout() {
        RongIMClient.getInstance().disconnect();
    }
}
