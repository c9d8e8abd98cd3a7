/*
 * Maps a JSON reply whose "data" list becomes ChooseServicesDialogData beans, each with a category
 * id and name. The beans have no setters, so their fields hold only what parsing put there.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * Service categories offered in the choose-services dialog.
 */
public class ChooseServicesDialogResult extends ResultInfo {

    /**
     * nestedClass gives the bean type for each element of the list.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = ChooseServicesDialogData.class)
    private List<ChooseServicesDialogData> data;

    public List<ChooseServicesDialogData> getData() {
        return data;
    }

    public static class ChooseServicesDialogData implements ISubBean {
        @PropertyField(name = "categoryId", negligible = true)
        private String categoryId;
        @PropertyField(name = "categoryName", negligible = true)
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
