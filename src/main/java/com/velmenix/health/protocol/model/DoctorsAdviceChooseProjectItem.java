/*
 * Flat holder for one selectable item with its parent id, level data, sort type and attachment.
 */
package com.velmenix.health.protocol.model;

public class DoctorsAdviceChooseProjectItem {
    public String id;
    public String logo;
    /**
     * Declared as Object rather than String, so its runtime type depends on whatever fills it.
     */
    public Object code;

    public int sortType;
    public int levelIndex;

    public String name;
    public String parentId;
    public String levelSeq;
    public String formatCode;
    public String attachment;
}
