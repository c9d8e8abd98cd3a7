// Stand-in for RongCloud's user info: no IM service here; the id, name and portrait that the app hands to the cache.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
