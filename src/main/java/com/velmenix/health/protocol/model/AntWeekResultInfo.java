/*
 * Plain holder of a sign, an exam id and a done flag that starts false.
 */
package com.velmenix.health.protocol.model;

public class AntWeekResultInfo {
    public  String sign;
        public String antenataExamineId;

        public boolean done;
}
