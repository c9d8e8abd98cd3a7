/*
 * Extends ResultInfo with a single PrescriptionPersonData payload in data.
 */
package com.velmenix.health.protocol.model;

public class PrescriptionPersonResultInfo extends ResultInfo{
    public PrescriptionPersonData data;
}
