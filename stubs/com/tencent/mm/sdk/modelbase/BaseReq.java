// Stand-in for the WeChat SDK's request: no WeChat here; what every request carries.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String openId;
}
