/*
 * Keeps one shared checker that tests permissions against any context and asks for them through
 * the static activity. That activity must be assigned before requestPermission is called. A caller
 * checks first and requests only when something is missing, then reads the answer under the same
 * request code.
 */
package com.alsalin.dragonfarmii;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Checks and asks for runtime permissions. Requests go through activity, so their answers come
 * back to its onRequestPermissionsResult.
 */
public class PermissionChecker {
    public static Activity activity;
    private static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /** True when every one is granted. */
    public boolean checkPermissions(String[] permissions, Context context) {
        // An empty array returns true, since nothing is refused; the first permission not granted
        // ends the loop with false.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
