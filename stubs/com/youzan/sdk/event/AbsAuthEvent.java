// Stand-in for the Youzan shop SDK's login request event: the browser raises it when a page loads with no shop session.
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent {

    public abstract void call(View view, boolean needLogin);
}
