package app.permission;

import android.os.Build;

/**
 * Checks of the running system's API level.
 */
public final class VersionUtils {
    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAndroid9() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Notification listeners exist from Android 4.3 (API 18).
     */
    public static boolean isNotificationListenerQuerySupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * The usage-stats app op exists from Android 5.0 (API 21).
     */
    public static boolean isUsageStatsSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
