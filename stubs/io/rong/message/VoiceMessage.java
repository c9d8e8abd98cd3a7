// Stand-in for RongCloud's voice message: no IM service here; it carries only its type name and extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {

    public VoiceMessage() {
        super("RC:VcMsg");
    }
}
