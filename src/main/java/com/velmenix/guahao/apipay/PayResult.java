package com.velmenix.guahao.apipay;

/**
 * 支付宝返回的结果串，解析同 health 的 PayResult
 */
public class PayResult extends com.velmenix.health.alipay.PayResult {

	/**
	 * Adds nothing; all parsing is in health's PayResult.
	 */
	public PayResult(String rawResult) {
		super(rawResult);
	}
}
