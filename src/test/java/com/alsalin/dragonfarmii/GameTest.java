/*
 * Base for the Robolectric tests of DragonFarm. Before each test it clears two static fields of
 * DragonFarm and starts a StandInServer from the SDK config. After each test, stopServer stops
 * whatever server the field then holds, so a test may replace it. Tests call create or startGame
 * first, since the other helpers read the activity field. What the game sends to its scripts is
 * read back from ShadowLog lines under Cocos2dxNotificationCenter.TAG, and what the app posts is
 * read from the server's posts queue; waitFor and login spin the main looper so callbacks posted
 * there get run.
 */
package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** DragonFarm as the app starts it, the stand-in server up, and what the game's scripts get. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected StandInServer server;
    protected ActivityController<DragonFarm> controller;
    protected DragonFarm activity;

    @Before
    public void startServer() throws Exception {
        // The sandbox keeps static state between tests: each test sets the SDK up anew.
        ReflectionHelpers.setStaticField(DragonFarm.class, "fsdkListener", null);
        ReflectionHelpers.setStaticField(DragonFarm.class, "luaRequired", false);
        // The server listens on the port of the config's hqUrl and checks signatures with its
        // appSecret; a test that wants failing checks starts one with another secret.
        SDKConfigData config = SDK.getInstance().getSDKParams();
        server = new StandInServer(config, config.getString("appSecret"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; both fields are set here, and
     * every later helper reads them.
     */
    protected DragonFarm create() {
        controller = Robolectric.buildActivity(DragonFarm.class).setup();
        return activity = controller.get();
    }

    /** Created, privacy accepted as the scripts do, and the asked permissions granted. */
    protected DragonFarm startGame() {
        create();
        DragonFarm.requestPermissionGranted();
        // Only if the activity asked, because answerPermissions reads the pending request without
        // a null check.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            answerPermissions(PackageManager.PERMISSION_GRANTED);
        }
        return activity;
    }

    /**
     * Precondition: a request is pending. A granted answer also grants the permissions to the
     * application, so later permission checks see them. Any other value leaves them ungranted and
     * is handed back once for each permission; for example, three permissions denied give
     * {-1,-1,-1}.
     */
    protected void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // As the system does when it hands the answer back.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // With the flag cleared above, a request the activity makes from this callback is not
        // refused by Activity as a second one while one is open.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The data of each event of that name that reached the scripts. */
    protected static List<String> events(String event) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxNotificationCenter.TAG)) {
            // The space check keeps a longer name from matching. For event LOGIN, a line "LOGIN_X
            // a" is skipped, "LOGIN a" gives "a", and a bare "LOGIN" gives "".
            if (item.msg.equals(event) || item.msg.startsWith(event + " ")) {
                found.add(item.msg.substring(event.length()).trim());
            }
        }
        return found;
    }

    /**
     * True on the first message under that tag that contains the text anywhere; false when none
     * does or the tag has no lines.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep, about ten seconds plus the looper's own work. The
        // condition is tested before each round, so one that is already true returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test with an AssertionError if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** The post to that path that the server got within ten seconds. */
    protected StandInServer.Post post(String path) throws InterruptedException {
        // Posts to other paths are taken off the queue and dropped, so a later call can't find
        // them. Each poll waits up to ten seconds, and one that times out ends the search.
        for (StandInServer.Post post; (post = server.posts.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (post.path.equals(path)) {
                return post;
            }
        }
        throw new AssertionError("no post to " + path);
    }

    protected void login() throws InterruptedException {
        // Counting first makes the wait need a new login event, so a test can log in more than
        // once.
        int before = events(DragonFarm.EV_HQ_LOGIN).size();
        DragonFarm.login();
        waitFor(() -> events(DragonFarm.EV_HQ_LOGIN).size() > before);
    }
}
