// Stand-in for RongCloud's text message: no IM service here; it carries its text and extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private final String content;

    public TextMessage(String content) {
        super("RC:TxtMsg");
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
