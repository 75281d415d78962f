/*
 * Runs the app's start and prints every message that reached the scripts, in the order it was
 * logged.
 */
package com.alsalin.dragonfarmii;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): the app under Robolectric with the stand-in server up, then what the game's
 * scripts do first (privacy accepted, the asked permissions granted, hqInit); prints what reaches
 * the scripts. Not part of the test run.
 */
public class StartApp extends GameTest {
    @Test
    public void start() throws Exception {
        startGame();
        DragonFarm.hqInit();
        // Waits up to five seconds for one post, so that what hqInit sends has time to arrive; the
        // post itself, or null, is dropped.
        server.posts.poll(5, TimeUnit.SECONDS);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxNotificationCenter.TAG)) {
            System.out.println("to the scripts: " + item.msg);
        }
    }
}
