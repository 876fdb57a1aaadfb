/*
 * Static helpers for the network layer: a connectivity check on the active network, a debug log
 * under one tag, and reading an HTTP answer body into a UTF-8 string.
 */
package com.ym.ymcable.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 类说明：网络检查、调试日志和响应流读取
 */
public class Utils {

	private static final String TAG = "ymcable";

	/**
	 * 检查网络是否可用：当前活动网络存在且已连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service counts as no network, so callers get false instead of a null pointer
		// failure.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 调试日志
	 */
	public static void D(String msg) {
		// String.valueOf lets a null message log as "null".
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 取响应体的输入流，没有响应体时返回null
	 */
	public static InputStream getInputStreamResponse(HttpResponse response)
			throws IOException {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		// The content of a streamed entity can be read once; ApiAsyncTask wraps answers in
		// BufferedHttpEntity first, so the body stays readable again.
		return entity.getContent();
	}

	/**
	 * 按UTF-8把输入流读成字符串，读完后关闭流
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		try {
			char[] buf = new char[1024];
			int n;
			// Reads up to 1024 chars per call until -1; the finally closes the reader, and with it
			// the stream, even when a read fails.
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}
}
