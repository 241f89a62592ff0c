/*
 * Reads the plugin class from package.json and builds it by reflection, giving it a UniSDKInstance
 * that holds the context. It then replays each entry of the calls file in order. A call is matched
 * by name to a public method marked UniJSMethod, and every answer is printed. RYTPNSTest reuses
 * load and call.
 */
package com.garviren.tencenttpns;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/*
* 示例宿主：像uni-app一样加载package.json里注册的模块，依次执行调用文件里的调用
* mvn -q test -Dtest=RYTPNSExample -Dcalls=example/calls.json
*/

@RunWith(RobolectricTestRunner.class)
public class RYTPNSExample {
	// 创建package.json里注册的模块
	static UniModule load(Context context) throws Exception {
		// The file is read relative to the working directory, and only the first plugin entry
		// counts; a missing key along the chain makes the next lookup throw.
		JSONObject plugin = JSON.parseObject(new String(Files.readAllBytes(Paths.get("package.json")), "UTF-8"))
				.getJSONObject("_dp_nativeplugin").getJSONObject("android").getJSONArray("plugins").getJSONObject(0);
		UniModule module = (UniModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
		// This must be set before any call, since the module reads its Context through this
		// instance.
		module.mWXSDKInstance = new UniSDKInstance(context);
		return module;
	}

	// 调用带@UniJSMethod的方法，没有则返回false
	static boolean call(UniModule module, String method, JSONObject options, UniJSCallback callback) throws Exception {
		// Only public methods are seen, and the first name match wins; the method must take
		// exactly an options object and a callback, or invoke throws.
		for (Method m : module.getClass().getMethods()) {
			if (m.getName().equals(method) && m.isAnnotationPresent(UniJSMethod.class)) {
				m.invoke(module, options, callback);
				return true;
			}
		}
		return false;
	}

	@Test
	public void run() throws Exception {
		UniModule module = load(RuntimeEnvironment.getApplication());
		JSONArray calls = JSON.parseArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), "UTF-8"));
		for (int i = 0; i < calls.size(); i++) {
			String method = calls.getJSONObject(i).getString("method");
			JSONObject options = calls.getJSONObject(i).getJSONObject("options");
			// An absent options entry becomes an empty object, so the module never gets null.
			boolean found = call(module, method, options == null ? new JSONObject() : options, new UniJSCallback() {
				@Override
				public void invoke(Object data) {
					System.out.println(method + ": " + JSON.toJSONString(data));
				}

				@Override
				public void invokeAndKeepAlive(Object data) {
					System.out.println(method + " (keepAlive): " + JSON.toJSONString(data));
				}
			});
			if (!found) {
				System.out.println(method + ": no such method");
			}
		}
	}
}
