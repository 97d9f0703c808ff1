package com.zallalor.gunshi_adv_flappybird_three_chs_015;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
