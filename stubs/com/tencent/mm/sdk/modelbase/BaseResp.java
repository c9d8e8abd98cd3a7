// Stand-in for the WeChat SDK's response: no WeChat here; a response carries its type, error code (0 paid, -1 failed, -2 cancelled) and text.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    /**
     * The type is passed in and stored here. The SDK's BaseResp is abstract, and each subclass
     * answers getType itself.
     */
    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }
}
