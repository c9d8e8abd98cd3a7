/*
 * Plain hospital name and id pair, both null until set.
 */
package com.velmenix.health.protocol.model;

public class ChooseHosForOrder2Bean {


    public String hospitalName;
    public String hospitalId;
}
