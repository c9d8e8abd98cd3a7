// Stand-in for the ShareSDK entry point: no sign-in or share service here; it hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    /**
     * Does nothing here; in ShareSDK it clears its cached data.
     */
    public static void deleteCache() {
    }

    public static Platform getPlatform(String name) {
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (WechatFavorite.NAME.equals(name)) return new WechatFavorite();
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        return null;
    }
}
