package com.velmenix.health.widget.basetools;

/**
 * UI 接口类
 */
public interface UIInit {

    /**
     * 获得布局ID
     * 依据需求，返回0，便是无界面！
     */
    int getLayoutID();

    /**
     * 初始化控件。详见：initWidget
     * 例如 : 设置热点，设置透明，设置属性，软件背景等！
     */
    void initWeight();

}
