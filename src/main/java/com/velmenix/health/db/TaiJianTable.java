/*
 * Plain mutable record for one TAI_JIAN_TABLE row. TaiJianTableDao builds it through the full
 * constructor and reads and writes its fields through these getters and setters. Every field is
 * boxed or a String, so each can be null, matching the nullable columns.
 */
package com.velmenix.health.db;

public class TaiJianTable {

    /**
     * Null until TaiJianTableDao writes back the row id generated on insert.
     */
    private Long id;
    private String jsonfilepath;
    private String audiofilepath;
    private String uploadjsonfilepath;
    /**
     * An Integer, not a boolean, so it can hold null or any int; the DAO stores it in an INTEGER
     * column.
     */
    private Integer isUpload;
    private String contraction;
    private String fhr;
    /**
     * Stored as text, not as a number.
     */
    private String duration;

    public TaiJianTable() {
    }

    public TaiJianTable(Long id) {
        this.id = id;
    }

    public TaiJianTable(Long id, String jsonfilepath, String audiofilepath, String uploadjsonfilepath, Integer isUpload, String contraction, String fhr, String duration) {
        this.id = id;
        this.jsonfilepath = jsonfilepath;
        this.audiofilepath = audiofilepath;
        this.uploadjsonfilepath = uploadjsonfilepath;
        this.isUpload = isUpload;
        this.contraction = contraction;
        this.fhr = fhr;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJsonfilepath() {
        return jsonfilepath;
    }

    public void setJsonfilepath(String jsonfilepath) {
        this.jsonfilepath = jsonfilepath;
    }

    public String getAudiofilepath() {
        return audiofilepath;
    }

    public void setAudiofilepath(String audiofilepath) {
        this.audiofilepath = audiofilepath;
    }

    public String getUploadjsonfilepath() {
        return uploadjsonfilepath;
    }

    public void setUploadjsonfilepath(String uploadjsonfilepath) {
        this.uploadjsonfilepath = uploadjsonfilepath;
    }

    public Integer getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public String getContraction() {
        return contraction;
    }

    public void setContraction(String contraction) {
        this.contraction = contraction;
    }

    public String getFhr() {
        return fhr;
    }

    public void setFhr(String fhr) {
        this.fhr = fhr;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
