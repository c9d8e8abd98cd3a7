package com.velmenix.device.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The seven days of one page of the week strip.
 */
public class WeekBean implements Serializable {
    /**
     * Serializable so it can travel in TimeFragment's arguments, where index 0 gets the Sunday
     * label.
     */
    private List<Date> dates;

    public List<Date> getDates() {
        return dates;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }
}
