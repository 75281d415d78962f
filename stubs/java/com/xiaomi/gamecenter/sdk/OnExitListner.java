package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's SDK: the exit callback. */
public interface OnExitListner {
    void onExit(int code);
}
