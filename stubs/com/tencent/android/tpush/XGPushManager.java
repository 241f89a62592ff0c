// Stand-in for the TPNS SDK's push manager, whose push cloud can't be had here. Registration checks
// the stored access id and key and makes the tokens; account, tag and attribute operations fail
// until a token is stored. Callbacks are called synchronously.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * State is shared with XGPushConfig only through preference keys: registerPush reads accessId and
 * accessKey and writes token and otherPushToken, and operate checks token, so registration must
 * come first.
 */
public class XGPushManager {
	public enum AccountType {
		UNKNOWN(0), CUSTOM(1);

		private final int value;

		AccountType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static class AccountInfo {
		public final int accountType;
		public final String account;

		public AccountInfo(int accountType, String account) {
			this.accountType = accountType;
			this.account = account;
		}
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String accessId = XGPushConfig.get(context, "accessId");
		String accessKey = XGPushConfig.get(context, "accessKey");
		if (accessId == null || Long.parseLong(accessId) <= 0 || accessKey == null || accessKey.isEmpty()) {
			callback.onFail(null, -1, "accessId must be positive and accessKey not empty");
			return;
		}
		String token = UUID.randomUUID().toString();
		XGPushConfig.set(context, "token", token);
		boolean vendor = "true".equals(XGPushConfig.get(context, "otherPush"))
				&& (XGPushConfig.get(context, "miAppId") != null || XGPushConfig.get(context, "mzAppId") != null
						|| XGPushConfig.get(context, "oppoAppId") != null);
		XGPushConfig.set(context, "otherPushToken", vendor ? UUID.randomUUID().toString() : null);
		callback.onSuccess(token, 0);
	}

	public static void unregisterPush(Context context) {
		XGPushConfig.set(context, "token", null);
		XGPushConfig.set(context, "otherPushToken", null);
	}

	// Every account, tag and attribute operation needs a registered device.
	private static void operate(Context context, Object data, XGIOperateCallback callback) {
		if (XGPushConfig.getToken(context) == null) {
			callback.onFail(data, -2, "not registered");
		} else {
			callback.onSuccess(data, 0);
		}
	}

	public static void upsertAccounts(Context context, List<AccountInfo> accounts, XGIOperateCallback callback) {
		operate(context, accounts, callback);
	}

	public static void delAccounts(Context context, Set<String> accounts, XGIOperateCallback callback) {
		operate(context, accounts, callback);
	}

	/**
	 * Without a callback, clearAccounts does nothing in this stub, while the TPNS SDK clears the
	 * bound accounts.
	 */
	public static void clearAccounts(Context context) {
	}

	public static void clearAccounts(Context context, XGIOperateCallback callback) {
		operate(context, null, callback);
	}

	public static void appendTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
		operate(context, tags, callback);
	}

	public static void delTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
		operate(context, tags, callback);
	}

	public static void clearTags(Context context, String operateName) {
	}

	public static void clearTags(Context context, String operateName, XGIOperateCallback callback) {
		operate(context, null, callback);
	}

	public static void clearAndAppendTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
		operate(context, tags, callback);
	}

	public static void upsertAttributes(Context context, String operateName, Map<String, String> attributes, XGIOperateCallback callback) {
		operate(context, attributes, callback);
	}

	public static void delAttributes(Context context, String operateName, Set<String> keys, XGIOperateCallback callback) {
		operate(context, keys, callback);
	}

	public static void clearAttributes(Context context, String operateName, XGIOperateCallback callback) {
		operate(context, null, callback);
	}

	public static void clearAndAppendAttributes(Context context, String operateName, Map<String, String> attributes, XGIOperateCallback callback) {
		operate(context, attributes, callback);
	}
}
