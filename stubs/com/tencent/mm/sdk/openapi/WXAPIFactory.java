// Stand-in for the WeChat SDK: no WeChat here; a request is never sent and no payment is ever made, unless a test has set the next pay result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static Integer nextPayResult;

    /** For tests only: the error code (0 paid, -1 failed, -2 cancelled) the next handled intent delivers as a pay response; used once. */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static synchronized Integer takeNextPayResult() {
        Integer result = nextPayResult;
        nextPayResult = null;
        return result;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Always false and nothing is sent; the WeChat SDK hands the request to WeChat.
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Integer errCode = takeNextPayResult();
                if (errCode == null) {
                    return false;
                }
                handler.onResp(new BaseResp(ConstantsAPI.COMMAND_PAY_BY_WX, errCode, null));
                return true;
            }
        };
    }
}
