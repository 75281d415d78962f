package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertEquals;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.utils.AndroidURLHandler;
import com.bribenex.sdk.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.StandInServer;

public class HQReportTest extends GameTest {
    static void assertSigned(Map<String, String> form) {
        assertEquals(MD5.getSign(Long.parseLong(form.get("auth_time"))), form.get("auth_sign"));
    }

    @Test
    public void aQueuedReportReachesTheHqServerSigned() throws Exception {
        startGame();
        StandInServer.Post report = post("/hq/payDatas");
        assertEquals("init", report.form.get("step"));
        assertEquals("1002", report.form.get("channel"));
        assertEquals("1001", report.form.get("gameID"));
        assertSigned(report.form);
    }

    @Test
    public void sendPostUrlPostsAuthTimeAndSign() throws Exception {
        AndroidURLHandler.sendPostUrl(SDK.getInstance().getSDKParams().getString("hqUrl") + "ping",
                new HashMap<String, String>());
        assertSigned(post("/hq/ping").form);
    }

    @Test
    public void signIsTheMd5OfTimeAndGameKey() {
        assertEquals("997fd4fce71a2bf8535be333abe7a2d7", MD5.getSign(1700000000000L));
    }
}
