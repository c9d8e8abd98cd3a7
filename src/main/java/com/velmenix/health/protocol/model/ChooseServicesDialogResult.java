package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class ChooseServicesDialogResult extends ResultInfo {

    public static class ChooseServicesDialogData implements ISubBean {
    }
}
