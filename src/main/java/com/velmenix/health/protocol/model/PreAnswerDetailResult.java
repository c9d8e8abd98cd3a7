/*
 * Holds the parsed reply for one question still awaiting answers. ResultInfo supplies the shared
 * reply fields, and the annotated data field receives the asker, question and image details. Every
 * field is public and is filled through the framework's PropertyField mapping. That mapping takes
 * each JSON key from the annotation's name attribute, not from the Java field name.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 待回答的问题详情的返回数据
 */
public class PreAnswerDetailResult extends ResultInfo {

    /**
     * Java leaves this null until the mapping assigns it, so callers should check it before
     * reading any nested value.
     */
    @PropertyField(name = "data", negligible = true, nestedClass = PreAnswerDetailData.class)
    public PreAnswerDetailData data;

    public static class PreAnswerDetailData implements ISubBean {

        @PropertyField(name = "askerId", negligible = true)
        public String askerId;

        @PropertyField(name = "askerName", negligible = true)
        public String askerName;

        @PropertyField(name = "askerAvatar", negligible = true)
        public String askerAvatar;

        @PropertyField(name = "collected", negligible = true, token = 7)
        public boolean collected;

        @PropertyField(name = "questionId", negligible = true)
        public String questionId;

        /**
         * Each element is this file's own ImagesData. It is a distinct type from the same-named
         * classes in the other reply models, so lists of one cannot be assigned to the other.
         */
        @PropertyField(name = "images", negligible = true, nestedClass = ImagesData.class)
        public List<ImagesData> images;

        /**
         * A primitive int, so it reads 0 rather than null when no value was assigned.
         */
        @PropertyField(name = "answerCount", negligible = true, token = 1)
        public int answerCount;

        @PropertyField(name = "createDate", negligible = true)
        public String createDate;

        @PropertyField(name = "gestationalAge", negligible = true)
        public String gestationalAge;

        @PropertyField(name = "subject", negligible = true)
        public String subject;

        @PropertyField(name = "levelName", negligible = true)
        public String levelName;
    }

    public static class ImagesData implements ISubBean {
        @PropertyField(name = "photo", negligible = true)
        public String photo;

        @PropertyField(name = "miniPhoto", negligible = true)
        public String miniPhoto;

        @PropertyField(name = "extra", negligible = true)
        public String extra;
    }
}
