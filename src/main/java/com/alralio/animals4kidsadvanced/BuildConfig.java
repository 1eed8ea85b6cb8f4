package com.alralio.animals4kidsadvanced;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
