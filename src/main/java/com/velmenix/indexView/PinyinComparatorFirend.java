package com.velmenix.indexView;

public class PinyinComparatorFirend {
}
