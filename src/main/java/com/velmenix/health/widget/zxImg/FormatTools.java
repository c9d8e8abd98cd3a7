package com.velmenix.health.widget.zxImg;

public class FormatTools {
}
