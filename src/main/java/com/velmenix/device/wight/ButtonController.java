package com.velmenix.device.wight;

/**
 * 按钮美化控制器接口
 */
public interface ButtonController {
    /**
     * 是否启用渐变色
     */
    public boolean enableGradient();

    /**
     * 是否启用按压变色
     */
    public boolean enablePress();

    /**
     * 获取较浅的颜色
     */
    public int getLighterColor(int originalColor);

    /**
     * 获取较深的颜色
     */
    public int getDarkerColor(int originalColor);

    /**
     * 获取按下状态颜色
     */
    public int getPressedColor(int originalColor);


}
