package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's SDK: the real-name verification callback. */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onSuccess();

    void onFailure();
}
