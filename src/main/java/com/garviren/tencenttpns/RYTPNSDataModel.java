/*
 * Scans every AccountType constant in declaration order and returns the first one whose getValue()
 * equals the given number.
 */
package com.garviren.tencenttpns;

import com.tencent.android.tpush.XGPushManager;

/*
* 数据转换
*/

public class RYTPNSDataModel {
	// 数字转腾讯账号类型，未知的数字为UNKNOWN
	public XGPushManager.AccountType txAccountType(int type){
		for (XGPushManager.AccountType accountType : XGPushManager.AccountType.values()){
			if( accountType.getValue() == type ){
				return accountType;
			}
		}
		return XGPushManager.AccountType.UNKNOWN;
	}
}
