/*
 * Wraps the detail of one must-read pregnancy article. It is a ResultInfo subclass whose data
 * field holds a MustReadDetailData. That nested record exposes public string fields directly, with
 * no getters, covering title, category, summary, content, logo and the stage values days, week,
 * months and age.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 孕产必读内容详情
 */
public class PregnantReadDetailsResultInfo extends ResultInfo {

    @PropertyField(name = "data", nestedClass = MustReadDetailData.class)
    private MustReadDetailData data;

    public MustReadDetailData getData() {
        return data;
    }

    /**
     * Every field is a public String, so callers read the fields directly and must parse stage
     * values such as week themselves.
     */
    public static class MustReadDetailData implements ISubBean {

        @PropertyField(name = "id", negligible = true)
        public String id;

        @PropertyField(name = "title", negligible = true)
        public String title;

        @PropertyField(name = "categoryId", negligible = true)
        public String categoryId;

        @PropertyField(name = "summary", negligible = true)
        public String summary;

        @PropertyField(name = "content", negligible = true)
        public String content;

        @PropertyField(name = "logo", negligible = true)
        public String logo;

        @PropertyField(name = "days", negligible = true)
        public String days;

        @PropertyField(name = "week", negligible = true)
        public String week;

        @PropertyField(name = "months", negligible = true)
        public String months;

        @PropertyField(name = "age", negligible = true)
        public String age;

        @PropertyField(name = "crateTime", negligible = true)
        public String crateTime;
    }
}
