package com.velmenix.indexView;

import com.velmenix.health.protocol.model.ChooseCityResult;

import java.util.Comparator;

/**
 * 拼音排序规则
 */

public class PinyinComparator implements Comparator<ChooseCityResult.City> {
    /**
     * "@" entries always sort first and "#" entries last; other letters compare as strings.
     */
    @Override
    public int compare(ChooseCityResult.City o1, ChooseCityResult.City o2)//对各个字符串进行排序
    {//如果@开头 直接排序
        // When both sides share the same sort letter, they are reported as equal.
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        } else if (o1.getSortLetter().equals("@")
                || o2.getSortLetter().equals("#")) {
            return -1;
            //以#开头的必定排在后面
        } else if (o1.getSortLetter().equals("#")
                || o2.getSortLetter().equals("@")) {
            return 1;
        } else {//以大写A到Z开头的按字典排
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
