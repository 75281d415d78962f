/*
 * Receives the outcome of one SdkHttpTask post on the main thread.
 */
package com.bribenex.sdk.mi.utils;

public interface SdkHttpListener {
	/** The body of the answer, or null when the post failed. */
	void onResponse(String response);

	void onCancelled();
}
