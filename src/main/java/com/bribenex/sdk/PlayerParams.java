/*
 * Holds one role snapshot that FUser hands to the user plugin's createPlayer, upgrade or
 * upLoadRoleInfo. Only the server and role fields, and roleLevel, can be read back through
 * getters.
 */
package com.bribenex.sdk;

/** A player's role, as the game reports it to the channel. */
public class PlayerParams {
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	/**
	 * From deviceId through data1 there are only setters, so nothing in this class hands these
	 * values back.
	 */
	private String deviceId;
	private String deviceInfo;
	private String channel;
	private String partyName;
	private String gender;
	private String roleCTime;
	/**
	 * power is an int and stays 0 when never set, while balance, gender, roleCTime and the other
	 * text fields stay null.
	 */
	private int power;
	private String balance;
	private String type;
	private String data1;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}
}
