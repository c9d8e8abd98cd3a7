package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class AdviceSurveyDetailResultInfor extends ResultInfo {

    public static class AdviceSurveyDetailResponseData implements ISubBean {
    }

    public static class ItemMothers implements ISubBean {
    }

    public static class OpinionQuestionsData implements ISubBean {
    }

    public static class QuestionItemsData implements ISubBean {
    }
}
