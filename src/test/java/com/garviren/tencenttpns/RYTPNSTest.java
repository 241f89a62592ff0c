/*
 * Drives the registered module through RYTPNSExample.call as the host would, against a Robolectric
 * application and the stubbed push SDK, and checks what each method answers. Plain calls answer
 * once through their own callback, while the results of push operations reach the callback kept by
 * setTPNSListener as events. The stubbed account, tag and attribute operations fail until
 * registerPush has stored a token. Several tests therefore run the same calls before and after
 * register, to see both outcomes.
 */
package com.garviren.tencenttpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.FcmIntentService;
import com.igexin.sdk.FcmPushIntentService;
import com.igexin.sdk.FcmPushService;
import com.igexin.sdk.OppoAppPushService;
import com.igexin.sdk.OppoPushService;
import com.igexin.sdk.PushService;
import com.tencent.android.tpush.XGPushManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RYTPNSTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private UniModule module;

	// 记录回调收到的每个答复
	static class Answers implements UniJSCallback {
		/**
		 * Answers are kept in arrival order, and both kinds of invoke land here, so tests can't
		 * tell a kept-alive answer apart.
		 */
		final List<JSONObject> list = new ArrayList<>();

		@Override
		public void invoke(Object data) {
			list.add((JSONObject) data);
		}

		@Override
		public void invokeAndKeepAlive(Object data) {
			list.add((JSONObject) data);
		}

		JSONObject last() {
			// This throws IndexOutOfBoundsException when nothing was answered, so callers rely on
			// at least one answer.
			return list.get(list.size() - 1);
		}
	}

	@Before
	public void setUp() throws Exception {
		// The listener lives in a static field that outlasts a test, so without this reset a
		// listener from an earlier test would still get events.
		RYTPNS.tpnsListenCallback = null;
		module = RYTPNSExample.load(app);
	}

	// 像宿主一样调用，options可用单引号
	private Answers call(String method, String options) throws Exception {
		Answers answers = new Answers();
		// fastjson's parser accepts the unquoted keys and single quotes used here; a method the
		// module lacks fails the test with its name as the message.
		assertTrue(method, RYTPNSExample.call(module, method, JSON.parseObject(options), answers));
		return answers;
	}

	private void register() throws Exception {
		// An accessId of 1 and a non-empty key pass the stub's check in registerPush, so this
		// stores a token.
		call("registerPush", "{accessId:1,accessKey:'key'}");
	}

	@Test
	public void initDisablesPushComponentsAndEndsPushServiceProcesses() throws Exception {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Two processes of this app are set up: the main one, and one ending in :pushservice with
		// pid 4242 so that its kill can be checked.
		shadowOf(am).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null),
				new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":pushservice", 4242, null)));
		assertTrue(call("init", "{}").last().getBooleanValue("status"));
		assertTrue(ShadowProcess.wasKilled(4242));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		for (Class<?> component : new Class<?>[]{PushService.class, OppoPushService.class, OppoAppPushService.class,
				FcmPushService.class, FcmIntentService.class, FcmPushIntentService.class}) {
			assertEquals(component.getName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component)));
		}
	}

	@Test
	public void registerPushSendsTokensToListenerAndTokenGetters() throws Exception {
		Answers listener = call("setTPNSListener", "{}");
		// The first answer is setTPNSListener's own status; events for the listener arrive after
		// it.
		assertTrue(listener.last().getBooleanValue("status"));
		// The xiaomi block matters because the stub's registerPush hands out a vendor token only
		// when another push is enabled and a vendor app id is stored, and this test expects a
		// deviceToken.
		assertTrue(call("registerPush", "{accessId:1,accessKey:'key',xiaomi:{appId:'mi',appKey:'mk'}}").last().getBooleanValue("status"));
		JSONObject event = listener.last();
		assertEquals("onRegister", event.getString("eventType"));
		assertNotNull(event.getString("tpnsToken"));
		assertNotNull(event.getString("deviceToken"));
		assertEquals(event.getString("tpnsToken"), call("getTPNSToken", "{}").last().getString("tpnsToken"));
		assertEquals(event.getString("deviceToken"), call("getDeviceToken", "{}").last().getString("deviceToken"));
	}

	@Test
	public void registerPushWithoutValidAccessIdFailsOnListener() throws Exception {
		Answers listener = call("setTPNSListener", "{}");
		// An accessId of 0 fails the stub's positive check, yet the call itself still answers
		// status true; the failure arrives only as an onRegister event with a nonzero code.
		assertTrue(call("registerPush", "{accessId:0,accessKey:'key'}").last().getBooleanValue("status"));
		assertEquals("onRegister", listener.last().getString("eventType"));
		assertTrue(listener.last().getIntValue("code") != 0);
		assertNotNull(listener.last().getString("msg"));
	}

	@Test
	public void missingRequiredParameterAnswers110() throws Exception {
		for (String method : new String[]{"registerPush", "upsertAccounts", "delAccounts", "clearAndAppendAccounts",
				"appendTags", "delTags", "clearAndAppendTags", "upsertAttributes", "delAttributes", "clearAndAppendAttributes"}) {
			// Giving only accessId leaves out each method's required key, such as accessKey for
			// registerPush or tags for appendTags.
			JSONObject answer = call(method, "{accessId:1}").last();
			assertEquals(method, 110, answer.getIntValue("code"));
			assertNotNull(method, answer.getString("msg"));
		}
	}

	@Test
	public void removeTPNSListenerDropsLaterEvents() throws Exception {
		Answers listener = call("setTPNSListener", "{}");
		assertTrue(call("removeTPNSListener", "{}").last().getBooleanValue("status"));
		register();
		call("appendTags", "{tags:['x']}");
		// One answer means only setTPNSListener's status arrived; neither the registration nor the
		// tag call reached the removed listener.
		assertEquals(1, listener.list.size());
	}

	@Test
	public void unregisterPushDropsTokens() throws Exception {
		register();
		assertTrue(call("unregisterPush", "{}").last().getBooleanValue("status"));
		// The stub's unregisterPush drops the stored token, so the getter gives null.
		assertNull(call("getTPNSToken", "{}").last().getString("tpnsToken"));
	}

	@Test
	public void accountsFailBeforeRegistrationAndSucceedAfter() throws Exception {
		call("init", "{}");
		// One options string carries both the account list and the keys, so it fits every account
		// method.
		String options = "{accounts:[{type:1,account:'a'}],accountsKeys:['a']}";
		for (String method : new String[]{"upsertAccounts", "delAccounts", "clearAndAppendAccounts"}) {
			Answers answers = call(method, options);
			assertEquals(method, 1, answers.list.size());
			// Before registration the stub has no token, so each call answers once, with a failure
			// code.
			assertTrue(method, answers.last().getIntValue("code") != 0);
			assertNotNull(method, answers.last().getString("msg"));
		}
		register();
		// clearAccounts is checked only after registration.
		for (String method : new String[]{"upsertAccounts", "delAccounts", "clearAccounts", "clearAndAppendAccounts"}) {
			Answers answers = call(method, options);
			assertEquals(method, 1, answers.list.size());
			assertTrue(method, answers.last().getBooleanValue("status"));
		}
		assertEquals(XGPushManager.AccountType.CUSTOM, new RYTPNSDataModel().txAccountType(1));
		// Since 99 matches no enum value, txAccountType falls back to UNKNOWN, whose value is 0.
		assertEquals(0, new RYTPNSDataModel().txAccountType(99).getValue());
	}

	// 每个事件都叫 on + 调用名，失败时带code和msg
	private void assertEventsFailBeforeRegistrationAndSucceedAfter(String options, String... methods) throws Exception {
		Answers listener = call("setTPNSListener", "{}");
		for (boolean registered : new boolean[]{false, true}) {
			if (registered) {
				register();
			}
			for (String method : methods) {
				// The direct answer is status true even when the operation fails; the outcome
				// comes as an event.
				assertTrue(method, call(method, options).last().getBooleanValue("status"));
				JSONObject event = listener.last();
				// For example, appendTags must yield the eventType onAppendTags.
				assertEquals(method, "on" + Character.toUpperCase(method.charAt(0)) + method.substring(1), event.getString("eventType"));
				assertEquals(method, !registered, event.containsKey("code") && event.containsKey("msg"));
			}
		}
	}

	@Test
	public void tagEventsReachListener() throws Exception {
		assertEventsFailBeforeRegistrationAndSucceedAfter("{tags:['x']}", "appendTags", "delTags", "clearTags", "clearAndAppendTags");
	}

	@Test
	public void attributeEventsReachListener() throws Exception {
		assertEventsFailBeforeRegistrationAndSucceedAfter("{attributes:{a:'1'},attributeKeys:['a']}",
				"upsertAttributes", "delAttributes", "clearAttributes", "clearAndAppendAttributes");
	}

	@Test
	public void enableDebugAnswersStatus() throws Exception {
		assertTrue(call("enableDebug", "{enable:false}").last().getBooleanValue("status"));
	}
}
