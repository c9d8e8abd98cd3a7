package com.velmenix.health.bean;

/**
 * Baby growth of one week: picture, weight (str3), height (str2) and summary.
 */
public class BabyGrwthInfo {
    private String logo;
    /**
     * Weight and height stay text, and nothing here parses numbers or units.
     */
    private String str2;
    private String str3;
    private String summary;

    public String getLogo() {
        return logo;
    }

    public String getStr2() {
        return str2;
    }

    public String getStr3() {
        return str3;
    }

    public String getSummary() {
        return summary;
    }
}
