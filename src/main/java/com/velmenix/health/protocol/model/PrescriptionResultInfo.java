/*
 * Extends ResultInfo with a list of PrescriptionData records in data.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class PrescriptionResultInfo extends ResultInfo {
    public List<PrescriptionData> data;
}
