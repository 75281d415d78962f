/*
 * Tests the Xiaomi channel end to end. DragonFarm calls go to MiCommplatform, and a login's
 * session goes to the check on StandInServer before an HQ token is fetched. Results come back as
 * events to the scripts or as lines that FSDKListener logs. The gates that need a login, the pay
 * result codes, the no-network case and the anti-addiction dialog are covered too.
 * MiCommplatform's next login and pay codes, and the server's secret, age and adult fields, steer
 * each case.
 */
package com.alsalin.dragonfarmii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.mi.MISdk;
import com.bribenex.sdk.mi.utils.HmacSHA1Encryption;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

public class XiaomiChannelTest extends GameTest {
    /**
     * An order as the scripts send it; price 600 must reach the HQ payData post unchanged.
     */
    static final String ORDER = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":\"600\",\"buyNum\":\"1\","
            + "\"serverId\":\"s1\",\"serverName\":\"North\",\"roleId\":\"r1\",\"roleLevel\":\"12\",\"roleName\":\"Hero\","
            + "\"orderId\":\"o-1\",\"extension\":\"x\"}";

    /**
     * Counts FSDKListener lines for one result code; the semicolon after the code keeps code 5
     * from counting lines of code 50.
     */
    static int results(String code) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FSDKListener")) {
            n += item.msg.startsWith("code=" + code + ";") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loginChecksTheSessionAndHandsTheHqTokenToTheScripts() throws Exception {
        startGame();
        login();
        // The uid is read from the session check post. For uid 123 the event must carry openid
        // XIAOMI_123 and expansion player123, which is MiCommplatform's nikename.
        String uid = post("/api/biz/service/loginvalidate").form.get("uid");
        JSONObject event = new JSONObject(events(DragonFarm.EV_HQ_LOGIN).get(0));
        assertEquals("XIAOMI_" + uid, event.getString("openid"));
        assertEquals("player" + uid, event.getString("expansion"));
        // The token post sends that same openid as its sid.
        assertEquals("XIAOMI_" + uid, post("/hq/getToken").form.get("sid"));
        String token = event.getString("token");
        // 36 hex digits and dashes, the form of the random UUID in the server's getToken answer.
        assertTrue(token.matches("[0-9a-f-]{36}"));
        // Reports queued by an earlier test may come first.
        while (!token.equals(post("/hq/loginData").form.get("accessToken"))) {
        }
        assertTrue(MISdk.getInstance().isLogin());
    }

    @Test
    public void aFailedOrCancelledLoginIsReportedAndLoginCanBeTriedAgain() throws Exception {
        startGame();
        // MiCommplatform answers -1 with no account before login returns, so the first failure is
        // counted at once, with no wait.
        MiCommplatform.setNextLoginCode(-1);
        DragonFarm.login();
        assertEquals(1, results("0"));
        SDKConfigData config = SDK.getInstance().getSDKParams();
        // Stopped first because both servers bind the port of hqUrl; the new secret makes the
        // session check fail on its signature.
        server.stop();
        server = new StandInServer(config, "another-secret");
        DragonFarm.login();
        waitFor(() -> results("0") == 2);
        server.stop();
        // With no server, the session check can't be reached; this is the third failure.
        DragonFarm.login();
        waitFor(() -> results("0") == 3);
        assertFalse(MISdk.getInstance().isLogin());
        assertTrue(events(DragonFarm.EV_HQ_LOGIN).isEmpty());

        // A login before init only initializes, with the config's params, and the next one logs in.
        server = new StandInServer(config, config.getString("appSecret"));
        // Setting MISdk's instance back to null undoes its init. The server is back with the right
        // secret, so the login after it passes.
        ReflectionHelpers.setStaticField(MISdk.class, "instance", null);
        MISdk.getInstance().login(activity);
        login();
        assertTrue(MISdk.getInstance().isLogin());
    }

    @Test
    public void beforeLoginTheGatesReportResult5AndBadJsonReachesNothing() {
        startGame();
        // Unparsable JSON goes nowhere, not even to a result 5.
        DragonFarm.pay("{bad json");
        DragonFarm.uploadRoleInfo("[1,");
        assertEquals(0, results("5"));
        // Valid pay, role and anti-addiction calls made before login each give one result 5.
        DragonFarm.pay(ORDER);
        DragonFarm.uploadRoleInfo(SdkLayerTest.ROLE);
        DragonFarm.antiAddictionQuery();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, results("5"));
        assertTrue(events(DragonFarm.EV_HQ_PAY).isEmpty());
        assertFalse(logged(MiCommplatform.TAG, "submitRoleData"));
    }

    @Test
    public void payAnswersWithXiaomisCode() throws Exception {
        startGame();
        login();
        DragonFarm.pay(ORDER);
        StandInServer.Post order = post("/hq/payData");
        assertEquals("o-1", order.form.get("orderId"));
        assertEquals("600", order.form.get("price"));
        // Four pays answer UNPAID, 0, -18004 and -18006. Only three pay events may reach the
        // scripts, checked in the order they came.
        MiCommplatform.setNextPayCode(0);
        DragonFarm.pay(ORDER);
        MiCommplatform.setNextPayCode(-18004);
        DragonFarm.pay(ORDER);
        MiCommplatform.setNextPayCode(-18006);
        DragonFarm.pay(ORDER);
        List<String> pays = events(DragonFarm.EV_HQ_PAY);
        assertEquals(3, pays.size());
        assertEquals("-1", new JSONObject(pays.get(0)).getString("status"));
        assertEquals("购买失败", new JSONObject(pays.get(0)).getString("msg"));
        assertEquals("1", new JSONObject(pays.get(1)).getString("status"));
        assertEquals("取消购买", new JSONObject(pays.get(2)).getString("msg"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pay ends in result 0 on FSDKListener, the only result 0 in
        // this test, and sends no pay event.
        shadowOf(cm).setActiveNetworkInfo(null);
        DragonFarm.pay(ORDER);
        assertEquals(1, results("0"));
        assertEquals(3, events(DragonFarm.EV_HQ_PAY).size());
    }

    @Test
    public void antiAddictionShowsTheAgeOfTheLogin() throws Exception {
        startGame();
        // The next session check answers age 16, which the dialog's title shows.
        server.age = "16";
        login();
        DragonFarm.antiAddictionQuery();
        assertEquals("Status=1;Message=16,", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // Adult 409, with age still 16, makes the title show age 0. login waits for a new login
        // event, so this second login works.
        server.adult = "409";
        login();
        DragonFarm.antiAddictionQuery();
        assertEquals("Status=1;Message=0,", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void hmacSha1OfAKnownText() throws Exception {
        // Pins HmacSHA1Encrypt for a fixed text and key; the server uses the same function to
        // check session signatures.
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                HmacSHA1Encryption.HmacSHA1Encrypt("The quick brown fox jumps over the lazy dog", "key"));
    }
}
