/*
 * SDKApplication calls these in its own order: attach-base-context first, then create, then each
 * configuration change.
 */
package com.bribenex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/** A channel's hooks into the application's lifecycle. */
public interface IApplicationListener {
	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
