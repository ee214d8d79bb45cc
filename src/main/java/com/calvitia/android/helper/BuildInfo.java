/*
 * Fixed constants describing this build: application id, release build type, debug flag off,
 * version name and code.
 */
package com.calvitia.android.helper;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.calvitia.android.helper";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.2.0";
    public static final int VERSION_CODE = 120;
}
