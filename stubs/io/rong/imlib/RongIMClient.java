// Stand-in for the RongCloud IM client: no IM service here; connecting opens a session on this device and conversations and messages are kept in memory.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    /**
     * Only NOT_CONNECTED exists in this stub; RongCloud's ErrorCode has many more codes.
     */
    public enum ErrorCode {
        NOT_CONNECTED
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), NETWORK_UNAVAILABLE(-1),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5), CONN_USER_BLOCKED(6);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;

    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private String userId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The token is the user's key to this in-memory service: an empty one is refused. */
    public static void connect(final String token, final ConnectCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    callback.onTokenIncorrect();
                    return;
                }
                // Any non-empty token connects here without a server check, and the token itself
                // becomes the user id handed to onSuccess; RongCloud instead checks the token with
                // its server and reports the id of the user it belongs to.
                instance.userId = token;
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(token);
            }
        });
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                List<Message> list = messages.get(key(type, targetId));
                List<Message> latest = new ArrayList<>();
                for (int i = list == null ? -1 : list.size() - 1; i >= 0 && latest.size() < count; i--) {
                    latest.add(list.get(i));
                }
                callback.onSuccess(latest);
            }
        });
    }

    public void getUnreadCount(final Conversation.ConversationType type, final String targetId,
                               final ResultCallback<Integer> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                Integer n = unread.get(key(type, targetId));
                callback.onSuccess(n == null ? 0 : n);
            }
        });
    }

    /** The service side: a message from the other party arrives (tests call this). */
    public void receive(Message message) {
        String k = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(k);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(k, list);
        }
        list.add(message);
        Integer n = unread.get(k);
        unread.put(k, n == null ? 1 : n + 1);
        if (receiveListener != null) {
            // left is always 0 in this stub; in RongCloud it counts the messages still to come in
            // the same batch.
            receiveListener.onReceived(message, 0);
        }
    }

    public void clearUnread(Conversation.ConversationType type, String targetId) {
        unread.remove(key(type, targetId));
    }

    public void disconnect() {
        userId = null;
    }
}
