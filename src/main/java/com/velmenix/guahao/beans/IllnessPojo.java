/*
 * Carries a reduced illness view whose accessor names differ from its field names. getNames and
 * setNames use illName, getAlias uses illAlias, getIllnessId uses id, and getSymptomText uses
 * illSymptomsTxt. Anything that maps this class by getter and setter names therefore sees names,
 * alias, illnessId and symptomText, not the field names.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class IllnessPojo implements Serializable {
    private String illName;// 疾病名称
    private String illAlias;// 别名

    private String id;  //疾病ID

    private String chenghu;
    private String lText;//疾病描述

    private String illSymptomsTxt; //症状表现

    public String getNames() {

        return illName;
    }

    public void setNames(String names) {
        illName = names;
    }

    public String getAlias() {
        return illAlias;
    }

    public void setAlias(String alias) {
        this.illAlias = alias;
    }

    public String getChenghu() {
        return chenghu;
    }

    public void setChenghu(String chenghu) {
        this.chenghu = chenghu;
    }

    public String getlText() {
        return lText;
    }

    public void setlText(String lText) {
        this.lText = lText;
    }

    public String getIllnessId(){
        return id;
    }

    public void setIllnessId(String illnessId){
        this.id = illnessId;
    }

    public String getSymptomText() {
        return illSymptomsTxt;
    }

    public void setSymptomText(String symptomText) {
        this.illSymptomsTxt = symptomText;
    }

}
