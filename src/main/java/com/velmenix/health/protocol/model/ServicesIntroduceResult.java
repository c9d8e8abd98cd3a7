/*
 * Maps a JSON reply whose "data" list becomes ServicesIntroduce beans, each with a units id and a
 * units name read as strings.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * The service units (kinds of consultation) of a hospital.
 */
public class ServicesIntroduceResult extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = ServicesIntroduce.class)
    private List<ServicesIntroduce> data;

    public List<ServicesIntroduce> getData() {
        return data;
    }

    /**
     * Has getters only, so its two fields hold just what parsing put there.
     */
    public static class ServicesIntroduce implements ISubBean {
        @PropertyField(name = "unitsId", negligible = true)
        private String unitsId;
        @PropertyField(name = "unitsName", negligible = true)
        private String unitsName;

        public String getUnitsId() {
            return unitsId;
        }

        public String getUnitsName() {
            return unitsName;
        }
    }
}
