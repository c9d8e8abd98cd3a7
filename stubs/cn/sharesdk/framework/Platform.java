// Stand-in for the ShareSDK platform: no sign-in or share service here; asking for the user reports an error to the listener.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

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

    public void removeAccount() {
    }
}
