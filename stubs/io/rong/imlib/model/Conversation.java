// Stand-in for RongCloud's conversation model: no IM service here; only the conversation types the app names.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
