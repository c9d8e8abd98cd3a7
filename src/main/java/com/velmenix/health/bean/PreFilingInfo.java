/*
 * Serializable holder for a filing form: the mother's identity, body and health answers,
 * addresses, and the spouse's details, all as public strings. Answers that look numeric, such as
 * weight, height and spouseAge, are strings too, so any arithmetic needs parsing first.
 */
package com.velmenix.health.bean;

import java.io.Serializable;

public class PreFilingInfo implements Serializable {
    /**
     * "fullName":"de",
     * "identityType":"10",
     * "identity":"222222222",
     * "curMenstruation":"2016-01-01",
     * "nation":"ss",
     * "weight":"2",
     * "height":"3",
     * "blood":"2",
     * "myDegree":"2",
     * "recuperateAddress":"ss",
     * "recruitment":"ss",
     * "company":"ss",
     * "single":"2",
     * "hiv":"2",
     * "syphilis":"2",
     * "folate":"2",
     * "spouseName":"ss",
     * "spouseBloodType":"2",
     * "spouseIdentityType":"10",
     * "spouseIdentity":"2",
     * "spouseAge":"20",
     * "spouseTele":"ss",
     * "spouseCompany":"ss",
     * "spouseCareer":"ss",
     * "recuperateStreet":"ee",
     * "msg":"1"
     */


    public String fullName;

    /**
     * identityType and spouseIdentityType hold their codes as text, not as ints, so compare them
     * with equals.
     */
    public String identityType;
    public String identity;
    public String curMenstruation;
    public String nation;
    public String weight;
    public String height;
    public String blood;
    public String myDegree;
    public String recuperateAddress;
    public String recruitment;
    public String company;
    public String single;
    public String hiv;
    public String syphilis;
    public String folate;
    public String spouseName;
    public String spouseBloodType;
    public String spouseIdentityType;
    public String spouseIdentity;
    public String spouseAge;
    public String spouseTele;
    public String spouseCompany;
    public String spouseCareer;
    public String recuperateStreet;
    public String msg;
    /**
     * The fields from liveAdress to motherPhone do not appear in the sample above; they stay null
     * unless a source supplies them.
     */
    public String liveAdress;
    public String houseStreet;
    public String liveAdressStreet;
    public String houseAddress;
    public String loveAge;
    public String floatingPopulation;
    public String household;
    public String motherPhone;
}
