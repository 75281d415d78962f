/*
 * FUser forwards each game call to the one implementation that SDK.init installs; login(int)
 * passes a flag alongside the plain login.
 */
package com.bribenex.sdk;

/** A channel's user plugin. */
public interface IUser {
	void login();

	void login(int flag);

	void logout();

	void userCenter();

	void createPlayer(PlayerParams data);

	void upgrade(PlayerParams data);

	void upLoadRoleInfo(PlayerParams data);

	void hide();

	void show();

	void exit();

	void doSdkAntiAddictionQuery();
}
