package com.velmenix.health.bean;

/**
 * SMS login data; held by the login screen, nothing read from it.
 */
public class SMSLoginInfo {
}
