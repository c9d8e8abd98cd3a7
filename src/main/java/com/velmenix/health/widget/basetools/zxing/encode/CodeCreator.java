package com.velmenix.health.widget.basetools.zxing.encode;

public class CodeCreator {
}
