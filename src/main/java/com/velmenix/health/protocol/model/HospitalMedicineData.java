/*
 * Flat record of one medicine entry at a hospital, with a nested MedicinePublic, price, pregnancy,
 * usage, dosing and audit fields, all as strings. toString prints every field for logging.
 */
package com.velmenix.health.protocol.model;

public class HospitalMedicineData {
	public String medicineId;
	public String hospitalId;
	public String medicinePublicId;
	/**
	 * The only field that is not a String; toString prints it through its own toString.
	 */
	public MedicinePublic medicinePublic;
	public String price;
	public String base;
	public String medicareType;
	public String newRural;
	public String halfLife;
	public String halfLifeNote;
	public String pregnancyScale;
	public String pregnantDrugUse;
	public String contraindicate;
	public String caution;
	public String usage;
	public String usageNote;
	public String medicineRoute;
	public String solvent;
	public String concentration;
	public String dropping;
	public String createDate;
	public String createUserId;
	public String version;
	public String deleted;
	public String orderBy;
	public String csmsyy;
	public String gllb;
	public String unit;
	public String remoteUser;

	/**
	 * Each String field is wrapped in single quotes, for example medicineId "m1" prints as
	 * medicineId='m1'. A null prints as 'null'. medicinePublic is printed without quotes, through
	 * its own toString or as null.
	 */
	@Override
	public String toString() {
		return "HospitalMedicineData{" +
				"medicineId='" + medicineId + '\'' +
				", hospitalId='" + hospitalId + '\'' +
				", medicinePublicId='" + medicinePublicId + '\'' +
				", medicinePublic=" + medicinePublic +
				", price='" + price + '\'' +
				", base='" + base + '\'' +
				", medicareType='" + medicareType + '\'' +
				", newRural='" + newRural + '\'' +
				", halfLife='" + halfLife + '\'' +
				", halfLifeNote='" + halfLifeNote + '\'' +
				", pregnancyScale='" + pregnancyScale + '\'' +
				", pregnantDrugUse='" + pregnantDrugUse + '\'' +
				", contraindicate='" + contraindicate + '\'' +
				", caution='" + caution + '\'' +
				", usage='" + usage + '\'' +
				", usageNote='" + usageNote + '\'' +
				", medicineRoute='" + medicineRoute + '\'' +
				", solvent='" + solvent + '\'' +
				", concentration='" + concentration + '\'' +
				", dropping='" + dropping + '\'' +
				", createDate='" + createDate + '\'' +
				", createUserId='" + createUserId + '\'' +
				", version='" + version + '\'' +
				", deleted='" + deleted + '\'' +
				", orderBy='" + orderBy + '\'' +
				", csmsyy='" + csmsyy + '\'' +
				", gllb='" + gllb + '\'' +
				", unit='" + unit + '\'' +
				", remoteUser='" + remoteUser + '\'' +
				'}';
	}
	
}
