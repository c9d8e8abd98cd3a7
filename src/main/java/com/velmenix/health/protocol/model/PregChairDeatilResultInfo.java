/*
 * Holds the parsed reply for one lecture's detail. The outer class keeps the data object in a
 * field named the same as its type. PregDeatilResult carries subject, schedule, hospital, speaker,
 * attendance and address text, plus an isAppoint flag. Every value except isAppoint is kept as a
 * string with a plain getter and setter, so any date or count parsing is left to callers. The
 * toString methods nest, with the outer one embedding the inner one's text.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class PregChairDeatilResultInfo extends ResultInfo {
    /**
     * The field shares its name with its type. In an expression inside this class, the bare name
     * PregDeatilResult therefore means the field, while the declaration and the nestedClass
     * attribute use it as a type.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = PregDeatilResult.class)
    PregDeatilResult PregDeatilResult;

    public PregDeatilResult getPregDeatilResult() {
        return PregDeatilResult;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" when no data object was mapped, so this call does not
        // throw for a missing object.
        return "PregDeatilResultInfo [PregDeatilResult=" + PregDeatilResult + "]";
    }

    public static class PregDeatilResult implements ISubBean {

        /**
         * The Java field names start with capitals, while the annotation names are lower camel
         * case. The mapping follows the annotation, so only the name attribute must match the JSON
         * key.
         */
        @PropertyField(name = "chairId", negligible = true)
        String ChairId;
        @PropertyField(name = "chairSubject", negligible = true)
        String ChairSubject;
        @PropertyField(name = "chairDetail", negligible = true)
        String ChairDetail;
        @PropertyField(name = "chairDate", negligible = true)
        String ChairDate;
        @PropertyField(name = "largeImage", negligible = true)
        String LargeImage;
        @PropertyField(name = "hospitalId", negligible = true)
        String HospitalId;
        @PropertyField(name = "hospitalName", negligible = true)
        String HospitalName;
        /**
         * Person and PersonLimit are strings. Comparing them as counts means the caller must parse
         * them, and parsing fails on non-numeric text.
         */
        @PropertyField(name = "person", negligible = true)
        String Person;
        @PropertyField(name = "personLimit", negligible = true)
        String PersonLimit;
        /**
         * Start and end times are separate strings, and nothing here checks that the end follows
         * the start.
         */
        @PropertyField(name = "chairTimeStart", negligible = true)
        String ChairTimeStart;
        @PropertyField(name = "chairTimeEnd", negligible = true)
        String ChairTimeEnd;
        @PropertyField(name = "chairSpeakerPosition", negligible = true)
        String ChairSpeakerPosition;
        @PropertyField(name = "chairSpeaker", negligible = true)
        String ChairSpeaker;
        @PropertyField(name = "chairAddress", negligible = true)
        String ChairAddress;
        /**
         * The only public field and the only non-string value here. It has no getter or setter and
         * is read directly.
         */
        @PropertyField(name = "isAppoint", negligible = true, token = 7)
        public boolean isAppoint;

        @Override
        public String toString() {
            // Covers every field except isAppoint, so the appointment flag does not appear in
            // logged output.
            return "PregDeatilResult [ChairId=" + ChairId + ", ChairSubject=" + ChairSubject + ", ChairDetail="
                    + ChairDetail + ", ChairDate=" + ChairDate + ", LargeImage=" + LargeImage + ", HospitalId="
                    + HospitalId + ", HospitalName=" + HospitalName + ", Person=" + Person + ", PersonLimit="
                    + PersonLimit + ", ChairTimeStart=" + ChairTimeStart + ", ChairTimeEnd=" + ChairTimeEnd
                    + ", ChairSpeakerPosition=" + ChairSpeakerPosition + ", ChairSpeaker=" + ChairSpeaker
                    + ", ChairAddress=" + ChairAddress + "]";
        }

        /**
         * @return the chairId
         */
        public String getChairId() {
            // Returns the stored reference, which stays null until the mapping or setChairId
            // assigns it.
            return ChairId;
        }

        /**
         * @param chairId
         *            the chairId to set
         */
        public void setChairId(String chairId) {
            // The setters assign the field directly with no validation or null check, overwriting
            // whatever the mapping stored.
            ChairId = chairId;
        }

        /**
         * @return the subject
         */
        public String getChairSubject() {
            return ChairSubject;
        }

        /**
         * @param subject
         *            the subject to set
         */
        public void setChairSubject(String subject) {
            // The parameter is named subject but writes ChairSubject, which getChairSubject reads
            // back.
            ChairSubject = subject;
        }

        /**
         * @return the chairDetail
         */
        public String getChairDetail() {
            return ChairDetail;
        }

        /**
         * @param chairDetail
         *            the chairDetail to set
         */
        public void setChairDetail(String chairDetail) {
            ChairDetail = chairDetail;
        }

        /**
         * @return the chairDate
         */
        public String getChairDate() {
            return ChairDate;
        }

        /**
         * @param chairDate
         *            the chairDate to set
         */
        public void setChairDate(String chairDate) {
            // Accepts any text, since no date format is enforced here.
            ChairDate = chairDate;
        }

        /**
         * @return the largeImage
         */
        public String getLargeImage() {
            return LargeImage;
        }

        /**
         * @param largeImage
         *            the largeImage to set
         */
        public void setLargeImage(String largeImage) {
            LargeImage = largeImage;
        }

        /**
         * @return the hospitalId
         */
        public String getHospitalId() {
            return HospitalId;
        }

        /**
         * @param hospitalId
         *            the hospitalId to set
         */
        public void setHospitalId(String hospitalId) {
            HospitalId = hospitalId;
        }

        /**
         * @return the hospitalName
         */
        public String getHospitalName() {
            return HospitalName;
        }

        /**
         * @param hospitalName
         *            the hospitalName to set
         */
        public void setHospitalName(String hospitalName) {
            HospitalName = hospitalName;
        }

        /**
         * @return the person
         */
        public String getPerson() {
            return Person;
        }

        /**
         * @param person
         *            the person to set
         */
        public void setPerson(String person) {
            // Stores the value as given; nothing here checks it against PersonLimit.
            Person = person;
        }

        /**
         * @return the personLimit
         */
        public String getPersonLimit() {
            return PersonLimit;
        }

        /**
         * @param personLimit
         *            the personLimit to set
         */
        public void setPersonLimit(String personLimit) {
            PersonLimit = personLimit;
        }

        /**
         * @return the chairTimeStart
         */
        public String getChairTimeStart() {
            return ChairTimeStart;
        }

        /**
         * @param chairTimeStart
         *            the chairTimeStart to set
         */
        public void setChairTimeStart(String chairTimeStart) {
            ChairTimeStart = chairTimeStart;
        }

        /**
         * @return the chairTimeEnd
         */
        public String getChairTimeEnd() {
            return ChairTimeEnd;
        }

        /**
         * @param chairTimeEnd
         *            the chairTimeEnd to set
         */
        public void setChairTimeEnd(String chairTimeEnd) {
            ChairTimeEnd = chairTimeEnd;
        }

        /**
         * @return the chairSpeakerPosition
         */
        public String getChairSpeakerPosition() {
            return ChairSpeakerPosition;
        }

        /**
         * @param chairSpeakerPosition
         *            the chairSpeakerPosition to set
         */
        public void setChairSpeakerPosition(String chairSpeakerPosition) {
            ChairSpeakerPosition = chairSpeakerPosition;
        }

        /**
         * @return the chairSpeaker
         */
        public String getChairSpeaker() {
            return ChairSpeaker;
        }

        /**
         * @param chairSpeaker
         *            the chairSpeaker to set
         */
        public void setChairSpeaker(String chairSpeaker) {
            ChairSpeaker = chairSpeaker;
        }

        /**
         * @return the chairAddress
         */
        public String getChairAddress() {
            return ChairAddress;
        }

        /**
         * @param chairAddress
         *            the chairAddress to set
         */
        public void setChairAddress(String chairAddress) {
            // The getters and setters cover all fourteen string fields, and none exist for
            // isAppoint.
            ChairAddress = chairAddress;
        }

    }

}
