/*
 * Holds one page of the pregnancy lecture list. PregChairResult carries the list of
 * PregChairResultList entries, a whereParameters object with a push flag, and paging values kept
 * as raw strings. Each entry exposes read-only lecture fields from the reply, plus an isSign flag
 * that is bound to no JSON key and changes only through setisSign. Callers read the page through
 * getPregChairResult and then getPregChairResultLists.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * @description 妊娠讲堂列表返回数据
 */
public class PregChairResultInfo extends ResultInfo {
    @PropertyField(name = "data", negligible = true, nestedClass = PregChairResult.class)
    PregChairResult pregChairResult;


    public PregChairResult getPregChairResult() {
        return pregChairResult;
    }


    public static class PregChairResult implements ISubBean {

        /**
         * The JSON key is list while the field is lists. getPregChairResultLists returns this same
         * reference.
         */
        @PropertyField(name = "list", negligible = true, nestedClass = PregChairResultList.class)
        List<PregChairResultList> lists;

        @PropertyField(name = "whereParameters", negligible = true, nestedClass = WhereParameters.class)
        WhereParameters whereParameters;

        /**
         * Unlike PreAnswerListResult, these paging values are returned as strings without
         * conversion. Callers must parse them and handle null or non-numeric text themselves.
         */
        @PropertyField(name = "totalResults", negligible = true)
        String totalResults;

        @PropertyField(name = "pageNo", negligible = true)
        String pageNo;

        @PropertyField(name = "pageSize", negligible = true)
        String pageSize;


        public List<PregChairResultList> getPregChairResultLists() {
            return lists;
        }


        public WhereParameters getWhereParameters() {
            return whereParameters;
        }


        public String getTotalResults() {
            return totalResults;
        }


        public String getPageNo() {
            return pageNo;
        }


        public String getPageSize() {
            return pageSize;
        }


        /**
         * Entry fields have getters but no setters, so outside this package they are read-only
         * after mapping, except for isSign.
         */
        public static class PregChairResultList implements ISubBean {

            @PropertyField(name = "chairId", negligible = true)
            String chairId;

            @PropertyField(name = "chairSubject", negligible = true)
            String chairSubject;

            @PropertyField(name = "chairDate", negligible = true)
            String chairDate;

            @PropertyField(name = "hospitalId", negligible = true)
            String hospitalId;

            @PropertyField(name = "smallImage", negligible = true)
            String smallImage;

            @PropertyField(name = "chairTimeStart", negligible = true)
            String chairTimeStart;

            @PropertyField(name = "chairTimeEnd", negligible = true)
            String chairTimeEnd;

            @PropertyField(name = "chairSpeakerPosition", negligible = true)
            String chairSpeakerPosition;

            @PropertyField(name = "chairSpeaker", negligible = true)
            String chairSpeaker;

            @PropertyField(name = "person", negligible = true)
            String person;

            @PropertyField(name = "personLimit", negligible = true)
            String personLimit;

            @PropertyField(name = "hospitalName", negligible = true)
            String hospitalName;

            /**
             * Carries no PropertyField annotation, so it names no JSON key. It starts false and
             * changes only through setisSign, which lets the list keep a per-entry flag beside the
             * reply data.
             */
            boolean isSign = false;


            @Override
            public String toString() {
                // Lists every mapped field but not isSign, and labels itself Data rather than
                // using the class name.
                return "Data [personLimit=" + personLimit + ", person=" + person + ", chairDate=" + chairDate
                        + ", chairSubject=" + chairSubject + ", chairTimeEnd=" + chairTimeEnd + ", hospitalName="
                        + hospitalName + ", chairTimeStart=" + chairTimeStart + ", hospitalId=" + hospitalId
                        + ", smallImage=" + smallImage + ", chairId=" + chairId + ", chairSpeakerPosition="
                        + chairSpeakerPosition + ", chairSpeaker=" + chairSpeaker + "]";
            }


            public String getPersonLimit() {
                return personLimit;
            }


            public String getPerson() {
                return person;
            }


            public String getChairDate() {
                return chairDate;
            }


            public String getChairSubject() {
                return chairSubject;
            }


            public String getChairTimeEnd() {
                return chairTimeEnd;
            }


            public String getHospitalName() {
                return hospitalName;
            }


            public String getChairTimeStart() {
                return chairTimeStart;
            }


            public String getHospitalId() {
                return hospitalId;
            }


            public String getSmallImage() {
                return smallImage;
            }


            public String getChairId() {
                return chairId;
            }


            public String getChairSpeakerPosition() {
                return chairSpeakerPosition;
            }


            public String getChairSpeaker() {
                return chairSpeaker;
            }


            /**
             * Named getisSign and setisSign rather than the usual isSign or getIsSign, so callers
             * must use these exact names.
             */
            public boolean getisSign() {
                return isSign;
            }


            public void setisSign(boolean signin) {
                isSign = signin;
            }

        }

        /**
         * Holds only the push flag. Unlike the boolean fields in the other reply models, it has no
         * token attribute.
         */
        public static class WhereParameters implements ISubBean {
            @PropertyField(name = "push", negligible = true)
            boolean push;


            /**
             * Returns false when push was never set, since false is the boolean default.
             */
            public boolean isPush() {
                return push;
            }

        }
    }



}
