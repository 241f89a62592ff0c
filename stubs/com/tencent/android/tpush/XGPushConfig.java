// Stand-in for the TPNS SDK's settings, whose push cloud can't be had here: it keeps what is set
// and the tokens in the app's SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Each setter stores its value as a string under a fixed key, and the two getters read back tokens
 * that only the XGPushManager stub writes.
 */
public class XGPushConfig {
	static String get(Context context, String key) {
		return context.getSharedPreferences("tpns", Context.MODE_PRIVATE).getString(key, null);
	}

	// null removes the key
	static void set(Context context, String key, Object value) {
		context.getSharedPreferences("tpns", Context.MODE_PRIVATE).edit()
				.putString(key, value == null ? null : String.valueOf(value)).apply();
	}

	public static void enableDebug(Context context, boolean debug) {
		set(context, "debug", debug);
	}

	public static void setAccessId(Context context, long accessId) {
		set(context, "accessId", accessId);
	}

	public static void setAccessKey(Context context, String accessKey) {
		set(context, "accessKey", accessKey);
	}

	public static void setMiPushAppId(Context context, String appId) {
		set(context, "miAppId", appId);
	}

	public static void setMiPushAppKey(Context context, String appKey) {
		set(context, "miAppKey", appKey);
	}

	public static void setMzPushAppId(Context context, String appId) {
		set(context, "mzAppId", appId);
	}

	public static void setMzPushAppKey(Context context, String appKey) {
		set(context, "mzAppKey", appKey);
	}

	public static void setOppoPushAppId(Context context, String appId) {
		set(context, "oppoAppId", appId);
	}

	public static void setOppoPushAppKey(Context context, String appKey) {
		set(context, "oppoAppKey", appKey);
	}

	public static void enableOtherPush(Context context, boolean enable) {
		set(context, "otherPush", enable);
	}

	public static String getToken(Context context) {
		return get(context, "token");
	}

	public static String getOtherPushToken(Context context) {
		return get(context, "otherPushToken");
	}
}
