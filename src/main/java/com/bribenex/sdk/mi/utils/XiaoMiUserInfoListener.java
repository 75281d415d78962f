/*
 * Receives the session check's answer as one XiaoMiUserInfo.
 */
package com.bribenex.sdk.mi.utils;

public interface XiaoMiUserInfoListener {
	/** null when the session check gave no answer. */
	void onGetUserInfo(XiaoMiUserInfo userInfo);
}
