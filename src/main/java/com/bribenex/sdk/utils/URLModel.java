/*
 * Pairs a url with its form fields through final references. It keeps the caller's map itself, so
 * later changes to that map show through getParam.
 */
package com.bribenex.sdk.utils;

import java.util.Map;

/** One queued post: its url and its form fields. */
public class URLModel {
	private final String url;
	private final Map<String, String> param;

	public URLModel(String url, Map<String, String> param) {
		this.url = url;
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParam() {
		return param;
	}
}
