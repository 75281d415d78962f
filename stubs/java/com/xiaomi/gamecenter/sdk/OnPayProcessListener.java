package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's SDK: the pay callback. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
