package com.velmenix.health.widget.htmltextview;

public class HtmlTagHandler {
}
