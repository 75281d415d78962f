/*
 * Unlike the engine's helper, whose end() stops music and sound, end() here finishes the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Process;

/**
 * Stand-in for the cocos2d-x engine's helper: key-value storage in SharedPreferences of the
 * running engine activity, and the engine's end.
 */
public class Cocos2dxHelper {
    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", 0);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Ends the engine: its activity finishes. */
    public static void end() {
        ((Activity) Cocos2dxActivity.getContext()).finish();
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
