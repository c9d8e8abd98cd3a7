package com.velmenix.health.bean;

public class DrugInfoBean {
}
