/*
 * SDK calls these methods directly, without switching threads. payDatas receives the step records
 * that SDK builds with the keys step, channel and gameID.
 */
package com.bribenex.sdk;

import java.util.Map;

/** The game's side of the SDK: every result comes back here. */
public interface ISDKListener {
	void onResult(int code, String msg);

	void onLoginResult(LoginResult loginResult);

	void payDatas(Map<String, String> datas);

	void initCallBack(int code, String msg);

	void payCallBack(int status, String msg, String data);

	void logoutCallBack(int status, String msg);

	void antiAddictionCallBack(int status, String msg);

	void exitGameCallBack(int status, String msg);
}
