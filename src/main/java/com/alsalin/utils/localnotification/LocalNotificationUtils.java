/*
 * Sets up local notifications once. It keeps the application context rather than the caller's, so
 * no activity is held, and on API 26 and later it registers the channel CHANNEL_ID that
 * notifications post to.
 */
package com.alsalin.utils.localnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The app's local notifications: the context they use and the channel they post to. */
public class LocalNotificationUtils {
    public static final String CHANNEL_ID = "local_notification";
    private static Context context;

    public static void init(Context context) {
        LocalNotificationUtils.context = context.getApplicationContext();
        // Channels exist only from API 26. The channel takes the app's label as its name, and
        // calling init again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
