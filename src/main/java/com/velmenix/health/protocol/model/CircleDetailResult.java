/*
 * Parsed detail for one circle. The data key becomes a single CircleDetailData with attention and
 * post counts, an attention flag, and the circle's id, name, photo and subject. The attention flag
 * is kept as a string and converted when it is read and when it is written.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class CircleDetailResult extends ResultInfo {

    public static class CircleDetailData implements ISubBean {

        @PropertyField(name = "attentionCount", negligible = true, token = 1)
        int attentionCount;       // 圈子的关注次数
        @PropertyField(name = "attentioned", negligible = true)
        String attentioned;           // 当前圈子是否被关注，true则关注
        @PropertyField(name = "postCount", negligible = true, token = 1)
        int letterCount;           // 圈子帖子总条数

        @PropertyField(name = "snsId", negligible = true)
        String circleId;
        @PropertyField(name = "snsName", negligible = true)
        String circleName;
        @PropertyField(name = "snsPhotoUrl", negligible = true)
        String photoUrl;
        @PropertyField(name = "snsSubject", negligible = true)
        String subject;

        public int getAttentionCount() {
            return attentionCount;
        }

        public int getLetterCount() {
            return letterCount;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getSubject() {
            return subject;
        }

        public boolean isAttentioned() {
            // Boolean.valueOf(String) is true only for "true" in any letter case. null or any
            // other text, such as "1" or "yes", gives false.
            return Boolean.valueOf(attentioned);
        }

        public void setAttentioned(boolean attentioned) {
            // Stores "true" or "false", so a later isAttentioned returns the value set here.
            this.attentioned = attentioned + "";
        }

    }

    @PropertyField(name = "data", negligible = true, nestedClass = CircleDetailData.class)
    private CircleDetailData data;


    public CircleDetailData getCircleDetailData() {
        return data;
    }

}
