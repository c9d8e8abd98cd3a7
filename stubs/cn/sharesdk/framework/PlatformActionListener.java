// Stand-in for the ShareSDK platform listener: the calls a Platform reports back through.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
