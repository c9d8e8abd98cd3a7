/*
 * Holds one play list's values (an id, a name, a path and a default flag) with plain getters and
 * setters and no checks or logic of its own.
 */
package com.velmenix.health.db;

/**
 * Entity mapped to table "PLAY_LISTS".
 */
public class PlayLists {

    private Long listID;
    private String listName;
    private String listPath;
    private boolean isDefalut;

    public PlayLists() {
    }

    /**
     * Leaves the id and path null and the default flag false, so only the name is set.
     */
    public PlayLists(String listName) {
        this.listName = listName;
    }

    public PlayLists(Long listID, String listName, String listPath, boolean isDefalut) {
        this.listID = listID;
        this.listName = listName;
        this.listPath = listPath;
        this.isDefalut = isDefalut;
    }

    public Long getListID() {
        return listID;
    }

    public void setListID(Long listID) {
        this.listID = listID;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getListPath() {
        return listPath;
    }

    public void setListPath(String listPath) {
        this.listPath = listPath;
    }

    /**
     * Returns false for any instance built by the first two constructors unless the setter has
     * been called.
     */
    public boolean getIsDefalut() {
        return isDefalut;
    }

    public void setIsDefalut(boolean isDefalut) {
        this.isDefalut = isDefalut;
    }

}
