// Stand-in for the WeChat SDK's command types: no WeChat here; the type a pay response carries.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;
}
