package com.velmenix.health.widget.basetools;

public class PayTool {
}
