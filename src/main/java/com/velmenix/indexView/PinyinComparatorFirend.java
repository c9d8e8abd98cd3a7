/*
 * Orders friends by getSortLetters(). Equal letters give 0, the -1 test runs before the +1 test,
 * and any other letters go by String.compareTo. For example, "#" vs "#" gives 0 and "Z" vs "@"
 * gives 1.
 */
package com.velmenix.indexView;

import com.velmenix.health.bean.FriendsListBean;

import java.util.Comparator;

/**
 * 好友按拼音首字母排序：@ 在前，# 在后
 */
public class PinyinComparatorFirend implements Comparator<FriendsListBean> {

    @Override
    public int compare(FriendsListBean o1, FriendsListBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
