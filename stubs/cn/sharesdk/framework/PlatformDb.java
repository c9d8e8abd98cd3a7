// Stand-in for the ShareSDK account store: no sign-in service here, so it holds no account.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
