// Stand-in for the WeChat SDK's API: no WeChat here; see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** the WeChat version's API level; 0 when WeChat is not installed */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
