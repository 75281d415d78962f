/*
 * Holds the one user plugin and forwards each call to it unchanged. Any call before init throws
 * NullPointerException because userPlugin starts null. A second init replaces the plugin, and
 * later calls go to the new one.
 */
package com.bribenex.sdk.components;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;

/** The game's entry to the channel's user plugin that SDK.init starts. */
public class FUser {
	private static FUser instance;
	private IUser userPlugin;

	public static FUser getInstance() {
		if (instance == null) {
			instance = new FUser();
		}
		return instance;
	}

	public void init(IUser userPlugin) {
		this.userPlugin = userPlugin;
	}

	public void login() {
		userPlugin.login();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void createPlayer(PlayerParams data) {
		userPlugin.createPlayer(data);
	}

	public void upgrade(PlayerParams data) {
		userPlugin.upgrade(data);
	}

	public void upLoadRoleInfo(PlayerParams data) {
		userPlugin.upLoadRoleInfo(data);
	}

	public void hide() {
		userPlugin.hide();
	}

	public void show() {
		userPlugin.show();
	}

	public void doSdkAntiAddictionQuery() {
		userPlugin.doSdkAntiAddictionQuery();
	}
}
