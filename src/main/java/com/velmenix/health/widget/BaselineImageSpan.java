package com.velmenix.health.widget;

public class BaselineImageSpan extends android.text.style.ImageSpan {
}
