/*
 * Signs text with SHA1withRSA using a Base64-encoded PKCS8 RSA private key and returns the
 * signature as Base64.
 */
package com.ym.ymcable.zfb;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 类说明：支付宝订单信息RSA签名（SHA1withRSA，PKCS8私钥）
 */
public class SignUtils {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 用Base64编码的PKCS8私钥对content签名，返回Base64签名；私钥无效等失败时返回null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			// NO_WRAP keeps the signature on a single line, with no newline inside the text.
			return Base64.encodeToString(signed, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including null content or a key that does not decode, is printed and
			// becomes null, so callers must check the result.
			e.printStackTrace();
		}
		return null;
	}
}
