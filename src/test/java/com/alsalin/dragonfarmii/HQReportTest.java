/*
 * Checks the reports the app posts to the HQ server on StandInServer. Each must carry auth_time
 * and an auth_sign that MD5.getSign reproduces, and a login whose token post fails must still
 * reach the scripts.
 */
package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertEquals;

import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.utils.AndroidURLHandler;
import com.bribenex.sdk.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

public class HQReportTest extends GameTest {
    /**
     * Recomputes the sign from the posted time; a missing or non-numeric auth_time makes
     * Long.parseLong throw, and the test fails.
     */
    static void assertSigned(Map<String, String> form) {
        assertEquals(MD5.getSign(Long.parseLong(form.get("auth_time"))), form.get("auth_sign"));
    }

    @Test
    public void aQueuedReportReachesTheHqServerSigned() throws Exception {
        startGame();
        // Filled by the loop below, which takes /hq/payDatas posts until one has step init; with
        // none in ten seconds, post throws.
        StandInServer.Post report;
        // Reports queued by an earlier test may come first.
        while (!"init".equals((report = post("/hq/payDatas")).form.get("step"))) {
        }
        assertEquals("1002", report.form.get("channel"));
        assertEquals("1001", report.form.get("gameID"));
        assertSigned(report.form);
    }

    @Test
    public void sendPostUrlPostsItsParamsWithAuthTimeAndSign() throws Exception {
        Map<String, String> param = new HashMap<String, String>();
        param.put("step", "ping");
        // The server's port comes from this same hqUrl, so the post reaches it; finding path
        // /hq/ping below holds only while hqUrl's path is /hq/.
        AndroidURLHandler.sendPostUrl(SDK.getInstance().getSDKParams().getString("hqUrl") + "ping", param);
        StandInServer.Post ping = post("/hq/ping");
        assertEquals("ping", ping.form.get("step"));
        assertSigned(ping.form);
    }

    @Test
    public void aTokenRequestThatFailsStillAnswersTheLoginWithNoToken() throws Exception {
        startGame();
        // With the server gone, the token request fails; the login event must still come, with
        // token set to the empty string.
        server.stop();
        LoginResult result = new LoginResult();
        // Same form as the openid a Xiaomi login gives: XIAOMI_ followed by the uid.
        result.setSid("XIAOMI_7");
        SDK.getInstance().onLoginResult(result);
        waitFor(() -> !events(DragonFarm.EV_HQ_LOGIN).isEmpty());
        assertEquals("", new JSONObject(events(DragonFarm.EV_HQ_LOGIN).get(0)).getString("token"));
    }

    @Test
    public void signIsTheMd5OfTimeAndGameKey() {
        // Pins getSign for one fixed time, so any change to what it hashes shows up here.
        assertEquals("997fd4fce71a2bf8535be333abe7a2d7", MD5.getSign(1700000000000L));
    }
}
