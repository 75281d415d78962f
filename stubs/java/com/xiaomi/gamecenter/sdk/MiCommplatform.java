package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for Xiaomi's game center SDK, a sign-in and billing service that is not rebuilt here.
 * Login answers 0 with a new account and pay answers unpaid, unless a test sets the next code; exit
 * answers 10001; real-name verification succeeds; the other calls log what they get under TAG.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    /** Xiaomi's pay failure code: the answer when nothing has been paid. */
    public static final int UNPAID = -18003;
    private static MiCommplatform instance;
    private static int nextPayCode = UNPAID;
    private static int nextLoginCode = 0;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void setCheckSDKElements(boolean check) {
        Log.i(TAG, "setCheckSDKElements " + check);
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "Init appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey());
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    /** For a test only: the code that the next miUniPay answers, once. */
    public static void setNextPayCode(int code) {
        nextPayCode = code;
    }

    /** For a test only: the code that the next miLogin answers, once, with no account unless 0. */
    public static void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void onMainActivityDestory() {
        Log.i(TAG, "onMainActivityDestory");
    }

    /**
     * Calls back on the caller's thread before returning, with no sign-in screen; Xiaomi's SDK
     * shows its own login UI and answers later.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        String uid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L));
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid, UUID.randomUUID().toString(), "player" + uid) : null);
    }

    /**
     * Likewise answers before returning, with no payment screen, whereas Xiaomi's SDK answers only
     * after the user acts.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int code = nextPayCode;
        nextPayCode = UNPAID;
        Log.i(TAG, "miUniPay order=" + buyInfo.getCpOrderId() + " amount=" + buyInfo.getAmount() + " code=" + code);
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.onSuccess();
    }

    public void submitRoleData(Activity activity, RoleData data) {
        Log.i(TAG, "submitRoleData " + data);
    }
}
