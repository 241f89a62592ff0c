// Stand-in for the uni-app host API: the base class of a native module. The host sets mWXSDKInstance.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
	public UniSDKInstance mWXSDKInstance;
}
