package com.velmenix.health.widget.myimagegetter;

/**
 * 取图结果里的键
 */
public class BitMapConstant {
    /** 已在页面中选好的本地图片路径列表 */
    public static final String EXISTPICURL = "existPicUrl";
}
