// Stand-in for the heaven7 weixun xmpp library, written from this app's calls: unchecked failure of writing a chat element.
package com.heaven7.weixun.xmpp;

public class SerializationException extends com.heaven7.xml.SerializationException {

    public SerializationException(Throwable cause) {
        super(cause);
    }
}
