// Stand-in for RongCloud's message content: no IM service here; a content knows its type name and carries an extra string.
package io.rong.imlib.model;

public abstract class MessageContent {

    private final String objectName;
    private String extra;

    protected MessageContent(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
