/*
 * Signs a UTF-8 string with SHA1withRSA, using a Base64-encoded PKCS#8 RSA private key, and
 * returns the signature in Base64 without line breaks. Any failure, such as a malformed key,
 * yields null.
 */
package com.velmenix.guahao.apipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA (SHA1) signature of an Alipay order string with the merchant's PKCS#8 key.
 */
class SignUtils {

	static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line before it is URL-encoded into the order
			// string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
