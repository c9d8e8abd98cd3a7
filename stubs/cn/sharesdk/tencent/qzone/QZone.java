// Stand-in for ShareSDK's QZone platform: no QZone service here (see Platform).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
