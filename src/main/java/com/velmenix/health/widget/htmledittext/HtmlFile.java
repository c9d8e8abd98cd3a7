package com.velmenix.health.widget.htmledittext;

public class HtmlFile {
}
