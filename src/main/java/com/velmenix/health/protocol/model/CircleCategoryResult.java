/*
 * Parsed circle category result. The data key becomes a list of CircleCategoryData, each with an
 * id and a name, and two helpers flatten that list into String arrays of names and of ids. Both
 * arrays are built from the same list in the same order, so index i in one matches index i in the
 * other. Both classes are Serializable with fixed serialVersionUIDs.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class CircleCategoryResult extends ResultInfo implements Serializable {
    /**
     * Declared explicitly, so deserialization checks this value instead of one computed from the
     * class's shape.
     */
    private static final long serialVersionUID = 6200255147313620852L;

    public static class CircleCategoryData implements ISubBean, Serializable {

        private static final long serialVersionUID = -6186937242231060040L;
        @PropertyField(name = "categoryId")
        String categoryId;  // 圈子分类ID
        @PropertyField(name = "categoryName")
        String categoryName;  // 圈子分类名

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }

    @PropertyField(name = "data", nestedClass = CircleCategoryData.class)
    private List<CircleCategoryData> datas;

    public List<CircleCategoryData> getCircleCategories() {
        return datas;
    }

    /**
     * Returns null, not an empty array, when data is null, and an empty array for an empty list.
     * Example: entries with id 1 name A and id 2 name B give {A, B}.
     */
    public String[] getCirCategoryNames() {
        String[] names;
        if (datas == null) {
            names = null;
        } else {
            int size = datas.size();
            names = new String[size];
            for (int i = 0; i < size; i++) {
                names[i] = datas.get(i).categoryName;
            }
        }

        return names;
    }

    /**
     * Mirrors getCirCategoryNames: the same two entries give {1, 2}, and a null list gives null.
     */
    public String[] getCirCategoryId() {
        String[] id;
        if (datas == null) {
            id = null;
        } else {
            int size = datas.size();
            id = new String[size];
            for (int i = 0; i < size; i++) {
                id[i] = datas.get(i).categoryId;
            }
        }

        return id;
    }
}
