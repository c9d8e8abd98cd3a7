package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class HospitalHome extends ResultInfo {

    public static class DataBean implements ISubBean {
    }
}
