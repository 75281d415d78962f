/*
 * Adapts the IUser interface to the MISdk singleton. Constructing it starts MISdk initialization
 * with the shared config params. login, logout, exit, the anti-addiction query and role upload are
 * forwarded to MISdk, and the other interface methods have empty bodies. login(int) ignores its
 * flag and calls login().
 */
package com.bribenex.sdk.mi;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;

public class MIUser implements IUser {
	private static final String TAG = "XIAOMISDK";
	private Activity context;

	/**
	 * Creating this object is what initializes MISdk before any login call, and it passes the same
	 * activity used for login.
	 */
	public MIUser(Activity context) {
		this.context = context;
		MISdk.getInstance().initSDK(this.context, SDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		Log.d(TAG, "调用MIUser.login开始");
		MISdk.getInstance().login(this.context);
		Log.d(TAG, "调用MIUser.login结束");
	}

	@Override
	public void logout() {
		MISdk.getInstance().logout();
	}

	@Override
	public void login(int flag) {
		login();
	}

	@Override
	public void userCenter() {

	}

	@Override
	public void createPlayer(PlayerParams data) {

	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}

	@Override
	public void exit() {
		MISdk.getInstance().exit();
	}

	@Override
	public void upgrade(PlayerParams data) {

	}

	@Override
	public void doSdkAntiAddictionQuery() {
		MISdk.getInstance().doSdkAntiAddictionQuery();
	}

	@Override
	public void upLoadRoleInfo(PlayerParams data) {
		MISdk.getInstance().upLoadRoleInfo(data);
	}
}
