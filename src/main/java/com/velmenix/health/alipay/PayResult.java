package com.velmenix.health.alipay;

public class PayResult {
}
