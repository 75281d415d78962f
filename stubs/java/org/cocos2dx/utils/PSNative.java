package org.cocos2dx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Stand-in for the engine's native helpers: the game version and a device id. */
public class PSNative {
    /** The package's versionCode as text. */
    public static String getGameVersion() {
        Context context = Cocos2dxActivity.getContext();
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new random id. */
    public static String getOpenUDID() {
        return UUID.randomUUID().toString();
    }
}
