/*
 * Plain mutable record with nullable boxed and String fields and one getter/setter pair per field,
 * with no logic beyond storing values. The full constructor takes its arguments in field
 * declaration order. The single-argument constructor sets only id and leaves every other field
 * null.
 */
package com.velmenix.health.db;

public class fetalTable {

    /**
     * Null until a caller assigns it.
     */
    private Long id;
    private String daytime;
    private String username;
    /**
     * A Long, while daytime is a String; nothing here derives one from the other or keeps them
     * consistent.
     */
    private Long recodetime;
    /**
     * recodefetaltimes and recodeclicktimes are separate counts, and nothing in this class keeps
     * them in step.
     */
    private Integer recodefetaltimes;
    private Integer recodeclicktimes;
    private String fetaldetail;
    /**
     * An Integer, not a boolean, so it can hold null or any int.
     */
    private Integer isupload;
    private String timetype;
    private String fhrid;

    public fetalTable() {
    }

    public fetalTable(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field order; swapping two Integer or two String arguments still
     * compiles, so order must be checked by hand.
     */
    public fetalTable(Long id, String daytime, String username, Long recodetime, Integer recodefetaltimes, Integer recodeclicktimes, String fetaldetail, Integer isupload, String timetype, String fhrid) {
        this.id = id;
        this.daytime = daytime;
        this.username = username;
        this.recodetime = recodetime;
        this.recodefetaltimes = recodefetaltimes;
        this.recodeclicktimes = recodeclicktimes;
        this.fetaldetail = fetaldetail;
        this.isupload = isupload;
        this.timetype = timetype;
        this.fhrid = fhrid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getRecodetime() {
        return recodetime;
    }

    public void setRecodetime(Long recodetime) {
        this.recodetime = recodetime;
    }

    public Integer getRecodefetaltimes() {
        return recodefetaltimes;
    }

    public void setRecodefetaltimes(Integer recodefetaltimes) {
        this.recodefetaltimes = recodefetaltimes;
    }

    public Integer getRecodeclicktimes() {
        return recodeclicktimes;
    }

    public void setRecodeclicktimes(Integer recodeclicktimes) {
        this.recodeclicktimes = recodeclicktimes;
    }

    public String getFetaldetail() {
        return fetaldetail;
    }

    public void setFetaldetail(String fetaldetail) {
        this.fetaldetail = fetaldetail;
    }

    public Integer getIsupload() {
        return isupload;
    }

    public void setIsupload(Integer isupload) {
        this.isupload = isupload;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getFhrid() {
        return fhrid;
    }

    public void setFhrid(String fhrid) {
        this.fhrid = fhrid;
    }

}
