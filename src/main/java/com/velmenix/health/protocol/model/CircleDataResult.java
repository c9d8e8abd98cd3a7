/*
 * Parsed circle list. The data key becomes a list of CircleRealData, and each entry is bound by
 * key to counts, attention and recommend flags, and the circle's id, name, photo and subject. The
 * JSON keys use sns names while the fields and getters use circle names, so snsId is read into
 * circleId, snsName into circleName, and so on. isSelected has no annotation and starts false.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class CircleDataResult extends ResultInfo {

    public static class CircleRealData implements ISubBean {
        /**
         * In both circle result classes, every annotated int field uses token 1 and every
         * annotated boolean uses token 7. Keep to that pattern when adding a field of either kind.
         */
        @PropertyField(name = "attentionCount", negligible = true, token = 1)
        int attentionCount;           //频道的关注数量
        /**
         * Public, unlike the other annotated fields, so callers can set it directly as well as
         * read it through isAttentioned.
         */
        @PropertyField(name = "attentioned", token = 7)
        public boolean attentioned;
        @PropertyField(name = "recommend", negligible = true, token = 7)
        boolean recommend;     //是否为推荐圈子
        @PropertyField(name = "postCount", negligible = true, token = 1)
        int postCount;

        @PropertyField(name = "snsId")
        String circleId;
        @PropertyField(name = "snsName")
        String circleName;
        @PropertyField(name = "snsPhotoUrl")
        String photoUrl;
        @PropertyField(name = "snsSubject")
        String subject;
        @PropertyField(name = "todayPostCount", token = 1)
        int todayPostCount;

        public int getAttentionCount() {
            return attentionCount;
        }

        /**
         * Not a PropertyField and declared among the getters; it starts false on every new object.
         */
        public boolean isSelected = false;

        public boolean isAttentioned() {
            return attentioned;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public int getPostCount() {
            return postCount;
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

        public int getTodayPostCount() {
            return todayPostCount;
        }

        @Override
        public String toString() {
            return "CircleRealData [attentionCount=" + attentionCount
                    + ", attentioned=" + attentioned + ", recommend="
                    + recommend + ", postCount=" + postCount + ", circleId="
                    + circleId + ", circleName=" + circleName + ", photoUrl="
                    + photoUrl + ", subject=" + subject + ", todayPostCount="
                    + todayPostCount + "]";
        }

    }

    @PropertyField(name = "data", nestedClass = CircleRealData.class)
    private List<CircleRealData> data;

    /**
     * Returns the parsed list itself, without copying.
     */
    public List<CircleRealData> getReallyCircleData() {
        return data;
    }
}
