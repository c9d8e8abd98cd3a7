/*
 * Parsed milestone result. The data key is read as a list of MilestoneData, and each element
 * carries a category title and id bound to keys of the same name.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class BabyMilestoneResultInfo extends ResultInfo {
    @PropertyField(name = "data", negligible = true, nestedClass = BabyMilestoneResultInfo.MilestoneData.class)
    List<MilestoneData> babyMIlestonData;

    public List<MilestoneData> getBabyMIlestonData() {
        return babyMIlestonData;
    }

    public static class MilestoneData implements ISubBean {
        @PropertyField(name = "categoryTitle", negligible = true)
        public String categoryTitle;

        @PropertyField(name = "categoryId", negligible = true)
        public String categoryId;
    }
}
