// Stand-in for RongCloud's location message: no IM service here; it carries only its type name and extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {

    public LocationMessage() {
        super("RC:LBSMsg");
    }
}
