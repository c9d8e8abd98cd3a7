/*
 * Holds one page of questions waiting for answers. PreAnswerListData carries the RealData list, a
 * whereParameters object with keyword and type, and paging counters. Each RealData holds asker
 * details and its own ImagesData list. The counters and answerCount arrive as strings and become
 * ints only in their getters, which turn a null reference or the literal text "null" into 0. The
 * data field is private, so callers reach everything through getData and the getters below.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * @description 产检问答模块（待回答的问题）列表返回数据
 */
public class PreAnswerListResult extends ResultInfo {

    /**
     * Private, unlike the public data fields of the other reply models, so getData is the only way
     * to reach it.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = PreAnswerListData.class)
    private PreAnswerListData data;

    public PreAnswerListData getData() {
        return data;
    }

    public static class PreAnswerListData implements ISubBean {

        /**
         * Package-private, so code in other packages goes through getList and setList.
         */
        @PropertyField(name = "list", negligible = true, nestedClass = RealData.class)
        List<RealData> list;

        public WhereParametersData getWhereParameters() {
            return whereParameters;
        }

        public void setWhereParameters(WhereParametersData whereParameters) {
            this.whereParameters = whereParameters;
        }

        /**
         * Kept as text and converted on every call to getPageNo, so a malformed value surfaces
         * only when that getter runs.
         */
        @PropertyField(name = "pageNo", negligible = true)
        String pageNo;

        @PropertyField(name = "totalResults", negligible = true)
        String totalResults;

        @PropertyField(name = "totalPages", negligible = true)
        String totalPages;

        @PropertyField(name = "pageSize", negligible = true)
        String pageSize;

        @PropertyField(name = "whereParameters", negligible = true, nestedClass = WhereParametersData.class)
        WhereParametersData whereParameters;

        public List<RealData> getList() {
            return list;
        }

        public void setList(List<RealData> list) {
            this.list = list;
        }

        /**
         * Returns 0 for a null field or the string "null", and otherwise uses Integer.parseInt.
         * For example, "37" gives 37. Only those two cases are guarded, so "" or "3.5" throws
         * NumberFormatException.
         */
        public int getTotalResults() {
            return (this.totalResults != null && !"null".equals(this.totalResults)) ? Integer.parseInt(this.totalResults)
                    : 0;
        }

        /**
         * Uses the same conversion as getTotalResults: "2" gives 2, and null or "null" gives 0.
         */
        public int getPageNo() {
            return (this.pageNo != null && !"null".equals(this.pageNo)) ? Integer.parseInt(this.pageNo) : 0;
        }

        public int getPageSize() {
            return (this.pageSize != null && !"null".equals(this.pageSize)) ? Integer.parseInt(this.pageSize) : 0;
        }

        public int getTotalPages() {
            return (this.totalPages != null && !"null".equals(this.totalPages)) ? Integer.parseInt(this.totalPages)
                    : 0;
        }

    }

    public static class RealData implements ISubBean {

        /**
         * A text count that getAnswerCount converts. There is no setter for it.
         */
        @PropertyField(name = "answerCount", negligible = true)
        String answerCount;

        @PropertyField(name = "askerAvatar", negligible = true)
        String askerAvatar;

        @PropertyField(name = "askerId", negligible = true)
        String askerId;

        @PropertyField(name = "createDate", negligible = true)
        String createDate;

        @PropertyField(name = "images", negligible = true, nestedClass = ImagesData.class)
        List<ImagesData> images;

        public String getQuestionId() {
            return questionId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        @PropertyField(name = "questionId", negligible = true)
        String questionId;

        /**
         * The only public field in RealData, so it is read directly and has no getter.
         */
        @PropertyField(name = "gestationalAge", negligible = true)
        public String gestationalAge;

        @PropertyField(name = "askerName", negligible = true)
        String askerName;

        @PropertyField(name = "subject", negligible = true)
        String subject;

        @PropertyField(name = "levelName", negligible = true)
        String levelName;

        public String getAskerName() {
            return askerName;
        }

        public void setAskerName(String askerName) {
            this.askerName = askerName;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAskerAvatar() {
            return askerAvatar;
        }

        public void setAskerAvatar(String askerAvatar) {
            this.askerAvatar = askerAvatar;
        }

        public List<ImagesData> getImages() {
            return images;
        }

        public void setImages(List<ImagesData> images) {
            this.images = images;
        }

        public String getAskerId() {
            return askerId;
        }

        public void setAskerId(String askerId) {
            this.askerId = askerId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * The "null" test comes first, which is harmless because "null".equals(null) is false and
         * the null check follows. "5" yields 5 and a missing value yields 0, while non-numeric
         * text throws NumberFormatException.
         */
        public int getAnswerCount() {
            return ("null".equals(this.answerCount) || this.answerCount == null) ? 0 : Integer
                    .parseInt(this.answerCount);
        }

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
     * Holds the list's filter values as plain strings, with no getters or conversion.
     */
    public static class WhereParametersData implements ISubBean {

        @PropertyField(name = "keyword", negligible = true)
        public String keyword;

        @PropertyField(name = "type", negligible = true)
        public String type;


    }
}
