package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for Xiaomi's SDK: the init callback. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int gameConfig);

    void onMiSplashEnd();
}
