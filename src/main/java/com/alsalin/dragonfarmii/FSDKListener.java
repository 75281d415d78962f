/*
 * Receives SDK callbacks and turns them into Cocos2d-x events for the script side, while also
 * forwarding the raw data to HQMsgManager. Login passes through HQMsgManager.getToken, with this
 * listener handed in, and onLoginCallBack sends EV_HQ_LOGIN. Pay results become EV_HQ_PAY, and an
 * init result of 1000 sets DragonFarm.sdkInited and reruns checkInit. The static context set by
 * init backs the anti-addiction dialog and the activity finish on exit, so init must run before
 * those callbacks.
 */
package com.alsalin.dragonfarmii;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.bribenex.sdk.ISDKListener;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.utils.HQMsgManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxNotificationCenter;

public class FSDKListener implements ISDKListener {
	private final static String TAG = "FSDKListener";
	private static Activity context;

	public void init(Activity context) {
		FSDKListener.context = context;
	}

	@Override
	public void onLoginResult(LoginResult loginResult) {
		Log.i("FSDKListener", "onLoginResult");
		if (loginResult != null) {
			// 返回用户数据 用于登录合作商自己的游戏
			Log.i(TAG, loginResult.toString());
			HQMsgManager.getInstance().getToken(loginResult, loginResult.getSid(), this);
		}
	}

	/**
	 * Builds the EV_HQ_LOGIN payload by concatenation, e.g.
	 * {"openid":"abc","channel":"1001","expansion":"","token":"t"}. The sid is sent under the name
	 * openid.
	 */
	public void onLoginCallBack(LoginResult loginResult, String token) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("sid", loginResult.getSid());
		m.put("channel", loginResult.getChannel());
		m.put("expansion", loginResult.getExpansion());
		m.put("accessToken", token);
		m.put("gameID", SDK.getInstance().getGameID());

		Log.i("FSDKListener", "onLoginCallBack");
		Log.i("FSDKListener", "getSid=" + loginResult.getSid());
		Log.i("FSDKListener", "getChannel=" + loginResult.getChannel());
		Log.i("FSDKListener", "getExpansion=" + loginResult.getExpansion());
		Log.i("FSDKListener", "getGameID=" + SDK.getInstance().getGameID());

		String data = "{\"openid\":\"" + loginResult.getSid() + "\"," +
				"\"channel\":\"" + loginResult.getChannel() + "\"," +
				"\"expansion\":\"" + loginResult.getExpansion() + "\"," +
				"\"token\":\"" + token + "\"}";

		Cocos2dxNotificationCenter.sendMsg(DragonFarm.EV_HQ_LOGIN, data);
		HQMsgManager.getInstance().loginData(m);
	}

	@Override
	public void payDatas(Map<String, String> datas) {
		HQMsgManager.getInstance().payDatas(datas);
	}

	@Override
	public void initCallBack(int code, String msg) {
	}

	@Override
	public void payCallBack(int status, String msg, String data) {
		Log.i("FSDKListener", "payCallBack");
		Log.i("FSDKListener", "code=" + status + ";msg=" + msg);
		// Example payload: status 0 with msg ok gives {"status":"0","msg":"ok"}. The data argument
		// goes only to HQMsgManager.
		String dataToLua = "{\"status\":\"" + status + "\"," +
				"\"msg\":\"" + msg + "\"" +
				"}";
		Cocos2dxNotificationCenter.sendMsg(DragonFarm.EV_HQ_PAY, dataToLua);

		Map<String, String> m = new HashMap<String, String>();
		m.put("status", String.valueOf(status));
		m.put("msg", msg);
		m.put("data", data);
		HQMsgManager.getInstance().payCallBack(m);
	}


	@Override
	public void logoutCallBack(int status, String msg) {
		// Every logout result, whatever its status, sends APP_RESTART to the script side.
		Cocos2dxNotificationCenter.send("APP_RESTART");
	}

	@Override
	public void antiAddictionCallBack(int status, String msg) {
		Log.d(TAG, "antiAddiction;status=" + status + ";msg=" + msg);
		Dialog dialog = new Dialog(context);
		dialog.setTitle("Status=" + status + ";Message=" + msg);
		TextView v = new TextView(dialog.getContext());
		dialog.setContentView(v);
		dialog.show();
	}

	@Override
	public void exitGameCallBack(int status, String msg) {
		Log.d(TAG, "exitGeme;status=" + status + ";msg=" + msg);
		// status 为1时结束游戏
		if (1 == status) {
			context.finish();
			DragonFarm.exit();
		}
	}

	@Override
	public void onResult(int code, String msg) {
		// code == 1000 初始化完成
		if (code == 1000) {
			Log.d(TAG, "init success");
			DragonFarm.sdkInited = true;
			DragonFarm.checkInit();
		}
		Log.d(TAG, "code=" + code + ";msg=" + msg);
		Map<String, String> m = new HashMap<String, String>();
		m.put("code", String.valueOf(code));
		m.put("msg", msg);
		// Every result code, not only 1000, is forwarded to HQMsgManager.
		HQMsgManager.getInstance().onDatas(code, m);
	}
}
