package com.raldario.rtzf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
