/*
 * Routes the process-wide Application lifecycle into the channel hooks of XiaomiApplication, which
 * is created together with this object.
 */
package com.bribenex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bribenex.sdk.mi.XiaomiApplication;

/**
 * The application named in the manifest: it hands its lifecycle to the channel's
 * IApplicationListener.
 */
public class SDKApplication extends Application {
	private final IApplicationListener listener = new XiaomiApplication();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// super comes first, so this object already has a base context when getSDKParams later
		// opens the assets through it.
		SDK.getInstance().setApplication(this);
		listener.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// super.onCreate runs first, then the channel hook.
		listener.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		listener.onProxyConfigurationChanged(newConfig);
	}
}
