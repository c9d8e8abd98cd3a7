/*
 * Maps a survey-detail JSON reply onto nested beans. Each PropertyField names the JSON key of a
 * field, and nestedClass names the bean class of a nested object or of the elements of a list. The
 * reply's "data" object gives one AdviceSurveyDetailResponseData with the subject and its
 * questions. Each question carries its items, and each item carries an itemMothers list.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 问卷调查详情解析类: a survey with its questions, their items and the items this mother chose.
 */
public class AdviceSurveyDetailResultInfor extends ResultInfo {

    /**
     * The field is called datas but reads the key "data".
     */
    @PropertyField(name = "data", negligible = true, nestedClass = AdviceSurveyDetailResponseData.class)
    private AdviceSurveyDetailResponseData datas;

    public AdviceSurveyDetailResponseData getDatas() {
        return datas;
    }

    public static class AdviceSurveyDetailResponseData implements ISubBean {
        @PropertyField(name = "subject", negligible = true)
        String subject;
        @PropertyField(name = "opinionQuestions", negligible = true, nestedClass = OpinionQuestionsData.class)
        List<OpinionQuestionsData> opinionQuestions;

        public String getSubject() {
            return subject;
        }

        public List<OpinionQuestionsData> getOpinionQuestions() {
            return opinionQuestions;
        }
    }

    /**
     * One question; questionType is "radio" or "checkbox".
     */
    public static class OpinionQuestionsData implements ISubBean {
        @PropertyField(name = "questionId", negligible = true)
        String questionId;
        @PropertyField(name = "questionText", negligible = true)
        String questionText;
        @PropertyField(name = "questionType", negligible = true)
        String questionType;
        @PropertyField(name = "questionItems", negligible = true, nestedClass = QuestionItemsData.class)
        List<QuestionItemsData> questionItems;

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionText() {
            return questionText;
        }

        public String getQuestionType() {
            return questionType;
        }

        public List<QuestionItemsData> getQuestionItems() {
            return questionItems;
        }
    }

    /**
     * One answer item; itemMothers holds this mother's choice of it, if she made one.
     */
    public static class QuestionItemsData implements ISubBean {
        @PropertyField(name = "itemId", negligible = true)
        String itemId;
        @PropertyField(name = "itemText", negligible = true)
        String itemText;
        /**
         * Each item repeats the id of its question, so it can be matched to that question outside
         * the enclosing list.
         */
        @PropertyField(name = "questionId", negligible = true)
        String questionId;
        /**
         * Public and without a getter, so callers read the list directly.
         */
        @PropertyField(name = "itemMothers", negligible = true, nestedClass = ItemMothers.class)
        public List<ItemMothers> itemMothers;

        public String getItemId() {
            return itemId;
        }

        public String getItemText() {
            return itemText;
        }

        public String getQuestionId() {
            return questionId;
        }
    }

    /**
     * Holds only an itemId, in a public field that is read directly since the class has no getter.
     */
    public static class ItemMothers implements ISubBean {
        @PropertyField(name = "itemId", negligible = true)
        public String itemId;
    }
}
