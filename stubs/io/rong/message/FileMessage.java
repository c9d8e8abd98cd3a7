// Stand-in for RongCloud's file message: no IM service here; it carries only its type name and extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {

    public FileMessage() {
        super("RC:FileMsg");
    }
}
