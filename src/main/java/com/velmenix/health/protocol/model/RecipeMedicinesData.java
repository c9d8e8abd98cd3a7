/*
 * Plain public-field record for one medicine line within a prescription. It is linked to its
 * prescription by recipeId and to the medicine by medicineId. It carries dosing text, price, its
 * own audit and take status, and a nested HospitalMedicineData. Numeric-looking values such as
 * quantity, price and days are kept as strings.
 */
package com.velmenix.health.protocol.model;

public class RecipeMedicinesData {

    public String id;

    public String recipeId;

    public String medicineId;

    public String quantity;//处方剂数

    public String dosage;//每次多少剂

    public String unitDose;//每日几次

    public String usage;//用法

    public String frequency;// 服用频次

    public String days;//天数

    public String price;

    public String doctorDesc;

    public String docDefined;

    public String ext1;

    public String ext2;

    public String auditStatus;

    public String takeStatus;

    /**
     * Nested medicine details. toString prints this field through its own toString, and a null
     * value prints as "null".
     */
    public HospitalMedicineData hospitalMedicine;

    @Override
    public String toString() {
        return "RecipeMedicinesData{" +
                "id='" + id + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", medicineId='" + medicineId + '\'' +
                ", quantity='" + quantity + '\'' +
                ", dosage='" + dosage + '\'' +
                ", unitDose='" + unitDose + '\'' +
                ", usage='" + usage + '\'' +
                ", frequency='" + frequency + '\'' +
                ", days='" + days + '\'' +
                ", price='" + price + '\'' +
                ", doctorDesc='" + doctorDesc + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", takeStatus='" + takeStatus + '\'' +
                ", hospitalMedicine=" + hospitalMedicine +
                '}';
    }
}
