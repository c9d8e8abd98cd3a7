/*
 * Anchored patterns that each must match the whole input string.
 */
package com.velmenix.health.widget.basetools;

/**
 * 正则表达式接口
 */
public interface RegularExpression {
    String phone = "^1(3|5|7|8|4)\\d{9}$";

    String postCode = "^\\d{6}$";
    /**
     * Accepts 1 to 39; with the next pattern, which accepts 4 and 40 to 42, the two together cover
     * 1 to 42.
     */
    String babyRecordHeightPregnancyDays1 = "^[1-3]\\d{0,1}$";
    String babyRecordHeightPregnancyDays2 = "^[4][0-2]{0,1}$";
    String babyRecordHeightPregnancyHeight = "^[1-9]\\d{0,2}$";
    String shareBabyRecordName = "^\\w{1,10}$";
    String shareExperienceTitle = "^\\w{1,25}$";
    String shareExperienceContent = "^\\w{1,700}$";
    String menstrualCycleSet2Tv = "^\\d+$";
}
