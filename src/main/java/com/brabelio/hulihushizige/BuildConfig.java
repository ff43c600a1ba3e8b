package com.brabelio.hulihushizige;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brabelio.hulihushizige";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "6.2.4";
    public static final int VERSION_CODE = 624;
}
