// Stand-in for the Youzan shop SDK's login request event: no shop page here, so the browser never raises it.
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent {

    public abstract void call(View view, boolean needLogin);
}
