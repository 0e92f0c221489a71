/*
 * Compile-time constants for this build: it is a release build with debug and logging off and push
 * on, plus its application id, flavor and version.
 */
package app.config;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tellavel.cust.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sample";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "18.06.26";
    public static final boolean LOG_ENABLED = false;
    public static final boolean PUSH_ENABLED = true;
}
