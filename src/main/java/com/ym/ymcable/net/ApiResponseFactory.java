/*
 * Turns an HTTP response into a result object for a numbered request action. The body is read as
 * text and parsed as JSON, and its errcode and msg decide two things: a set of static status flags
 * on HomeAPI, and which Gson class the same text is parsed into. The flags are written in a first
 * pass and then read by the action switch, so that order must stay. A result can be a parsed bean,
 * an ErrorMsg, the literal string "kong" for an empty list, the raw msg string, or null.
 */
package com.ym.ymcable.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ym.ymcable.bean.AllShengShiRslt;
import com.ym.ymcable.bean.CheckLoginRslt;
import com.ym.ymcable.bean.Code;
import com.ym.ymcable.bean.CpDetailRslt;
import com.ym.ymcable.bean.CplistRslt;
import com.ym.ymcable.bean.CpxlieRslt;
import com.ym.ymcable.bean.DdxqRslt;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.FliyeResult;
import com.ym.ymcable.bean.FlxqResult;
import com.ym.ymcable.bean.GwclistRslt;
import com.ym.ymcable.bean.LoginRslt;
import com.ym.ymcable.bean.RootAreaList;
import com.ym.ymcable.bean.ShdzRslt;
import com.ym.ymcable.bean.TgfllvResult;
import com.ym.ymcable.bean.WdddRslt;
import com.ym.ymcable.bean.YhspRslt;
import com.ym.ymcable.bean.ZcsmResult;
import com.ym.ymcable.bean.ZfbRslt;
import com.ym.ymcable.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseFactory {
	/**
	 * Returns null when the response has no body stream, before any flag changes. Throws
	 * JSONException when the body is not a JSON object or lacks errcode or msg.
	 */
	public static Object getResponse(Context context, int action,
			HttpResponse resp) throws JSONException, IOException {
		Log.i("action", action + "");
		InputStream inputStream = Utils.getInputStreamResponse(resp);
		if (inputStream == null) {
			return null;
		}
		String in = Utils.convertStreamToString(inputStream);
		Log.i("in", in);
		JSONObject jsonObject = new JSONObject(in);
		int errorcode = jsonObject.getInt("errcode");
		if (errorcode == 0) {
			// These flags are static and shared, so every response overwrites them.
			// ACTION_GET_SHDZ also clears isCPfl on success, but on error only ACTION_GET_CPFL
			// sets it to 1.
			HomeAPI.isCls = 0;
			if (action == HomeAPI.ACTION_GET_CPFL) {
				HomeAPI.isCPfl = 0;
			}
			if (action == HomeAPI.ACTION_GET_SHDZ) {
				HomeAPI.isCPfl = 0;
			}
			if (action == HomeAPI.ACTION_GET_GWCLV) {
				HomeAPI.isClsgwc = 0;
			}
		} else {
			// Example: errcode 5 for ACTION_GET_CPFL sets isCls and isCPfl to 1, so the CPFL case
			// below parses the body as ErrorMsg.
			HomeAPI.isCls = 1;
			if (action == HomeAPI.ACTION_GET_CPFL) {
				HomeAPI.isCPfl = 1;
			}
			// For action ACTION_GET_GWCLV the error is recorded only in isClsgwc, and isCls is set
			// back to 0.
			if (action == HomeAPI.ACTION_GET_GWCLV) {
				HomeAPI.isClsgwc = 1;
				HomeAPI.isCls = 0;
			}
		}
		// On Android, getString returns the text of a non-string value, so a msg that is an empty
		// JSON array compares equal to "[]".
		String msg = jsonObject.getString("msg");

		// isMsgNull is written only for this action and read only in its case below: 0 for an
		// empty list, 1 otherwise.
		if (action == HomeAPI.ACTION_GET_SHDZ) {
			if (msg.equals("[]")) {
				Log.v("msg", "空");
				HomeAPI.isMsgNull = 0;
			} else {
				Log.v("msg", "非空");
				HomeAPI.isMsgNull = 1;
			}
		}

		Object result = null;
		// requestMethod only labels the debug line after the switch.
		String requestMethod = "";
		switch (action) {
		// Cases that test isCls parse into the success class when errcode was 0 and into ErrorMsg
		// otherwise. The text is the same either way; only the target class changes.
		case HomeAPI.ACTION_LOGIN:
			requestMethod = "ACTION_LOGIN";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, LoginRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_REGISTER:
			requestMethod = "ACTION_REGISTER";
			// Actions like this one always parse into ErrorMsg, whatever the errcode, so callers
			// read the outcome from that object.
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_CHANGE_PASSWORD:
			requestMethod = "ACTION_CHANGE_PASSWORD";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_ROOTAREA:
			requestMethod = "ACTION_GET_ROOTAREA";
			result = parserJsonResult(in, RootAreaList.class);
			break;
		case HomeAPI.ACTION_GET_AREA:
			requestMethod = "ACTION_GET_AREA";
			result = parserJsonResult(in, RootAreaList.class);
			break;
		case HomeAPI.ACTION_SEND_CODE:
			requestMethod = "ACTION_SEND_CODE";
			result = parserJsonResult(in, Code.class);
			break;
		case HomeAPI.ACTION_GET_ALLDQ:
			requestMethod = "ACTION_GET_ALLDQ";
			result = parserJsonResult(in, AllShengShiRslt.class);
			break;
		case HomeAPI.ACTION_CHECKLOGIN:
			requestMethod = "ACTION_CHECKLOGIN";
			// Tests errorcode directly rather than isCls, and records the outcome in isJcdl: 0 for
			// success, 1 for error.
			if (errorcode == 0) {
				HomeAPI.isJcdl = 0;
				result = parserJsonResult(in, CheckLoginRslt.class);
			} else {
				HomeAPI.isJcdl = 1;
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_FINDPWD:
			requestMethod = "ACTION_FINDPWD";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_CHANGENAME:
			requestMethod = "ACTION_CHANGENAME";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_SHDZ:
			requestMethod = "ACTION_GET_SHDZ";
			// A successful but empty address list returns the string "kong" instead of a bean, so
			// callers must check the result's type.
			if (HomeAPI.isCls == 0) {
				if (HomeAPI.isMsgNull == 0) {
					result = "kong";
				} else {
					result = parserJsonResult(in, ShdzRslt.class);
				}
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_ADDSHDZ:
			requestMethod = "ACTION_GET_ADDSHDZ";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_DELETEDZ:
			requestMethod = "ACTION_GET_DELETEDZ";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_USERSP:
			requestMethod = "ACTION_GET_USERSP";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, YhspRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_SPTJINFO:
			requestMethod = "ACTION_GET_SPTJINFO";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_CPFL:
			requestMethod = "ACTION_GET_CPFL";
			// Uses isCPfl, which for this action was set to match isCls above.
			if (HomeAPI.isCPfl == 0) {
				result = parserJsonResult(in, CpxlieRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_CPLV:
			requestMethod = "ACTION_GET_CPLV";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, CplistRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_CPDETAIL:
			requestMethod = "ACTION_GET_CPDETAIL";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, CpDetailRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_DZMOREN:
			requestMethod = "ACTION_GET_DZMOREN";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_ADDTOGWC:
			requestMethod = "ACTION_GET_ADDTOGWC";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_GWCLV:
			requestMethod = "ACTION_GET_GWCLV";
			// Reads isClsgwc, because this action's error is not kept in isCls.
			if (HomeAPI.isClsgwc == 0) {
				Log.e("ass", "222");
				result = parserJsonResult(in, GwclistRslt.class);
			} else {
				Log.e("ass", "333");
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_GWCNUMJIA:
			requestMethod = "ACTION_GET_GWCNUMJIA";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_GWCNUMJIAN:
			requestMethod = "ACTION_GET_GWCNUMJIAN";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_GWCDELETE:
			requestMethod = "ACTION_GET_GWCDELETE";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_GWCONLYDELETE:
			requestMethod = "ACTION_GET_GWCONLYDELETE";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_XIADAN:
			requestMethod = "ACTION_GET_XIADAN";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_WODEDAN:
			requestMethod = "ACTION_GET_WODEDAN";
			// isWddd records three outcomes: 0 for an empty list with result "kong", 1 for a
			// parsed WdddRslt, and 2 for an error, where the raw msg string is returned.
			if (errorcode == 0) {
				if (msg.equals("[]")) {
					HomeAPI.isWddd = 0;
					result = "kong";
				} else {
					HomeAPI.isWddd = 1;
					result = parserJsonResult(in, WdddRslt.class);
				}
			} else {
				HomeAPI.isWddd = 2;
				result = msg;
			}
			break;
		case HomeAPI.ACTION_GET_XIAJIDAN:
			// Same scheme as ACTION_GET_WODEDAN, recorded in isXjdd and parsed into the same
			// WdddRslt class.
			requestMethod = "ACTION_GET_XIAJIDAN";
			if (errorcode == 0) {
				if (msg.equals("[]")) {
					HomeAPI.isXjdd = 0;
					result = "kong";
				} else {
					HomeAPI.isXjdd = 1;
					result = parserJsonResult(in, WdddRslt.class);
				}
			} else {
				HomeAPI.isXjdd = 2;
				result = msg;
			}
			break;
		case HomeAPI.ACTION_GET_DDXQ:
			requestMethod = "ACTION_GET_DDXQ";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, DdxqRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_DDFH:
			requestMethod = "ACTION_GET_DDFH";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_ZFB:
			requestMethod = "ACTION_GET_ZFB";
			if (HomeAPI.isCls == 0) {
				result = parserJsonResult(in, ZfbRslt.class);
			} else {
				result = parserJsonResult(in, ErrorMsg.class);
			}
			break;
		case HomeAPI.ACTION_GET_ZFBTK:
			requestMethod = "ACTION_GET_ZFBTK";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_QXDD:
			requestMethod = "ACTION_GET_QXDD";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_TYTK:
			requestMethod = "ACTION_GET_TYTK";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_ZHYE:
			requestMethod = "ACTION_GET_ZHYE";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_GET_SPSC:
			requestMethod = "ACTION_GET_SPSC";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_TXDZFB:
			requestMethod = "ACTION_TXDZFB";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		// Action ACTION_GET_YL always returns null.
		case HomeAPI.ACTION_GET_YL:
			requestMethod = "ACTION_GET_YL";
			break;
		case HomeAPI.ACTION_ZHYEZF:
			requestMethod = "ACTION_ZHYEZF";
			result = parserJsonResult(in, ErrorMsg.class);
			break;
		case HomeAPI.ACTION_ZHFLI:
			requestMethod = "ACTION_ZHFLI";
			// isZhFanli uses 2 for success and 3 for error; on error the msg string itself is
			// returned.
			if (errorcode == 0) {
				HomeAPI.isZhFanli = 2;
				result = parserJsonResult(in, TgfllvResult.class);
			} else {
				HomeAPI.isZhFanli = 3;
				result = msg;
			}
			break;
		case HomeAPI.ACTION_ONLYZHFLI:
			requestMethod = "ACTION_ONLYZHFLI";
			if (errorcode == 0) {
				// isZhFanliOnly records four outcomes: 0 for an empty list, 1 when msg is the
				// fixed success text (returned as is), 2 for a parsed FlxqResult, and 3 for an
				// error returning msg.
				if (msg.equals("[]")) {
					HomeAPI.isZhFanliOnly = 0;
					result = "kong";
				} else if (msg.equals("操作成功")) {
					HomeAPI.isZhFanliOnly = 1;
					result = "操作成功";
				} else {
					HomeAPI.isZhFanliOnly = 2;
					result = parserJsonResult(in, FlxqResult.class);
				}
			} else {
				HomeAPI.isZhFanliOnly = 3;
				result = msg;
			}
			break;
		case HomeAPI.ACTION_FLJE:
			requestMethod = "ACTION_FLJE";
			// isFli is 0 on success with a FliyeResult, and 1 on error with the msg string.
			if (errorcode == 0) {
				HomeAPI.isFli = 0;
				result = parserJsonResult(in, FliyeResult.class);
			} else {
				HomeAPI.isFli = 1;
				result = msg;
			}
			break;
		case HomeAPI.ACTION_SCAN:
			requestMethod = "ACTION_SCAN";
			// isZcsm is 1 on success with a ZcsmResult, and 2 on error with the msg string.
			if (errorcode == 0) {
				HomeAPI.isZcsm = 1;
				result = parserJsonResult(in, ZcsmResult.class);
			} else {
				HomeAPI.isZcsm = 2;
				result = msg;
			}
			break;
		default:
			break;
		}

		// The log line relies on each result's toString. Unmatched actions and ACTION_GET_YL reach
		// here with a null result.
		if (result != null) {
			Utils.D(requestMethod + "'s Response is : " + result.toString());
		} else {
			Utils.D(requestMethod + "'s Response is null");
		}
		return result;
	}

	/**
	 * Parses the whole body into cls with a fresh Gson. Any parse exception is logged and
	 * swallowed, so the caller receives null instead of an error.
	 */
	private static <T> T parserJsonResult(String in, Class<T> cls) {

		T result = null;
		if (in == null) {
			result = null;
		} else {
			try {
				Gson gson = new Gson();
				result = gson.fromJson(in, cls);
			} catch (Exception e) {
				Log.i("gson解析错误", String.valueOf(e.getMessage()));
			}

			Log.i("解析返回的类", String.valueOf(result));
		}
		return result;
	}

}
