/*
 * Holds one detail record with several identifiers, a hospital id, a date, start and end times and
 * two counts. Everything is exposed through plain getters and setters, with no checks and no
 * derived values.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class KybbJmOpenNumsourceDetail implements Serializable {
    /**
     * Explicit serialization version. Changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8015675630635260893L;
    private String id;
    private String sourcethirdpartid;
    /**
     * hospitalId, allNum and levelNum are primitive ints and read 0 until set, so a stored 0
     * cannot be told apart from an unset value.
     */
    private int hospitalId;
    /**
     * The date and both times are kept as strings. Nothing here parses them or checks that
     * startTime comes before endTime.
     */
    private String sourcedate;
    private String startTime;
    private String endTime;
    private int allNum;
    private int levelNum;
    private String sourceId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourcethirdpartid() {
        return sourcethirdpartid;
    }

    public void setSourcethirdpartid(String sourcethirdpartid) {
        this.sourcethirdpartid = sourcethirdpartid;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getSourcedate() {
        return sourcedate;
    }

    public void setSourcedate(String sourcedate) {
        this.sourcedate = sourcedate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
