// Stand-in for the JPush SDK: no push service here; setting or deleting an alias does nothing and no message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
