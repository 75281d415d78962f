package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's host activity: a plain Activity that keeps itself as the
 * engine's context. No renderer runs here.
 */
public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** The running engine activity. */
    public static Context getContext() {
        return sContext;
    }

    /** The engine's start; here it only logs that the engine is ready. */
    public void ready() {
        Log.i("Cocos2dxActivity", "engine ready");
    }
}
