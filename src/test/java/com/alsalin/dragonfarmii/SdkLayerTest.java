/*
 * Checks how the SDK layer reaches MiCommplatform, read back from the lines MiCommplatform logs
 * under its TAG. Also checks what reaches the scripts and how channel ids map to names.
 */
package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.mi.XiaomiApplication;
import com.bribenex.sdk.utils.ChannelUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

public class SdkLayerTest extends GameTest {
    /**
     * Role data as the scripts send it. The expected zoneId and zoneName repeat serverId s1 and
     * serverName North.
     */
    static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"North\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"12\",\"deviceId\":\"d1\",\"channel\":\"1002\",\"partyName\":\"Guild\",\"deviceInfo\":\"m1\"}";

    @Test
    public void theApplicationInitsXiaomiWithTheConfigsApp() {
        // No activity is made: Init must already be logged, and onMiSplashEnd, which
        // MiCommplatform.Init calls at once, must have set miSplashEnd.
        assertTrue(logged(MiCommplatform.TAG, "Init appId=2882303761517000001 appKey=5171700000001"));
        assertTrue(XiaomiApplication.miSplashEnd);
    }

    @Test
    public void onDestroyReachesXiaomi() {
        startGame();
        // Walks the activity through the rest of its lifecycle, as the system would when it
        // closes.
        controller.pause().stop().destroy();
        assertTrue(logged(MiCommplatform.TAG, "onMainActivityDestory"));
    }

    @Test
    public void logoutAsksTheScriptsToRestart() {
        startGame();
        DragonFarm.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events("APP_RESTART").size());
    }

    @Test
    public void roleInfoReachesXiaomiAfterLogin() throws Exception {
        startGame();
        // Logged in first, because before login the role upload is refused with result 5, as
        // XiaomiChannelTest checks.
        login();
        DragonFarm.uploadRoleInfo(ROLE);
        assertTrue(logged(MiCommplatform.TAG, "submitRoleData level=12 roleId=r1 roleName=Hero serverId=s1 "
                + "serverName=North zoneId=s1 zoneName=North"));
    }

    @Test
    public void channelNamesComeFromTheChannelId() {
        assertEquals("XIAOMI", SDK.getInstance().getChannelName());
        assertEquals("4399", ChannelUtils.getInstance().getChannel("1024"));
        // Null and an unknown id both give the empty string, not null.
        assertEquals("", ChannelUtils.getInstance().getChannel(null));
        assertEquals("", ChannelUtils.getInstance().getChannel("9999"));
    }
}
