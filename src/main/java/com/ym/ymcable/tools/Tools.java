/*
 * Static helpers: whole-string regex checks for phone numbers and email addresses, half-up
 * rounding of float amounts to a given number of decimals, and dp to pixel conversion.
 */
package com.ym.ymcable.tools;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 类说明：手机号、邮箱校验，金额取位，dp换算
 */
public class Tools {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 手机号：11位，以1开头，第二位3-9
	 */
	public static boolean isMobileNO1(String mobiles) {
		// Null gives false instead of throwing; matches() needs the whole string, so spaces or a
		// +86 prefix fail.
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 邮箱地址
	 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 金额取位：四舍五入保留scale位小数，例如 (12.345f, 2) 得 12.35
	 */
	public static float getFloatqw(float value, int scale) {
		// Float.toString gives the float's shortest decimal text, e.g. "12.345", so rounding works
		// on those digits instead of the float's longer binary value.
		return new BigDecimal(Float.toString(value))
				.setScale(scale, RoundingMode.HALF_UP).floatValue();
	}

	/**
	 * 合计显示：四舍五入保留scale位小数，去掉float累加的误差，例如 (36.899998f, 1) 得 36.9
	 */
	public static float getFloatsl(float value, int scale) {
		// Delegates, so both names always round the same way.
		return getFloatqw(value, scale);
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest, e.g. 3dp at density
		// 1.5 is 4.5 + 0.5, giving 5; negative values truncate instead.
		return (int) (dpValue * scale + 0.5f);
	}
}
