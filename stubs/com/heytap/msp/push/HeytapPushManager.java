// Plain stand-in for the OPPO push SDK: there is no OPPO push service here to unregister from.
package com.heytap.msp.push;

public class HeytapPushManager {
	public static void unRegister() {
	}
}
