// Stand-in for the heaven7 xml library, written from this app's calls: unchecked failure of XML reading or writing.
package com.heaven7.xml;

public class SerializationException extends RuntimeException {

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(Throwable cause) {
        super(cause);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
