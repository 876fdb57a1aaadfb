/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.ym.ymcable.utils;

import android.content.Context;

/**
 * 类说明：屏幕尺寸工具
 */
public class ScreenUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
