/*
 * Parsed result for one exam detail. The data key is read into a single AntExamDetail object,
 * whose fields (sign, title, exam id, item, exam and reminder dates, and reminder) are each bound
 * to the JSON key of the same name and exposed through getters only. Both classes override
 * toString to print their fields.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class AntExamDetailResultInfo extends ResultInfo {
    @PropertyField(name = "data", negligible = true, nestedClass = AntExamDetailResultInfo.AntExamDetail.class)
    AntExamDetail AntExamDetail;

    public AntExamDetailResultInfo.AntExamDetail getAntExamDetail() {
        return AntExamDetail;
    }

    @Override
    public String toString() {
        // Nests AntExamDetail's own toString, so the output lists every detail field, or shows
        // data=null when the field was never filled.
        return "AntExamDetailResultInfo [data=" + AntExamDetail + "]";
    }

    /**
     * No setters; the fields have package access and are otherwise only filled through their
     * annotations.
     */
    public static class AntExamDetail implements ISubBean {

        @PropertyField(name = "sign", negligible = true)
        String sign;

        @PropertyField(name = "title", negligible = true)
        String title;

        @PropertyField(name = "antenataExamineId", negligible = true)
        String antenataExamineId;

        @PropertyField(name = "examineItem", negligible = true)
        String examineItem;

        @PropertyField(name = "examineDate", negligible = true)
        String examineDate;

        @PropertyField(name = "remindDate", negligible = true)
        String remindDate;

        @PropertyField(name = "remind", negligible = true)
        String remind;

        public String getSign() {
            return sign;
        }

        public String getTitle() {
            return title;
        }

        public String getAntenataExamineId() {
            return antenataExamineId;
        }

        public String getExamineItem() {
            return examineItem;
        }

        public String getExamineDate() {
            return examineDate;
        }

        public String getRemindDate() {
            return remindDate;
        }

        public String getRemind() {
            return remind;
        }

        @Override
        public String toString() {
            return "AntExamDetail [sign=" + sign + ", title=" + title + ", antenataExamineId=" + antenataExamineId + ", examineItem=" + examineItem + ", examineDate="

                    + examineDate + ", remindDate=" + remindDate + ", remind=" + remind + "]";
        }
    }
}
