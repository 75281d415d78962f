package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for Xiaomi's SDK: the account that a login gives. */
public class MiAccountInfo {
    private final String uid, sessionId, nikename;

    public MiAccountInfo(String uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    public String getUid() { return uid; }
    public String getSessionId() { return sessionId; }
    public String getNikename() { return nikename; }
}
