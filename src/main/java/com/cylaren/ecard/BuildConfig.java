package com.cylaren.ecard;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
