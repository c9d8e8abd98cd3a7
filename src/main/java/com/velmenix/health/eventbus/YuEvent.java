/*
 * Event object wrapping one YuBean reference, which getData hands back as the same object.
 */
package com.velmenix.health.eventbus;

import com.velmenix.health.bean.YuBean;

public class YuEvent {
    public YuBean yuBean;

    public YuEvent(YuBean yuBean) {
        this.yuBean = yuBean;
    }

    public YuBean getData() {
        return this.yuBean;
    }
}
