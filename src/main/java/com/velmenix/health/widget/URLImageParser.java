package com.velmenix.health.widget;

public class URLImageParser {
}
