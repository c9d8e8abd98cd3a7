/*
 * Holds a result whose data key maps to a list of post entries, each a SearchCircleDetailData.
 * Only the list getter is public; the entries expose plain public fields for direct reading.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class SearchCircleDetailResult extends ResultInfo {
    /**
     * Returns the list itself, not a copy, so changes made by callers alter this result; it is
     * null until assigned.
     */
    public List<SearchCircleDetailData> getCircleDetailData() {
        return data;
    }

    @PropertyField(name = "data", negligible = true, nestedClass = SearchCircleDetailData.class)
    private List<SearchCircleDetailData> data;

    /**
     * The counts for support, comments and images are ints, while readTimes stays a string, so
     * sorting or summing read counts needs parsing first.
     */
    public static class SearchCircleDetailData implements ISubBean {

        @PropertyField(name = "posterName")
        public String posterName;   //名字

        @PropertyField(name = "postingDate")
        public String postingDate;  //发帖时间

        @PropertyField(name = "levelName")
        public String levelName;    //等级

        @PropertyField(name = "postSubject")
        public String postSubject;  //圈子类型 （如 宝宝出生）

        @PropertyField(name = "content")
        public String content;  //内容

        /**
         * supportCount is the only int field in this class whose annotation leaves out negligible
         * = true.
         */
        @PropertyField(name = "supportCount", token = 1)
        public int supportCount;    //点赞

        @PropertyField(name = "commentCount", token = 1, negligible = true)
        public int commentCount;    //评论次数

        @PropertyField(name = "readTimes")
        public String readTimes;    //阅读次数

        @PropertyField(name = "posterId")
        public String posterId;

        @PropertyField(name = "posterAvatarUrl")
        public String posterAvatarUrl;

        @PropertyField(name = "postId", negligible = true)
        public String postId;

        @PropertyField(name = "imageTotal", token = 1, negligible = true)
        public int imageTotal;
        
        @PropertyField(name = "gestationalAge", negligible = true)
        public String gestationalAge;
        
        @PropertyField(name = "snsName", negligible = true)
        public String snsName;
    }
}
