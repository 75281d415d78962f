/*
 * Hosts the Cocos2d-x game activity and bridges its script layer to a payment and account SDK.
 * onCreate either calls ready() or runs the permission gate, and a passed gate leads to startGame.
 * startGame fixes a persistent device id, clears res, scripts and local_list.json when the stored
 * cur_generation is lower than the game version, initialises the SDK once and sets sdkInited.
 * Static methods called from the script side move login, role, pay and clipboard requests onto the
 * UI thread, and results return as named events through Cocos2dxNotificationCenter. The static
 * fields instance, sdkInited, luaRequired and deviceID are shared with FSDKListener, and onCreate
 * must set instance before any static bridge method runs.
 */
package com.alsalin.dragonfarmii;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.utils.HQJacksonManager;
import com.bribenex.sdk.utils.HQMsgManager;
import com.alsalin.utils.localnotification.LocalNotificationUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.cocos2dx.utils.PSNative;

public class DragonFarm extends Cocos2dxActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    private static final boolean IS_YINYONGHUI = false;

    /**
     * Event names sent to the script layer through Cocos2dxNotificationCenter: this class sends
     * INIT and PRIVACY, and FSDKListener sends LOGIN and PAY.
     */
    public final static String EV_HQ_INIT = "EV_HQ_INIT";
    public final static String EV_HQ_LOGIN = "EV_HQ_LOGIN";
    public final static String EV_HQ_PRIVACY = "EV_HQ_PRIVACY";
    public final static String EV_HQ_PAY = "EV_HQ_PAY";
    private final static String EVENT_CLIPBOARD_DATA = "EVENT_CLIPBOARD_DATA"; //粘贴板内容通知
    private static final String TAG = "DragonFarm";
    /**
     * Filled from the application label in onCreate.
     */
    public static String app_name;

    static {
        // Loaded in a static initializer so the native game code is present before onCreate runs.
        System.loadLibrary("game");
    }

    /**
     * Set in onCreate; every static bridge method dereferences it, so none may be called before
     * the activity exists.
     */
    public static DragonFarm instance;
    /**
     * Empty until startGame loads or creates the persisted id; checkInit sends whatever value it
     * holds at that moment.
     */
    public static String deviceID = "";
    private static NotificationManager nm;
    /**
     * Set by hqInit; together with sdkInited it gates EV_HQ_INIT in checkInit.
     */
    private static Boolean luaRequired = false;
    /**
     * Public so FSDKListener.onResult can set it when the SDK reports code 1000; startGame also
     * sets it.
     */
    public static Boolean sdkInited = false;
    /**
     * Created once in startGame; its presence stops a repeated startGame from initialising the SDK
     * again.
     */
    private static FSDKListener fsdkListener = null;
    /**
     * Channel ids for which the back key hands off to the SDK exit flow instead of the quit
     * dialog; setIgnoreBackChannels replaces this default list.
     */
    private static ArrayList<String> ignoreBackChannels = new ArrayList<String>();

    /**
     * Starts as true. With true, onCreate calls ready() and the gate starts only from
     * requestPermissionGranted; when the gate passes, it starts the game and sends EV_HQ_PRIVACY.
     */
    private static boolean isPrePopupPrivacy = true;  //是否预项弹框
    /**
     * Request codes that onRequestPermissionsResult handles; results with any other code only
     * reach the superclass.
     */
    private static final int REQUEST_CODE_INFO_OF_PHONE = 1001;
    private static final int REQUEST_CODE_INFO_OF_STORAGE = 1002;

    static {
        ignoreBackChannels.add("1030");
        ignoreBackChannels.add("1024");
        ignoreBackChannels.add("1004");
        ignoreBackChannels.add("1015");
        ignoreBackChannels.add("1018");
        ignoreBackChannels.add("1020");
        ignoreBackChannels.add("1006");
        ignoreBackChannels.add("1001");
        ignoreBackChannels.add("1017");
        ignoreBackChannels.add("1008");
        ignoreBackChannels.add("1009");
        ignoreBackChannels.add("1036");
        ignoreBackChannels.add("1003");
        ignoreBackChannels.add("1005");
        ignoreBackChannels.add("1012");
    }


    private static String[] phone = new String[]{Manifest.permission
            .READ_PHONE_STATE};

    /**
     * Requested as one group by allPermissionGranted, so if any one entry is missing, the whole
     * group is asked for again.
     */
    private static String[] storage = new String[]{Manifest.permission
            .READ_PHONE_STATE, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE,Manifest
            .permission.CHANGE_WIFI_STATE,Manifest
            .permission.CHANGE_NETWORK_STATE,Manifest
            .permission.ACCESS_NETWORK_STATE,Manifest
            .permission.ACCESS_WIFI_STATE};


    @Override
    public void onCreate(Bundle bundle) {
        Log.d(TAG,"HQ onCreate");
        super.onCreate(bundle);
        instance = this;
        // Keeps the screen on while the game window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications this app posted earlier, each time the activity is created.
        nm.cancelAll();
        app_name = getApplicationName();

        // Hands this activity to PermissionChecker before the gate can use it.
        PermissionChecker.activity = this;

        if (!isPrePopupPrivacy){
            allPermissionGranted();
        }else {
            ready();
        }
    }


    /**
     * This is the permission gate. If any storage permission is missing it requests the whole
     * group; otherwise it starts the game. Both a grant and a denial come back here through
     * onRequestPermissionsResult, so a denial that may be asked again leads to another request, and
     * one that may not opens the app settings.
     */
    private void allPermissionGranted(){
        if (!PermissionChecker.getInstance().checkPermissions(storage,getContext())){
            Log.d("PermissionChecker","申请storage权限");
            PermissionChecker.getInstance().requestPermission(storage,REQUEST_CODE_INFO_OF_STORAGE);
        }else{
            Log.d("PermissionChecker","可以开始游戏");
            //cocos2d-x启动函数
            if (isPrePopupPrivacy){
                startGame();

                Cocos2dxNotificationCenter.sendMsg(EV_HQ_PRIVACY, "");
            }else{
                ready();
                startGame();
            }
        }
    }

    /**
     * Forwards to the framework callback, so a call under this name gets the same handling.
     */
    public void OnRequestPermissionsResultCallback(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first permission that is not granted decides; i stays on the last one when all are.
        int i = 0;
        // With results [GRANTED, DENIED, GRANTED], i stops at 1. For an empty array the bound is
        // -1, so i stays 0, and the length check below keeps that index from being read.
        while (i < grantResults.length - 1 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            i++;
        }
        Log.d("PermissionChecker", "result: " + Arrays.toString(grantResults));
        // Only the two local request codes are handled; any other code reaches super only. Empty
        // results mean the request was interrupted, which counts as cancelled.
        if ((requestCode == REQUEST_CODE_INFO_OF_PHONE
                || requestCode == REQUEST_CODE_INFO_OF_STORAGE) && grantResults.length > 0) {
            // Granted: re-enter the gate, which checks the whole group again and either issues a
            // new request or starts the game.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.d("PermissionChecker", requestCode + "permission is granted after requested！");
                allPermissionGranted();
            }else if (grantResults[i] == PackageManager.PERMISSION_DENIED
                    && shouldShowRequestPermissionRationale(permissions[i])) {
                Log.d("PermissionChecker", requestCode + "permission is not granted after requested！");
                Toast.makeText(getApplicationContext(), getString(R.string.permission_deny), Toast
                        .LENGTH_SHORT).show();
                allPermissionGranted();
            }
            else {
                Log.d("PermissionChecker", requestCode + "permission is not granted after requested！");
                Toast.makeText(getApplicationContext(), getString(R.string.permission_null), Toast
                        .LENGTH_SHORT).show();
                openIntent();
            }
        }
    }

    /**
     * Only on API 26 and above does this open the applications settings screen with this package's
     * URI; on older versions nothing is opened. The result comes back to onActivityResult under
     * code 105, which only forwards it to the SDK.
     */
    private void openIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri uri = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(android.provider.Settings
                    .ACTION_MANAGE_APPLICATIONS_SETTINGS, uri);
            startActivityForResult(intent, 105);
        }
    }

    /**
     * cur_generation defaults to the current game version when nothing is stored, so an empty
     * store clears nothing. Example: version 12 with stored 10 gives 12 > 10, and the files under
     * the writable path are removed. Both strings must parse as integers, or Integer.valueOf
     * throws NumberFormatException.
     */
    private void checkGenerationAndCleanOld() {
        String curGenerationStr = PSNative.getGameVersion();
        String generationStr = Cocos2dxHelper.getStringForKey(
                "cur_generation",
                curGenerationStr
        );
        int curGeneration = Integer.valueOf(curGenerationStr);
        int generation = Integer.valueOf(generationStr);
        if (curGeneration > generation) {
            String writablePath = this.getContext().getFilesDir().getAbsolutePath();
            cleanWritablePath(writablePath);
        }
    }

    /**
     * Removes the res and scripts trees and the local_list.json file under the given writable
     * path.
     */
    private void cleanWritablePath(String writablePath) {
        cleanDir(new File(writablePath + "/res/"));
        cleanDir(new File(writablePath + "/scripts/"));
        deleteFile(new File(writablePath + "/local_list.json"));
    }

    /**
     * A null or absent file is ignored, and the result of delete is not checked.
     */
    private void deleteFile(File file) {
        if (null != file && file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除所有缓存文件
     *
     * @param directory 需要删除的目录
     */
    private void cleanDir(File directory) {
        // Deletes files recursively but keeps every directory entry, so emptied res and scripts
        // folders remain on disk.
        if (null != directory && directory.exists() && directory.isDirectory()) {
            File[] childFiles = directory.listFiles();
            for (File childFile : childFiles) {
                if (childFile.isDirectory()) {
                    this.cleanDir(childFile);
                } else {
                    childFile.delete();
                }
            }
        }
    }

    /**
     * Each lifecycle callback below runs the framework step first and then passes the same event
     * to the SDK.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG,"HQ onDestroy");
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        SDK.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG,"HQ onPause");
        super.onPause();
        SDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG,"HQ onResume");
        super.onResume();
        // Calls the focus-change handler with true on every resume, before the SDK sees the
        // resume.
        onWindowFocusChanged(true);
        SDK.getInstance().onResume();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG,"HQ onBackPressed");
        super.onBackPressed();
        SDK.getInstance().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"HQ onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        Log.d(TAG,"HQ onStop");
        super.onStop();
        SDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG,"HQ onRestart");
        super.onRestart();
        SDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG,"HQ onNewIntent");
        super.onNewIntent(intent);
        SDK.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG,"HQ onKeyDown");
        // Only the back key is intercepted; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // A channel found in ignoreBackChannels uses the SDK exit flow and the key is consumed; a
        // null channel, or one not in the list, falls through to the quit dialog.
        String currChannel = SDK.getInstance().getCurrChannel();
        if (currChannel != null) {
            int size = ignoreBackChannels.size();
            boolean ignoreBack = false;
            for (int i = 0; i < size; i++) {
                if (ignoreBackChannels.get(i).equals(currChannel)) {
                    ignoreBack = true;
                    break;
                }
            }
            // 这些渠道走sdk自己的退出流程
            if (ignoreBack) {
                FUser.getInstance().exit();
                return true;
            }
        }
        // The confirm dialog is shown on the UI thread; the positive button calls exit(), and the
        // negative button only closes the dialog.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(Cocos2dxActivity.getContext())
                                .setTitle(R.string.notice)
                                .setMessage(R.string.quit_confirm)
                                .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DragonFarm.exit();
                                    }
                                })
                                .setNegativeButton(R.string.nonono, null)
                                .create()
                                .show();
                    }
                });
            }
        });
        // Returning true consumes the back key on both paths, so the default handler never
        // finishes the activity.
        return true;
    }


    /**
     * With isPrePopupPrivacy true, this starts the permission gate on the existing activity.
     * Otherwise the gate already ran from onCreate, so only EV_HQ_PRIVACY is sent.
     */
    public static void requestPermissionGranted() {
        Log.d(TAG,"requestPermissionGranted ----------0");
        if (isPrePopupPrivacy){
            instance.allPermissionGranted();
        }else {
            Cocos2dxNotificationCenter.sendMsg(EV_HQ_PRIVACY, "");
        }

    }

    public static String getDeviceId_2() {
        // Always returns an empty string.
        return "";
    }

    public static void showToast(final String msg) {
        // Safe to call from any thread because the toast is posted to the UI thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the calling thread. If no app handles the URI, startActivity throws
     * ActivityNotFoundException, and it is not caught here.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        instance.startActivity(intent);
    }

    /**
     * Answers asynchronously: the text of the first clip item, or "" when there is no primary
     * clip, is sent as EVENT_CLIPBOARD_DATA rather than returned.
     */
    public static void getClipboard() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) instance.getSystemService(CLIPBOARD_SERVICE);
                String ret = "";
                if (clipboard.hasPrimaryClip()) {
                    ret = clipboard.getPrimaryClip().getItemAt(0).coerceToText(instance).toString();
                }
                Cocos2dxNotificationCenter.sendMsg(EVENT_CLIPBOARD_DATA, ret);
            }
        });
    }

    public static void setClipboard(final String text) {
        logForLua("Test", "setClipboard: " + text);
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) instance.getSystemService(CLIPBOARD_SERVICE);
                // The text serves as both the clip label and its content.
                ClipData clip = ClipData.newPlainText(text, text);
                clipboard.setPrimaryClip(clip);
            }
        });

    }

    public static void postNotification(String message) {
        Cocos2dxNotificationCenter.send(message);
    }

    public static void logForLua(String tag, String txt) {
        Log.d(tag, txt);
    }

    /**
     * Shared shutdown path, used by the quit dialog and by FSDKListener.exitGameCallBack.
     */
    public static void exit() {
        Cocos2dxHelper.end();
        Cocos2dxHelper.terminateProcess();
    }

    public static void antiAddictionQuery() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FUser.getInstance().doSdkAntiAddictionQuery();
            }
        });
    }

    /**
     * Replaces the whole list with the comma-separated ids, so "1001,1004" gives [1001, 1004].
     * Entries are not trimmed: "1001, 1004" stores " 1004", which does not equal "1004". An empty
     * string stores one empty entry.
     */
    public static void setIgnoreBackChannels(String channels) {
        String[] ct = channels.split(",");
        ignoreBackChannels.clear();
        for (int i = 0; i < ct.length; i++) {
            ignoreBackChannels.add(ct[i]);
        }
    }

    /**
     * Marks the script side as ready and tries to send EV_HQ_INIT. If the SDK is not inited yet,
     * the later call from startGame or onResult sends it.
     */
    public static void hqInit() {
        Log.i(TAG, "hqInit");
        luaRequired = true;
        checkInit();
    }

    /**
     * Sends EV_HQ_INIT only once both sdkInited and luaRequired are set. Example payload:
     * {"deviceId":"…","deviceInfo":"<model>","channel":"1001"}. hqInit, startGame and the SDK init
     * callback all call this, so the event can arrive more than once.
     */
    public static void checkInit() {
        Log.i(TAG, "checkInit");
        Log.i(TAG, "sdkInited:" + sdkInited);
        if (sdkInited && luaRequired) {
            Log.i(TAG, "send EV_HQ_INIT");
            String data = "{\"deviceId\":\"" + deviceID + "\"," +
                    "\"deviceInfo\":\"" + Build.MODEL + "\"," +
                    "\"channel\":\"" + SDK.getInstance().getCurrChannel() + "\"}";
            Cocos2dxNotificationCenter.sendMsg(EV_HQ_INIT, data);
        }
    }

    /**
     * Starts the SDK login on the UI thread; FSDKListener later sends the outcome as EV_HQ_LOGIN.
     */
    public static void login() {
        Log.i(TAG, "login");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FUser.getInstance().login();
            }
        });
    }

    public static void createPlayer(final String jsonData) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerParams player = playerParamsFromJson(jsonData);
                // playerParamsFromJson returns null only when decoding throws a parse or I/O
                // error. Other bad input, such as a missing roleLevel, throws
                // NumberFormatException instead of returning null.
                if (player != null) {
                    FUser.getInstance().createPlayer(player);
                }
            }
        });
    }

    public static void upgrade(final String jsonData) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerParams player = playerParamsFromJson(jsonData);
                if (player != null) {
                    FUser.getInstance().upgrade(player);
                }
            }
        });
    }

    public static void uploadRoleInfo(final String jsonData) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerParams player = playerParamsFromJson(jsonData);
                if (player != null) {
                    FUser.getInstance().upLoadRoleInfo(player);
                }
            }
        });
    }

    public static void hideHotPoint() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FUser.getInstance().hide();
            }
        });
    }

    public static void showHotPoint() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FUser.getInstance().show();
            }
        });
    }

    public static void logout() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FUser.getInstance().logout();
            }
        });
    }

    /**
     * The parsed params go to HQMsgManager before FPay starts the payment. Malformed JSON drops
     * the request without any event.
     */
    public static void pay(final String jsonData) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayParams params = payParamsFromJson(jsonData);
                if (params != null) {
                    HQMsgManager.getInstance().payData(params);
                    FPay.getInstance().pay(params);
                }
            }
        });
    }

    /**
     * Every value must be a JSON string, numbers included: price, buyNum and roleLevel go through
     * Integer.valueOf, so {"price":"600"} gives 600, while a JSON number 600 fails the String
     * cast. The result is null only when decoding throws.
     */
    private static PayParams payParamsFromJson(String jsonData) {
        PayParams ret = null;
        try {
            Map<String, Object> mapData = (Map<String, Object>) HQJacksonManager.getInstance()
                    .jsonDecodeObject(jsonData);
            ret = new PayParams();

            ret.setProductId((String) mapData.get("productId"));
            ret.setProductName((String) mapData.get("productName"));
            ret.setPrice(Integer.valueOf((String) mapData.get("price")));
            ret.setBuyNum(Integer.valueOf((String) mapData.get("buyNum")));
            ret.setServerId((String) mapData.get("serverId"));
            ret.setServerName((String) mapData.get("serverName"));
            ret.setRoleId((String) mapData.get("roleId"));
            ret.setRoleLevel(Integer.valueOf((String) mapData.get("roleLevel")));
            ret.setRoleName((String) mapData.get("roleName"));
            ret.setDeviceId((String) mapData.get("deviceId"));
            ret.setDeviceInfo((String) mapData.get("deviceInfo"));
            ret.setPayWay((String) mapData.get("payWay"));
            ret.setOrderId((String) mapData.get("orderId"));
            ret.setExchangeRate((String) mapData.get("exchangeRate"));
            ret.setChannel((String) mapData.get("channel"));
            ret.setPartyName((String) mapData.get("partyName"));
            ret.setExtension((String) mapData.get("extension"));
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     serverId，
     serverName，
     roleId，
     roleName，
     roleLevel，
     deviceId，
     deviceInfo,
     balance，
     power，
     callType，      //角色自定义类型
     partyName，    //角色帮派名字
     gender,       //角色性别
     roleCTime,    //角色创建时间
     levelUpTime   //角色的升级时间
     */
    private static PlayerParams playerParamsFromJson(String jsonData) {
        PlayerParams ret = null;
        try {
            Map<String, String> mapData = (Map<String, String>) HQJacksonManager.getInstance()
                    .jsonDecodeObject(jsonData);
            ret = new PlayerParams();

            ret.setServerId(mapData.get("serverId"));
            ret.setServerName(mapData.get("serverName"));
            ret.setRoleId(mapData.get("roleId"));
            ret.setRoleName(mapData.get("roleName"));
            ret.setRoleLevel(Integer.valueOf(mapData.get("roleLevel")));
            ret.setDeviceId(mapData.get("deviceId"));
            ret.setChannel(mapData.get("channel"));
            ret.setPartyName(mapData.get("partyName"));

            // The extra fields depend on the current channel id, which must parse as an int.
            // Example: 1001 adds gender, roleCTime, power, balance and callType; 1020 puts
            // levelUpTime in data1; 1006 stores roleCTime in deviceInfo; any other channel stores
            // deviceInfo itself.
            final int channelID = Integer.parseInt(SDK.getInstance().getCurrChannel());
            switch (channelID) {
                case 1001: {
                    ret.setGender(mapData.get("gender"));
                    ret.setRoleCTime(mapData.get("roleCTime"));
                    ret.setPower(Integer.valueOf(mapData.get("power")));
                    ret.setBalance(mapData.get("balance"));
                    ret.setType(mapData.get("callType"));
                }
                break;
                case 1020: {
                    ret.setData1(mapData.get("levelUpTime"));
                }
                break;
                case 1006: {
                    ret.setDeviceInfo(mapData.get("roleCTime"));
                }
                break;
                default: {
                    ret.setDeviceInfo(mapData.get("deviceInfo"));
                }
                break;
            }

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the label resource id through instance, so it needs onCreate to have set instance,
     * which it does just before calling this.
     */
    public static String getApplicationName() {
        int labelRes = instance.getApplicationContext().getApplicationInfo().labelRes;
        return instance.getApplicationContext().getString(labelRes);
    }

    /**
     * 打开微信
     */
    public static int openWeiXin() {
        // Returns 0 when the launch intent was started and 1 when it threw, for example
        // ActivityNotFoundException when the target package is not installed.
        int state = 0;
        try {
            Intent intent = new Intent();
            // 微信系统包名 + 微信启动入口类路径
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            instance.startActivityForResult(intent, 0);
        } catch (Exception e) {
            state = 1;
        }
        return state;
    }

    private void startGame() {
        Log.d(TAG,"startGame");

        // The id is read from dragon_uuid and created with PSNative.getOpenUDID only when absent
        // or empty, so it stays the same across launches.
        deviceID = Cocos2dxHelper.getStringForKey("dragon_uuid", null);
        if (deviceID == null || deviceID.isEmpty()) {
            deviceID = PSNative.getOpenUDID();
            Cocos2dxHelper.setStringForKey("dragon_uuid", deviceID);
        }

        LocalNotificationUtils.init(this.getContext());
        checkGenerationAndCleanOld();

        // The null check means SDK setup runs once per process, even if startGame runs again
        // through startGame1 or the permission gate.
        if (fsdkListener == null) {
            Log.i(TAG, "sdk init begin");
            fsdkListener = new FSDKListener();
            // The listener gets the activity and is registered before SDK.init, so any callback
            // raised during init finds a listener.
            fsdkListener.init(instance);
            // 设置sdk的回调监听
            SDK.getInstance().setSDKListener(fsdkListener);
            // 初始化sdk
            SDK.getInstance().init(instance);
            Log.i(TAG, "sdk init end");
        }

        // Only logs the channel; any exception here is printed and ignored, so the start
        // continues.
        try {
            Log.d(TAG,"channel: " + SDK.getInstance().getCurrChannel() + ", " +
                    "name: " +
                    SDK.getInstance().getChannelName());
        }catch (Exception e){
            System.out.print(e.toString());
        }

        // sdkInited is set here without waiting for the SDK's 1000 result, so EV_HQ_INIT goes out
        // as soon as hqInit has also run.
        sdkInited = true;
        Log.i(TAG, "sdk inited");
        checkInit();

    }

    /**
     * Static entry that lets the script side start the game directly, without the permission gate.
     */
    public static void startGame1() {
        instance.startGame();
    }


}
