package com.fensario.squirrelball.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
