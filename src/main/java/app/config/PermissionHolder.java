/*
 * Holds permission names as string constants: an app-scoped push message permission and a platform
 * device-stats permission.
 */
package app.config;

public final class PermissionHolder {
    public static final class Permissions {
        public static final String JPUSH_MESSAGE_PERMISSION = "tellavel.cust.android.permission.JPUSH_MESSAGE";
        public static final String UPDATE_DEVICE_STATS_PERMISSION = "android.permission.UPDATE_DEVICE_STATS";
    }
}
