package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class HospitalResult extends ResultInfo {

    public static class HospitalData implements ISubBean {
    }
}
