// Stand-in for the WeChat SDK's pay request: no WeChat here; the signed order fields the app fills in.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * This stub has no getType or checkArgs. In the SDK, PayReq reports COMMAND_PAY_BY_WX and checks
 * its fields.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
