/*
 * Plain holder for the session check's answer. Every field, including age and errcode, is text, so
 * callers compare or parse it themselves.
 */
package com.bribenex.sdk.mi.utils;

/** The answer of Xiaomi's session check. */
public class XiaoMiUserInfo {
	private String errcode;
	private String errMsg;
	private String adult;
	private String age;

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getAdult() {
		return adult;
	}

	public void setAdult(String adult) {
		this.adult = adult;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	@Override
	public String toString() {
		// Unset fields print as null.
		return "XiaoMiUserInfo{errcode=" + errcode + ", errMsg=" + errMsg + ", adult=" + adult + ", age=" + age + "}";
	}
}
