// Stand-in for the ShareSDK platform: no sign-in or share service here; asking for the user reports an error to the listener.
package cn.sharesdk.framework;

/**
 * Unlike ShareSDK, which authorizes through the platform's client or web page and returns account
 * data, this stub reports every showUser and share call as an error and leaves SSOSetting and
 * removeAccount empty.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What is to be shared; kept as given. */
    public static class ShareParams extends java.util.HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setTitleUrl(String titleUrl) { put("titleUrl", titleUrl); }
        public void setText(String text) { put("text", text); }
        public void setUrl(String url) { put("url", url); }
        public void setSite(String site) { put("site", site); }
        public void setSiteUrl(String siteUrl) { put("siteUrl", siteUrl); }
        public void setImageUrl(String imageUrl) { put("imageUrl", imageUrl); }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new UnsupportedOperationException("no " + name + " sign-in service on this device"));
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new UnsupportedOperationException("no " + name + " share service on this device"));
        }
    }

    public void removeAccount() {
    }
}
