/*
 * Keeps one shared SDK that sits between the game, the channel plugin and the app's config.
 * SDKApplication must call setApplication before anything reads the config, because getSDKParams
 * loads it lazily through that context. The game must set its listener before init, since init
 * reports code 1000 at once and every result method calls the listener without a null check.
 * Lifecycle calls are dropped until a channel registers its ActivityCallbackAdapter.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.mi.MIUser;
import com.bribenex.sdk.utils.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The common SDK layer: reads the channel's config from assets, starts the channel's user plugin
 * and hands every result on to the game's ISDKListener and every lifecycle call to the channel's
 * activity callback.
 */
public class SDK {
	private static final String CONFIG_FILE = "developer_config.properties";
	private static SDK instance;

	private Context application;
	private SDKConfigData sdkParams;
	private Activity context;
	private ISDKListener listener;
	private ActivityCallbackAdapter activityCallback;

	public static SDK getInstance() {
		if (instance == null) {
			instance = new SDK();
		}
		return instance;
	}

	/** Called by the application proxy before the channel's application hooks run. */
	public void setApplication(Context application) {
		this.application = application;
	}

	/**
	 * Loads once and caches the result. A missing asset makes SDKConfigData.load throw
	 * IllegalStateException on every call, since nothing is cached then.
	 */
	public SDKConfigData getSDKParams() {
		if (sdkParams == null) {
			sdkParams = SDKConfigData.load(application, CONFIG_FILE);
		}
		return sdkParams;
	}

	public String getGameID() {
		return getSDKParams().getString("gameID");
	}

	public String getGameKey() {
		return getSDKParams().getString("gameKey");
	}

	public String getCurrChannel() {
		return getSDKParams().getString("channel");
	}

	public String getChannelName() {
		return ChannelUtils.getInstance().getChannel(getCurrChannel());
	}

	public Activity getContext() {
		return context;
	}

	public void setSDKListener(ISDKListener listener) {
		this.listener = listener;
	}

	/** Starts the channel's user plugin, whose constructor initializes the channel. */
	public void init(Activity context) {
		// The activity is stored before the plugin is built, so getContext already returns it
		// while the MIUser constructor runs.
		this.context = context;
		FUser.getInstance().init(new MIUser(context));
		// Sent only after the plugin constructor returns; if the constructor throws, code 1000 is
		// never reported.
		onResult(1000, "init success");
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	public void onLoginResult(LoginResult result) {
		listener.onLoginResult(result);
	}

	public void onLogoutCallBack(int status, String msg) {
		listener.logoutCallBack(status, msg);
	}

	public void onExitGameCallBack(int status, String msg) {
		listener.exitGameCallBack(status, msg);
	}

	public void payCallBack(int status, String msg, String data) {
		listener.payCallBack(status, msg, data);
	}

	public void antiAddictionCallBack(int status, String msg) {
		listener.antiAddictionCallBack(status, msg);
	}

	public void datasInit() {
		sendDatas("init");
	}

	public void datasLogin() {
		sendDatas("login");
	}

	public void datasLoginSuccess() {
		sendDatas("loginSuccess");
	}

	public void datasPay() {
		sendDatas("pay");
	}

	public void datasPaySuccess() {
		sendDatas("paySuccess");
	}

	public void sendLoginResultLog() {
		sendDatas("loginResult");
	}

	/** One record of a step, handed to the listener's payDatas. */
	private void sendDatas(String step) {
		// For example, datasPay yields {step=pay, channel=<config channel>, gameID=<config
		// gameID>}; a key that is absent from the config is stored as null.
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("step", step);
		datas.put("channel", getCurrChannel());
		datas.put("gameID", getGameID());
		listener.payDatas(datas);
	}

	public void runOnMainThread(Runnable runnable) {
		// Creates a new Handler on the main looper for each call. The runnable always runs later,
		// even when the caller is already on the main thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onPause() {
		// Every forward checks for a registered callback first, so calls made before
		// setActivityCallback do nothing.
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onBackPressed() {
		if (activityCallback != null) activityCallback.onBackPressed();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
