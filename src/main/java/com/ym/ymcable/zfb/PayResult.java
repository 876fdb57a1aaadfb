/*
 * Splits the string returned by Alipay's pay call into key={value} items with one regex and keeps
 * the values of resultStatus and result; other keys are ignored.
 */
package com.ym.ymcable.zfb;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明：支付宝PayTask.pay返回串的解析，
 * 形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

	/**
	 * An item ends only where the next ;key={ starts or at the end, so a value holding } stays
	 * whole, e.g. memo={a}b} gives a}b; DOTALL lets values span lines.
	 */
	private static final Pattern ITEM = Pattern.compile(
			"(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Null or empty input leaves both fields null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		Matcher m = ITEM.matcher(rawResult);
		while (m.find()) {
			String key = m.group(1);
			// Keys other than these two, such as memo, are skipped; a repeated key keeps its last
			// value.
			if ("resultStatus".equals(key)) {
				resultStatus = m.group(2);
			} else if ("result".equals(key)) {
				result = m.group(2);
			}
		}
	}

	/**
	 * 支付状态码，9000成功，8000处理中；返回串为空时为null
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * 支付宝返回的结果及加签
	 */
	public String getResult() {
		return result;
	}
}
