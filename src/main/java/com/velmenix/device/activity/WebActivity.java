package com.velmenix.device.activity;

/**
 * 设备使用说明等网页：即公共的内置网页 com.velmenix.health.widget.WebActivity（读 title、url）
 */
public class WebActivity extends com.velmenix.health.widget.WebActivity {
}
