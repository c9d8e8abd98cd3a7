// Stand-in for RongCloud's image message: no IM service here; it carries only its type name and extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    public ImageMessage() {
        super("RC:ImgMsg");
    }
}
