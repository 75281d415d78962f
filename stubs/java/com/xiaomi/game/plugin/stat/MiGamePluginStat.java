package com.xiaomi.game.plugin.stat;

/** Stand-in for Xiaomi's statistics plug-in: the setting is only kept. */
public class MiGamePluginStat {
    private static boolean checkInitEnv = true;

    public static void setCheckInitEnv(boolean check) {
        checkInitEnv = check;
    }
}
