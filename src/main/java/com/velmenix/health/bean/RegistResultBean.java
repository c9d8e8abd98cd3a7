package com.velmenix.health.bean;

/**
 * Answer of the register request; only its arrival is read.
 */
public class RegistResultBean {
}
