/*
 * Carries one login's session fields from the channel to the game through SDK.onLoginResult.
 */
package com.bribenex.sdk;

/** What a channel's login gives the game. */
public class LoginResult {
	private String sid;
	private String uid;
	private String accessToken;
	private String channel;
	private String expansion;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * uid and accessToken have setters but no getters, so outside this class they show up only
	 * through toString.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getExpansion() {
		return expansion;
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}

	@Override
	public String toString() {
		// Unset fields print as null, e.g. LoginResult{sid=null, ...} before any setter runs.
		return "LoginResult{sid=" + sid + ", uid=" + uid + ", accessToken=" + accessToken
				+ ", channel=" + channel + ", expansion=" + expansion + "}";
	}
}
