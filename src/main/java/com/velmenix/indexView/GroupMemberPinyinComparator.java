/*
 * Orders group members by sortLetters. Equal letters give 0, the -1 test runs before the +1 test,
 * and any other letters go by String.compareTo. For example, "@" vs "#" gives -1 and "A" vs "C"
 * gives -2.
 */
package com.velmenix.indexView;

import com.velmenix.health.protocol.model.PullGroupMemberResult1;

import java.util.Comparator;

/**
 * 群成员按拼音首字母排序：@ 在前，# 在后
 */
public class GroupMemberPinyinComparator implements Comparator<PullGroupMemberResult1> {

    @Override
    public int compare(PullGroupMemberResult1 o1, PullGroupMemberResult1 o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
