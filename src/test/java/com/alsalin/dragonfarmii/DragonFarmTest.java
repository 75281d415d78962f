/*
 * Drives the DragonFarm activity under Robolectric with the inherited helpers create, startGame,
 * answerPermissions, events and logged, which build the activity and read back what it posted and
 * logged. Together the tests pin down the launch order: notifications are cleared and nothing is
 * requested at creation, then the permission gate runs, then the game starts. They also check the
 * channel 1002 in reports, the removal of downloaded files by stored generation, the back key
 * dialog, and the static bridge calls the scripts make.
 */
package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alsalin.utils.localnotification.LocalNotificationUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DragonFarmTest extends GameTest {
    /**
     * A pending notification with id 1 must be gone after create. The window keeps the screen on
     * and the engine logs "engine ready", but no permission has been requested yet; asking waits
     * for requestPermissionGranted.
     */
    @Test
    public void onCreateClearsNotificationsAndOnlyReadiesTheEngine() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, new Notification());
        create();
        assertEquals(0, shadowOf(nm).size());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("DragonFarm", DragonFarm.app_name);
        assertTrue(logged("Cocos2dxActivity", "engine ready"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * The first request asks for 7 permissions under code 1002. With a rationale allowed for
     * READ_PHONE_STATE, a denial shows the permission_deny toast and asks again with a new
     * request.
     */
    @Test
    public void permissionGateAsksAgainOnDenialOpensSettingsWhenItCantAndStartsOnGrant() {
        create();
        DragonFarm.requestPermissionGranted();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1002, first.requestCode);
        assertEquals(7, first.requestedPermissions.length);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permission_deny), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, second);

        // An interrupted request gives no results; phone state granted with storage denied for good
        // opens the settings instead of asking again.
        activity.onRequestPermissionsResult(1002, new String[0], new int[0]);
        // Index 0 is the only grant among the 7. The latest request is still the second one, the
        // permission_null toast shows, the settings screen opens for this package, and no privacy
        // event is posted yet.
        int[] results = new int[7];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        results[0] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(1002, first.requestedPermissions, results);
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(R.string.permission_null), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, settings.getAction());
        assertEquals("package:com.alsalin.dragonfarmii", settings.getDataString());
        assertTrue(events(DragonFarm.EV_HQ_PRIVACY).isEmpty());

        // Granting everything posts exactly one EV_HQ_PRIVACY event.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, events(DragonFarm.EV_HQ_PRIVACY).size());
    }

    /**
     * startGame keeps a non-empty deviceID, reports init code 1000 and creates the notification
     * channel. No EV_HQ_INIT is sent until the scripts call hqInit, and that event's JSON carries
     * the device id and channel 1002.
     */
    @Test
    public void startGameKeepsTheDeviceIdAndSendsInitOnceTheScriptsAsk() throws Exception {
        startGame();
        String deviceId = DragonFarm.deviceID;
        assertFalse(deviceId.isEmpty());
        assertTrue(logged("FSDKListener", "code=1000"));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(LocalNotificationUtils.CHANNEL_ID));
        assertTrue(events(DragonFarm.EV_HQ_INIT).isEmpty());

        DragonFarm.hqInit();
        List<String> init = events(DragonFarm.EV_HQ_INIT);
        assertTrue(init.get(0).contains("\"deviceId\":\"" + deviceId + "\""));
        assertTrue(init.get(0).contains("\"channel\":\"1002\""));

        // Destroying the activity and starting again must give the same device id, so the id
        // survives across activity instances.
        controller.pause().stop().destroy();
        startGame();
        assertEquals(deviceId, DragonFarm.deviceID);
    }

    @Test
    public void anOlderStoredGenerationRemovesDownloadsAndAnEqualOneDoesNot() throws Exception {
        create();
        // Three downloaded paths are created under the files directory: one in a nested folder,
        // one script and one list file.
        File files = activity.getFilesDir();
        File[] downloads = {new File(files, "res/ui/a.png"), new File(files, "scripts/main.lua"), new File(files, "local_list.json")};
        for (File file : downloads) {
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        // With generation 13 stored, granting permissions leaves all three files in place.
        Cocos2dxHelper.setStringForKey("cur_generation", "13");
        DragonFarm.requestPermissionGranted();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        for (File file : downloads) {
            assertTrue(file.exists());
        }

        // Lowering the stored generation to 12 and calling startGame1 deletes the three files but
        // keeps the res/ui directory.
        Cocos2dxHelper.setStringForKey("cur_generation", "12");
        DragonFarm.startGame1();
        for (File file : downloads) {
            assertFalse(file.exists());
        }
        assertTrue(new File(files, "res/ui").isDirectory());
    }

    /**
     * Back shows a dialog with the quit_confirm message, the notice title and a nonono negative
     * button. The positive button finishes the activity and kills the process.
     */
    @Test
    public void backKeyAsksBeforeQuittingUnlessTheChannelRunsItsOwnExit() throws Exception {
        startGame();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.quit_confirm), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.notice), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.nonono), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The default list is saved as comma-joined text and restored in finally, so later tests
        // see it unchanged.
        List<String> channels = ReflectionHelpers.getStaticField(DragonFarm.class, "ignoreBackChannels");
        String defaults = String.join(",", channels);
        try {
            // With 1002 listed, back finishes at once and no new dialog appears. With only 1001
            // listed, the dialog comes back and the activity stays.
            DragonFarm.setIgnoreBackChannels("1001,1002");
            DragonFarm second = create();
            second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(second.isFinishing());
            assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

            DragonFarm.setIgnoreBackChannels("1001");
            DragonFarm third = create();
            third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(third.isFinishing());
            assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            DragonFarm.setIgnoreBackChannels(defaults);
        }
    }

    /**
     * The first read, before anything is set, posts "". The second read posts the text just set.
     * Each arrives as an EVENT_CLIPBOARD_DATA event once the main looper runs.
     */
    @Test
    public void clipboardTextGoesBothWays() {
        create();
        DragonFarm.getClipboard();
        shadowOf(Looper.getMainLooper()).idle();
        DragonFarm.setClipboard("invite-42");
        DragonFarm.getClipboard();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> clips = events("EVENT_CLIPBOARD_DATA");
        assertEquals("", clips.get(0));
        assertEquals("invite-42", clips.get(1));
    }

    @Test
    public void bridgeCallsOfTheScripts() throws Exception {
        startGame();
        DragonFarm.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        DragonFarm.openUrl("http://127.0.0.1/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/news", view.getDataString());
        // openWeiXin answers 0 while no activity resolves, and 1 once checkActivities(true) lets
        // the shadow resolve them.
        assertEquals(0, DragonFarm.openWeiXin());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(1, DragonFarm.openWeiXin());
        DragonFarm.postNotification("APP_PING");
        assertEquals(1, events("APP_PING").size());
        DragonFarm.logForLua("Lua", "from lua");
        assertTrue(logged("Lua", "from lua"));
        // getDeviceId_2 is expected to be empty here. The final exit call finishes the activity.
        assertEquals("", DragonFarm.getDeviceId_2());
        assertEquals("DragonFarm", DragonFarm.getApplicationName());
        DragonFarm.hideHotPoint();
        DragonFarm.showHotPoint();
        shadowOf(Looper.getMainLooper()).idle();
        DragonFarm.exit();
        assertTrue(activity.isFinishing());
    }
}
