// Stand-in for ShareSDK's WeChat favourites platform: no WeChat favourites service here (see Platform).
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }
}
