/*
 * Carries a response with status, message, an int total and a list of ResultData rows, each
 * holding id, bscanId, weeks, referenceValue and title strings. getData does not return null: when
 * no list was set, it hands back an empty one.
 */
package com.velmenix.health.bean;

import java.util.ArrayList;
import java.util.List;

public class BCHAOResultBean {

    /**
     * "id": "1702151402453054",
     "bscanId": "1612171315361706",
     "weeks": "1510080724492610",
     "referenceValue": "21 mm",
     "title": "头臀长  左"
     */

    private List<ResultData> data;
    public String msg;

    public String status;
    /**
     * totals is an int here, while BaseResultInfo keeps totals as a String.
     */
    public int totals;

    public List<ResultData> getData() {
        // When data is null, each call returns a fresh empty list that is not stored, so items
        // added to it are lost; call setData to keep a list.
        return null == data ? new ArrayList<ResultData>() : data;
    }

    public void setData(List<ResultData> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each ResultData is tied to an enclosing BCHAOResultBean
     * instance.
     */
    public class ResultData {
        private String id;
        private String bscanId;
        private String weeks;
        private String referenceValue;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBscanId() {
            return bscanId;
        }

        public void setBscanId(String bscanId) {
            this.bscanId = bscanId;
        }

        public String getWeeks() {
            return weeks;
        }

        public void setWeeks(String weeks) {
            this.weeks = weeks;
        }

        public String getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(String referenceValue) {
            this.referenceValue = referenceValue;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
