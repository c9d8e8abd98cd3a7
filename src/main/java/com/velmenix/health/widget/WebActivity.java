package com.velmenix.health.widget;

public class WebActivity extends android.app.Activity {
}
