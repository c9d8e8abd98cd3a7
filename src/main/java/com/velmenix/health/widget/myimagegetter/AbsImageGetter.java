package com.velmenix.health.widget.myimagegetter;

public class AbsImageGetter {
}
