// Stand-in for RongCloud's message: no IM service here; a message of one conversation, kept in the in-memory store of RongIMClient.
package io.rong.imlib.model;

public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return content.getObjectName();
    }
}
