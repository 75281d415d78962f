package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's notification center, which delivers events to the game's scripts.
 * The scripts are not here: each event is logged under TAG as "event data", so that a run and a
 * test can read what the scripts got.
 */
public class Cocos2dxNotificationCenter {
    public static final String TAG = "Cocos2dxNotificationCenter";

    public static void sendMsg(String event, String data) {
        Log.i(TAG, event + " " + data);
    }

    public static void send(String event) {
        Log.i(TAG, event);
    }
}
