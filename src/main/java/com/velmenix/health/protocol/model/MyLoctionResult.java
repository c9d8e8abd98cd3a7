/*
 * Maps a JSON reply whose "data" list becomes MyLoctionData beans, each holding one string from
 * the key "content" and exposing it through getContent.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * Places the user can pick as her location.
 */
public class MyLoctionResult extends ResultInfo {

    @PropertyField(name = "data", negligible = true, nestedClass = MyLoctionData.class)
    private List<MyLoctionData> data;

    public static class MyLoctionData implements ISubBean {
        @PropertyField(name = "content", negligible = true)
        private String content;

        public String getContent() {
            return content;
        }
    }
}
