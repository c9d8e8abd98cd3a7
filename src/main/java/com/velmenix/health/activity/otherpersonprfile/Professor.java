package com.velmenix.health.activity.otherpersonprfile;

public class Professor {
}
