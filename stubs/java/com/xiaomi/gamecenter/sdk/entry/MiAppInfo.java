package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for Xiaomi's SDK: the game's app id and key. */
public class MiAppInfo {
    private String appId, appKey;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
}
