package com.velmenix.health.bean;

/**
 * A downloaded teaching file: its name and path.
 */
public class LocalNoteBean {
    /**
     * Both fields stay null until set; nothing here checks for empty or null values.
     */
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
