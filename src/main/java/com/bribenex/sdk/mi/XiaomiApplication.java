/*
 * Initializes the MiCommplatform library when the proxied application is created, using appID and
 * appKey from the shared config. It passes attachBaseContext and configuration changes on to
 * Application. The init listener only logs when init finishes. It sets the public static
 * miSplashEnd flag once the library's splash screen ends.
 */
package com.bribenex.sdk.mi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bribenex.sdk.IApplicationListener;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class XiaomiApplication extends Application implements IApplicationListener {
	private static final String TAG = "XIAOMISDK";
	private static SDKConfigData developInfo;
	public static MiAppInfo appInfo;
	private String appID;
	private String appKey;
	public static boolean miSplashEnd = false;

	@Override
	public void onProxyCreate() {
		super.onCreate();
		Log.i(TAG, "XiaomiApplication init start.");
		MiCommplatform.setCheckSDKElements(false);
		appInfo = new MiAppInfo();
		developInfo = SDK.getInstance().getSDKParams();
		appID = developInfo.getString("appID");
		appKey = developInfo.getString("appKey");
		Log.i(TAG, "XiaomiApplication appID:" + appID);
		Log.i(TAG, "XiaomiApplication appKey:" + appKey);
		appInfo.setAppId(appID);
		appInfo.setAppKey(appKey);

		// Init runs with this Application as context; finishInitProcess receives the login methods
		// and game config but only logs.
		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

			@Override
			public void finishInitProcess(List<String> loginMethod, int gameConfig) {
				Log.i(TAG, "XiaoMi Init success");
			}

			@Override
			public void onMiSplashEnd() {
				Log.i(TAG, "XiaoMi onMiSplashEnd()");
				// Stays false until the library calls onMiSplashEnd; nothing here resets it.
				miSplashEnd = true;
			}
		});

		Log.i(TAG, "XiaomiApplication init end.");
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
