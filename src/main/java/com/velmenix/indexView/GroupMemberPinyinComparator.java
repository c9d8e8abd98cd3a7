package com.velmenix.indexView;

public class GroupMemberPinyinComparator {
}
