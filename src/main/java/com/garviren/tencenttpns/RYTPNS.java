/*
 * Bridges the Tencent push SDK (XGPushManager/XGPushConfig) to uni-app JavaScript as a module.
 * init switches off other bundled push services, and registerPush sets credentials and optional
 * vendor channels before registering. The account, tag and attribute methods turn the JS options
 * into sets, maps or AccountInfo lists for the SDK. Replies take two paths: a method's own
 * callback gets an immediate {status:true} or a {code,msg} error, while SDK results for
 * registration, tags and attributes go to the static tpnsListenCallback with an eventType field.
 * Account methods instead answer on their own callback once the SDK responds. Call init before the
 * account methods, since only init creates dataModel, and call setTPNSListener before registerPush
 * so the onRegister tokens are delivered.
 */
package com.garviren.tencenttpns;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.heytap.msp.push.HeytapPushManager;
import com.igexin.sdk.FcmIntentService;
import com.igexin.sdk.FcmPushIntentService;
import com.igexin.sdk.FcmPushService;
import com.igexin.sdk.OppoAppPushService;
import com.igexin.sdk.OppoPushService;
import com.igexin.sdk.PushService;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
* 腾讯信鸽Class
*/

public class RYTPNS extends UniModule {
	/**
	 * Created only in init; converts the integer "type" of each JS account entry into an SDK
	 * AccountType.
	 */
	private RYTPNSDataModel dataModel;
	/**
	 * Static, so all module instances share one listener and each setTPNSListener call replaces
	 * the previous one; while it is null every SDK event handler below returns without reporting.
	 */
	public static UniJSCallback tpnsListenCallback;
	// 初始化
	@UniJSMethod(uiThread = true)
	 public void init(JSONObject options, UniJSCallback callback){
		// A fresh model is built on every init call, replacing any earlier one.
		dataModel = new RYTPNSDataModel();
		 
		// 注销OPPO推送
		HeytapPushManager.unRegister();
		 
		// 禁用第三方推送SDK相关的Service和Broadcast
		ComponentName pushServiceComponent = new ComponentName(mWXSDKInstance.getContext(), PushService.class);
		// DONT_KILL_APP keeps the app process running when the component state changes; each
		// disabled component stays disabled until re-enabled.
		PackageManager pm = mWXSDKInstance.getContext().getPackageManager();
		pm.setComponentEnabledSetting(pushServiceComponent,
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		
		// oppo
		pm.setComponentEnabledSetting(new ComponentName(mWXSDKInstance.getContext(), OppoPushService.class),
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		
		// oppo补充
		pm.setComponentEnabledSetting(new ComponentName(mWXSDKInstance.getContext(), OppoAppPushService.class),
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		// 禁用Google推送服务
		pm.setComponentEnabledSetting(new ComponentName(mWXSDKInstance.getContext(), FcmPushService.class),
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		pm.setComponentEnabledSetting(new ComponentName(mWXSDKInstance.getContext(), FcmIntentService.class),
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		pm.setComponentEnabledSetting(new ComponentName(mWXSDKInstance.getContext(), FcmPushIntentService.class),
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		// 结束名称以pushservice结尾的进程
		ActivityManager am = (ActivityManager) mWXSDKInstance.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// The loop walks whatever process list ActivityManager returns for this caller.
		List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo ai:plist){
			String name = ai.processName;
			// Suffix match, so a process named "com.example:pushservice" is killed while
			// "pushservice.helper" is not.
			if( name.endsWith("pushservice") ){
				Process.killProcess(ai.pid);
			}
		}

		// The reply comes after all disabling and killing has been attempted, with no per-step
		// result.
		callbackSucc(callback);
	 }
	// 监听TPNS
	@UniJSMethod(uiThread = true)
	 public void setTPNSListener(JSONObject options, UniJSCallback callback){
		// The callback is stored before it is invoked so that later SDK events reuse the same JS
		// function.
		tpnsListenCallback = callback;
		 JSONObject result = new JSONObject();
		 result.put("status",true);
		 // invokeAndKeepAlive, unlike invoke, leaves the callback usable for the later onRegister,
		 // tag and attribute events.
		 tpnsListenCallback.invokeAndKeepAlive(result);
	 }

	// 删除TPNS监听
	@UniJSMethod(uiThread = true)
	public void removeTPNSListener(JSONObject options, UniJSCallback callback){
		// Clearing the listener only silences later events; SDK operations already started still
		// run.
		if(tpnsListenCallback != null){
			tpnsListenCallback = null;
		}
		 // The method always replies success, even when no listener was set.
		 callbackSucc(callback);
	 }

	 // 注册通知
	@UniJSMethod(uiThread = true)
	public void registerPush(JSONObject options, UniJSCallback callback){

		// Only the presence of both keys is checked, not their values; a missing key is reported
		// with code 110 via callbackParam.
		if( !options.containsKey("accessId") || !options.containsKey("accessKey") ){
			callbackParam(callback,"accessId和accessKey参数为必填");
			return;
		}
		// getIntValue yields 0 when the value is null, so {"accessId": null} passes the check and
		// registers with id 0.
		int AccessID = options.getIntValue("accessId");
		String AccessKey = options.getString("accessKey");
		// Debug logging is switched on at each registration; enableDebug can turn it off again
		// later.
		XGPushConfig.enableDebug(mWXSDKInstance.getContext(), true);
		 // 设置应用信息
		XGPushConfig.setAccessId(mWXSDKInstance.getContext(), AccessID);
		XGPushConfig.setAccessKey(mWXSDKInstance.getContext(),AccessKey);
		// Each vendor block is optional and reads the string fields appId and appKey from its
		// nested object.
		if( options.containsKey("xiaomi") ){
			JSONObject xiaomi = options.getJSONObject("xiaomi");
			String appId = xiaomi.getString("appId");
			String appKey = xiaomi.getString("appKey");
			XGPushConfig.setMiPushAppId(mWXSDKInstance.getContext(), appId);
			XGPushConfig.setMiPushAppKey(mWXSDKInstance.getContext(), appKey);
		}
		if( options.containsKey("meizu") ){
			JSONObject meizu = options.getJSONObject("meizu");
			String mzAppId = meizu.getString("appId");
			String mzAppKey = meizu.getString("appKey");
			XGPushConfig.setMzPushAppId(mWXSDKInstance.getContext(), mzAppId);
			XGPushConfig.setMzPushAppKey(mWXSDKInstance.getContext(), mzAppKey);
		}
		// The OPPO block reads appKey and appSecret instead of appId and appKey.
		if( options.containsKey("oppo") ){
			JSONObject oppo = options.getJSONObject("oppo");
			String oppoAppKey = oppo.getString("appKey");
			String oppoSecret = oppo.getString("appSecret");
			XGPushConfig.setOppoPushAppId(mWXSDKInstance.getContext(), oppoAppKey);
			XGPushConfig.setOppoPushAppKey(mWXSDKInstance.getContext(), oppoSecret);
		}
		// Enabling vendor channels lets the SDK obtain the vendor token that onSuccess reports as
		// deviceToken.
		XGPushConfig.enableOtherPush(mWXSDKInstance.getContext(), true);
		// Registration is asynchronous: its outcome arrives only through tpnsListenCallback, while
		// the method's own callback is answered straight away.
		XGPushManager.registerPush(mWXSDKInstance.getContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				// Both tokens are read from XGPushConfig after success rather than taken from the
				// callback's data argument.
				String deviceToken = XGPushConfig.getOtherPushToken(mWXSDKInstance.getContext());
				String tpnsToken = XGPushConfig.getToken(mWXSDKInstance.getContext());
				JSONObject result = new JSONObject();
				result.put("eventType","onRegister");
				result.put("deviceToken",deviceToken);
				result.put("tpnsToken",tpnsToken);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object data, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onRegister");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// This reply means only that registration was requested, not that it succeeded.
		callbackSucc(callback);
	 }

	 // 注销注册通知
	 @UniJSMethod(uiThread = false)
	 public void unregisterPush(JSONObject options, UniJSCallback callback){
		 // The reply is sent right after the unregister call, with no SDK result.
		 XGPushManager.unregisterPush(mWXSDKInstance.getContext());
		 callbackSucc(callback);
	 }

	// 添加别名
	 @UniJSMethod(uiThread = false)
	 public void upsertAccounts(JSONObject options, UniJSCallback callback){
		// 必须要有 accounts
		 if( !options.containsKey("accounts") ){
			 callbackParam(callback,"accounts参数为必填");
			 return;
		 }
		 // 腾讯的 Account 数组参数
		 List<XGPushManager.AccountInfo> accountInfos = new ArrayList<>();
		 // Each element must be an object {type, account}; type is an integer that dataModel maps
		 // to an AccountType.
		 JSONArray array = options.getJSONArray("accounts");
		 for (int i = 0; i <array.size(); i ++){
			 JSONObject element = array.getJSONObject(i);
			 int type = element.getIntValue("type");
			 XGPushManager.AccountType tpnsAccountType = dataModel.txAccountType(type);
			 String account = element.getString("account");
			 // The SDK takes the AccountType's numeric getValue(), not the enum itself.
			 XGPushManager.AccountInfo accountInfo = new XGPushManager.AccountInfo(tpnsAccountType.getValue(),account);
			accountInfos.add(accountInfo);
		 }
		 // Unlike the tag and attribute methods, the JS callback is answered only here, once, with
		 // {status:true} or the SDK's {code,msg}.
		 XGPushManager.upsertAccounts(mWXSDKInstance.getContext(), accountInfos, new XGIOperateCallback(){
			 @Override
			 public void onSuccess(Object o, int i) {
			 	// 上传成功通知
				 callbackSucc(callback);
			 }

			 @Override
			 public void onFail(Object o, int i, String s) {
			 	// 上传失败通知
				 callbackFail(callback,i,s);
			 }
		 });

	 }
	// 删除别名
	@UniJSMethod(uiThread = false)
	public void delAccounts(JSONObject options, UniJSCallback callback){
		// 必须要有 accountsKeys
		if( !options.containsKey("accountsKeys") ){
			callbackParam(callback,"accountsKeys参数为必填");
			return;
		}
		JSONArray array = options.getJSONArray("accountsKeys");
		// The array is serialised to JSON text and parsed back as a Set, so duplicate keys
		// collapse, e.g. ["a","a","b"] becomes {a,b}.
		Set accountSet = JSON.parseObject(array.toJSONString(),Set.class);
		XGPushManager.delAccounts(mWXSDKInstance.getContext(), accountSet, new  XGIOperateCallback(){
			@Override
			public void onSuccess(Object o, int i) {
				// 删除成功通知
				callbackSucc(callback);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				// 删除失败通知
				callbackFail(callback,i,s);
			}
		});
	}
	// 清除别名
	@UniJSMethod(uiThread = false)
	public void clearAccounts(JSONObject options, UniJSCallback callback){
		// No SDK callback is passed, so success is reported right after the call.
		XGPushManager.clearAccounts(mWXSDKInstance.getContext());
		callbackSucc(callback);
	}
	// 清除的所有别名同时增加新的别名
	@UniJSMethod(uiThread = false)
	public void clearAndAppendAccounts(JSONObject options, UniJSCallback callback){
		// 必须要有 accounts
		if( !options.containsKey("accounts") ){
			callbackParam(callback,"accounts参数为必填");
			return;
		}
		// 腾讯的 Account 数组参数
		List<XGPushManager.AccountInfo> accountInfos = new ArrayList<>();
		// Entries are parsed exactly as in upsertAccounts.
		JSONArray array = options.getJSONArray("accounts");
		for (int i = 0; i < array.size(); i ++){
			JSONObject element = array.getJSONObject(i);
			int type = element.getIntValue("type");
			XGPushManager.AccountType tpnsAccountType = dataModel.txAccountType(type);
			String account = element.getString("account");
			XGPushManager.AccountInfo accountInfo = new XGPushManager.AccountInfo(tpnsAccountType.getValue(),account);
			accountInfos.add(accountInfo);
		}
		// The two steps are chained: the upsert starts only after the clear succeeds, so a failed
		// clear skips the upsert and only the first failure reaches JS.
		XGPushManager.clearAccounts(mWXSDKInstance.getContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				XGPushManager.upsertAccounts(mWXSDKInstance.getContext(), accountInfos, new XGIOperateCallback() {
					@Override
					public void onSuccess(Object o, int i) {
						// 上传成功通知
						callbackSucc(callback);
					}
					@Override
					public void onFail(Object o, int i, String s) {
						// 上传失败通知
						callbackFail(callback,i,s);
					}
				});
            }

			@Override
			public void onFail(Object o, int i, String s) {
				// 清除失败通知
				callbackFail(callback,i,s);
            }
		});
	}
	// 添加标签
	@UniJSMethod(uiThread = false)
	public void appendTags(JSONObject options, UniJSCallback callback){
		// 必须要有 tags
		if( !options.containsKey("tags") ){
			callbackParam(callback,"tags参数为必填");
			return;
		}
		JSONArray tags = options.getJSONArray("tags");
		// Round-tripping through JSON text into a Set removes duplicate tags before they are sent.
		Set<String> tagSet = JSON.parseObject(tags.toJSONString(),Set.class);
		// operateName defaults to the empty string when JS omits it; the same default is used by
		// every tag and attribute method.
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		XGPushManager.appendTags(mWXSDKInstance.getContext(), operateName, tagSet, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onAppendTags");
				// The event echoes the original JSON array, duplicates included, not the
				// deduplicated set.
				result.put("tagList",tags);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onAppendTags");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// Sent before the SDK answers, so {status:true} here says nothing about the outcome; that
		// arrives as onAppendTags.
		callbackSucc(callback);
	}
	// 删除标签
	@UniJSMethod(uiThread = false)
	public void delTags(JSONObject options, UniJSCallback callback){
		// 必须要有 tags
		if( !options.containsKey("tags") ){
			callbackParam(callback,"tags参数为必填");
			return;
		}
		JSONArray tags = options.getJSONArray("tags");
		// Same deduplication as appendTags.
		Set<String> tagSet = JSON.parseObject(tags.toJSONString(),Set.class);
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		XGPushManager.delTags(mWXSDKInstance.getContext(), operateName, tagSet, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onDelTags");
				// The original tags array is echoed back, as in appendTags.
				result.put("tagList",tags);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onDelTags");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// Immediate reply; the real result is the onDelTags event.
		callbackSucc(callback);
	}
	// 清除标签
	@UniJSMethod(uiThread = false)
	public void clearTags(JSONObject options, UniJSCallback callback){
		XGPushManager.clearTags(mWXSDKInstance.getContext(),"dfsa");
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		// No tag list is sent; the success event carries only the eventType.
		XGPushManager.clearTags(mWXSDKInstance.getContext(), operateName, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearTags");
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearTags");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// Immediate reply; the real result is the onClearTags event.
		callbackSucc(callback);
	}
	// 清除的所有标签同时增加新的标签
	@UniJSMethod(uiThread = false)
	public void clearAndAppendTags(JSONObject options, UniJSCallback callback){
		// 必须要有 tags
		if( !options.containsKey("tags") ){
			callbackParam(callback,"tags参数为必填");
			return;
		}
		JSONArray tags = options.getJSONArray("tags");
		Set<String> tagSet = JSON.parseObject(tags.toJSONString(),Set.class);
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		// One SDK call both clears and appends, unlike clearAndAppendAccounts, which chains two
		// calls.
		XGPushManager.clearAndAppendTags(mWXSDKInstance.getContext(), operateName, tagSet, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAndAppendTags");
				result.put("tagList",tags);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAndAppendTags");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// Immediate reply; the real result is the onClearAndAppendTags event.
		callbackSucc(callback);
	}
	// 添加属性
	@UniJSMethod(uiThread = false)
	public void upsertAttributes(JSONObject options, UniJSCallback callback){
		// 必须要有 attributes
		if( !options.containsKey("attributes") ){
			// The error message is just the key name, sent with code 110.
			callbackParam(callback,"attributes");
			return;
		}
		JSONObject attributes = options.getJSONObject("attributes");
		// The attributes object is converted into a raw Map holding whatever values the JSON
		// contained.
		Map<String, String> attributeMap = JSONObject.toJavaObject(attributes, Map.class);
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		XGPushManager.upsertAttributes(mWXSDKInstance.getContext(), operateName, attributeMap, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onUpsertAttributes");
				// The original attributes object is echoed, not the converted map.
				result.put("attributeList",attributes);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onUpsertAttributes");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});
		// Immediate reply; the real result is the onUpsertAttributes event.
		callbackSucc(callback);
	}
	// 删除属性
	@UniJSMethod(uiThread = false)
	public void delAttributes(JSONObject options, UniJSCallback callback){
		// 必须要有 attributeKeys
		if( !options.containsKey("attributeKeys") ){
			callbackParam(callback,"attributeKeys参数为必填");
			return;
		}
		JSONArray attributeKeys = options.getJSONArray("attributeKeys");
		// Each element is read with getString and added to a HashSet, so repeated keys collapse,
		// e.g. ["age","age"] becomes one key.
		Set<String> attributeSet = new HashSet<>();
		for(int i = 0; i < attributeKeys.size(); i++) {
			attributeSet.add(attributeKeys.getString(i));
		}
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		XGPushManager.delAttributes(mWXSDKInstance.getContext(), operateName, attributeSet, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onDelAttributes");
				// The original array is echoed, duplicates included.
				result.put("attributeKeyList",attributeKeys);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onDelAttributes");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});

		// Immediate reply; the real result is the onDelAttributes event.
		callbackSucc(callback);
	}
	// 清除全部属性
	@UniJSMethod(uiThread = false)
	public void clearAttributes(JSONObject options, UniJSCallback callback){
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		// Only operateName is read from options; no keys are needed to clear.
		XGPushManager.clearAttributes(mWXSDKInstance.getContext(), operateName, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAttributes");
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAttributes");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});

		// Immediate reply; the real result is the onClearAttributes event.
		callbackSucc(callback);
	}
	// 清除所有属性同时增加新的属性
	@UniJSMethod(uiThread = false)
	public void clearAndAppendAttributes(JSONObject options, UniJSCallback callback){
		// 必须要有 attributes
		if( !options.containsKey("attributes") ){
			callbackParam(callback,"attributes");
			return;
		}
		JSONObject attributes = options.getJSONObject("attributes");
		// Converted the same way as in upsertAttributes.
		Map<String, String> attributeMap = JSONObject.toJavaObject(attributes, Map.class);
		String operateName = "";
		if( options.containsKey("operateName") ){
			operateName = options.getString("operateName");
		}
		XGPushManager.clearAndAppendAttributes(mWXSDKInstance.getContext(), operateName, attributeMap, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
			if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAndAppendAttributes");
				result.put("attributeList",attributes);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}

			@Override
			public void onFail(Object o, int i, String s) {
			if( tpnsListenCallback == null ){
					return;
				}
				JSONObject result = new JSONObject();
				result.put("eventType","onClearAndAppendAttributes");
				result.put("code",i);
				result.put("msg",s);
				tpnsListenCallback.invokeAndKeepAlive(result);
			}
		});

		// Immediate reply; the real result is the onClearAndAppendAttributes event.
		callbackSucc(callback);
	}

	// 获取信鸽token
	@UniJSMethod(uiThread = false)
	public void getTPNSToken(JSONObject options, UniJSCallback callback){
		// Read synchronously from XGPushConfig, so it returns whatever the SDK has stored at call
		// time; the onRegister event is the point at which registration has completed.
		String token = XGPushConfig.getToken(mWXSDKInstance.getContext());
		JSONObject result = new JSONObject();
		result.put("status",true);
		result.put("tpnsToken",token);
		callback.invoke(result);
	 }
	// 获取设备token
	@UniJSMethod(uiThread = false)
	public void getDeviceToken(JSONObject options, UniJSCallback callback){
		// The vendor-channel token, read the same way and reported under deviceToken as in
		// onRegister.
		String deviceToken = XGPushConfig.getOtherPushToken(mWXSDKInstance.getContext());
					JSONObject result = new JSONObject();
		result.put("status",true);
		result.put("deviceToken",deviceToken);
		callback.invoke(result);
	}
	// 是否启用调试
	@UniJSMethod(uiThread = false)
	public void enableDebug(JSONObject options, UniJSCallback callback){
		// getBooleanValue yields false when "enable" is absent, so calling with empty options
		// turns debug logging off.
		boolean enable = options.getBooleanValue("enable");
		XGPushConfig.enableDebug(mWXSDKInstance.getContext(),enable);
		callbackSucc(callback);
	 }
	 
	 // 参数错误回调
	 private void callbackParam(UniJSCallback callback,int code,String msg) {
		 // Parameter errors carry {code,msg} and no status key, so JS can tell them from success
		 // replies by the presence of code.
		 JSONObject data = new JSONObject();
		 data.put("code", code);
		 data.put("msg", msg);
		 
		 // 回调数据
		 callback.invoke(data);
	 }
	 private void callbackParam(UniJSCallback callback,String msg) {
		 // Parameter errors default to code 110.
		 callbackParam(callback, 110, msg);
	 }

	// 操作成功
	private void callbackSucc(UniJSCallback callback,Boolean status,Boolean keepAlive) {
		// Success payload is {status}; keepAlive chooses between a reusable callback and a
		// one-shot invoke.
		JSONObject data = new JSONObject();
		data.put("status",status);
		if( keepAlive ){
			callback.invokeAndKeepAlive(data);
		}else {
			callback.invoke(data);
		}
	 }
	 private void callbackSucc(UniJSCallback callback,Boolean status) {
		callbackSucc(callback,status,false);
	 }
 	private void callbackSucc(UniJSCallback callback) {
		 // The form every public method uses: status true, callback released after one call.
		 callbackSucc(callback,true,false);
	 }
	 // 操作失败
	 private void callbackFail(UniJSCallback callback,int code,String msg) {
		 // Same {code,msg} shape as parameter errors, but with the SDK's own error code and
		 // message.
		 JSONObject data = new JSONObject();
		 data.put("code", code);
		 data.put("msg", msg);
		 // 回调数据
		 callback.invoke(data);
	 }
	 private void callbackFail(UniJSCallback callback, String msg) {
		 // Default failure code 911 when no SDK code is available.
		 callbackFail(callback, 911, msg);
	 }
}
