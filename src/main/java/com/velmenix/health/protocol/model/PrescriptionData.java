/*
 * Plain record for one prescription with public fields and no binding annotations. It carries the
 * prescription, hospital, user and doctor ids, the term and QR code, audit and take status,
 * pharmacy contact fields and payment fields. Its medicine line items are held as a list of
 * RecipeMedicinesData.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class PrescriptionData {

    public String recipeId;

    public String yyid;

    public String hospitalId;

    public String userId;

    public String doctorId;

    public String doctorOpenId;

    public String dcotorName;

    public String recipeTerm;

    public String qrCode;

    public String createDate;

    public String auditUserId;

    public String auditStatus;

    public String auditDesc;

    public String takeStatus;

    public String ext1;

    public String ext2;

    public String imgData;

    public String pharmacyName;

    public String pharmacyAddress;

    public String pharmacyPhone;

    /**
     * Line items of this prescription. Each RecipeMedicinesData also has its own auditStatus and
     * takeStatus fields, separate from the ones on this object.
     */
    public List<RecipeMedicinesData> recipeMedicines;
    public String payOrderStatus;//		支付状态
    public String payOrderModule;//	商品代码编号
    public String auditUserSignImage;//		开处方医生头像，审核通过后展示。


    @Override
    public String toString() {
        return "PrescriptionData{" +
                "recipeId='" + recipeId + '\'' +
                ", yyid='" + yyid + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", userId=''" +
                ", doctorId='" + doctorId + '\'' +
                ", doctorOpenId='" + doctorOpenId + '\'' +
                ", dcotorName='" + dcotorName + '\'' +
                ", recipeTerm='" + recipeTerm + '\'' +
                ", qrCode=''" +
                ", createDate='" + createDate + '\'' +
                ", auditUserId=''" +
                ", auditStatus='" + auditStatus + '\'' +
                ", auditDesc='39" +
                ", takeStatus='" + takeStatus + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", imgData='" + imgData + '\'' +
                ", pharmacyName=''" +
                ", pharmacyAddress=''" +
                ", pharmacyPhone=''" +
                ", recipeMedicines=" + recipeMedicines +
                '}';
    }
}
