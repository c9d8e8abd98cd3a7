/*
 * Holds one page of answers to a single question. The data object carries paging counters, a
 * whereParameters object naming the questionId, and a list of RealData answers, each with its own
 * images. The paging counters and the answer list live in the same data object, so one parse gives
 * a screen both the page position and its rows.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class PreAnswerKnowListResult extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = PreAnswerKnowListData.class)
    public PreAnswerKnowListData data;

    public static class PreAnswerKnowListData implements ISubBean {

        /**
         * The paging counters are primitive ints, so they read 0 until set. PreAnswerListResult
         * instead keeps its counters as strings and converts them in getters.
         */
        @PropertyField(name = "pageNo", negligible = true, token = 1)
        public int pageNo;

        @PropertyField(name = "pageSize", negligible = true, token = 1)
        public int pageSize;

        @PropertyField(name = "totalPages", negligible = true, token = 1)
        public int totalPages;

        @PropertyField(name = "totalResults", negligible = true, token = 1)
        public int totalResults;

        @PropertyField(name = "whereParameters", negligible = true, nestedClass = WhereParametersData.class)
        public WhereParametersData whereParameters;

        @PropertyField(name = "list", negligible = true, nestedClass = RealData.class)
        public List<RealData> list;
    }

    public static class RealData implements ISubBean {

        @PropertyField(name = "answerDate", negligible = true)
        public String answerDate;

        @PropertyField(name = "answerId", negligible = true)
        public String answerId;

        @PropertyField(name = "answererAvatar", negligible = true)
        public String answererAvatar;

        @PropertyField(name = "answererName", negligible = true)
        public String answererName;

        @PropertyField(name = "answererId", negligible = true)
        public String answererId;

        /**
         * Mapped from the JSON key images even though the Java field is answerImages. Renaming the
         * field does not affect parsing, but changing the name attribute does.
         */
        @PropertyField(name = "images", negligible = true, nestedClass = ImagesData.class)
        public List<ImagesData> answerImages;

        @PropertyField(name = "content", negligible = true)
        public String content;

        @PropertyField(name = "gestationalAge", negligible = true)
        public String gestationalAge;

        @PropertyField(name = "levelName", negligible = true)
        public String levelName;

        /**
         * A primitive boolean, so it reads false when no value was assigned.
         */
        @PropertyField(name = "adopt", negligible = true, token = 7)
        public boolean adopt;

        /**
         * Declared as Integer rather than int, so it can stay null when not set. Unboxing it
         * directly, for example into an int variable, would then throw NullPointerException.
         */
        @PropertyField(name = "usefulCount", negligible = true, token = 1)
        public Integer usefulCount;

    }

    public static class ImagesData implements ISubBean {
        @PropertyField(name = "photo", negligible = true)
        public String photo;

        @PropertyField(name = "miniPhoto", negligible = true)
        public String miniPhoto;

        @PropertyField(name = "extra", negligible = true)
        public String extra;
    }

    /**
     * Carries only the questionId the page belongs to, as a string.
     */
    public static class WhereParametersData implements ISubBean {
        @PropertyField(name = "questionId", negligible = true)
        public String questionId;

    }

}
