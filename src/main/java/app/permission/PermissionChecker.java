/*
 * Answers whether runtime and special permissions are held, choosing for each name a system check
 * that fits the running version, and splits request results. isPermissionGranted sends special
 * names to dedicated checks, answers some newer names from an older permission or as granted, and
 * otherwise uses checkSelfPermission. isPermanentlyDenied follows the same substitutions and
 * counts a permission as permanently denied when it is not granted and no rationale would be
 * shown. hasAllPermissions and isAnyPermanentlyDenied fold these over a list, and
 * getGrantedPermissions and getDeniedPermissions split a result array by index.
 */
package app.permission;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionChecker {
    /**
     * This and the similar gated checks below return true whenever their VersionUtils test is
     * false, so on those versions the permission counts as held without asking the system.
     */
    public static boolean isExactAlarmAllowed(Context context) {
        if (VersionUtils.isAndroid12()) {
            return context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
        } else {
            return true;
        }
    }

    public static boolean canInstallPackages(Context context) {
        if (VersionUtils.isAndroid8()) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    public static boolean isNotificationPolicyGranted(Context context) {
        if (VersionUtils.isAndroid6()) {
            return context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
        } else {
            return true;
        }
    }

    public static boolean isNotificationListenerGranted(Context context) {
        if (VersionUtils.isNotificationListenerQuerySupported()) {
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
        } else {
            return true;
        }
    }

    /**
     * Unlike its neighbours this check has no version gate; NotificationManagerCompat decides on
     * every version whether the app's notifications are enabled.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasUsageStatsAccess(Context context) {
        if (VersionUtils.isUsageStatsSupported()) {
            final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Both branches check the same operation for this app's uid and package; only
            // MODE_ALLOWED counts, so MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED all give false.
            final int mode = (VersionUtils.isAndroid10()) ? appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName()) :
                    appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            return true;
        }
    }

    public static boolean canWriteSettings(Context context) {
        if (VersionUtils.isAndroid6()) {
            return android.provider.Settings.System.canWrite(context);
        } else {
            return true;
        }
    }

    public static boolean hasStorageAccess(Context context) {
        if (VersionUtils.isAndroid11()) {
            return Environment.isExternalStorageManager();
        } else {
            // When isAndroid11 is false, storage access means every name in the storage group
            // passes isPermissionGranted, and hasAllPermissions gives false if that group list is
            // empty.
            return PermissionChecker.hasAllPermissions(context, PermissionLists.asList(PermissionConstants.Group.STORAGE));
        }
    }

    public static boolean canDrawOverlays(Context context) {
        if (VersionUtils.isAndroid6()) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    public static boolean containsSpecialPermission(final List<String> permissions) {
        // A null or empty list holds no special permission, so the answer is false; otherwise the
        // first special name ends the scan.
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (isSpecialPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getGrantedPermissions(final List<String> permissions, final int[] grantResults) {
        List<String> grantedPermissions = new ArrayList<>();
        // Pairs the two inputs by index, as in a permission result callback; the loop runs over
        // grantResults, so permissions needs at least as many entries. For [A, B] with [GRANTED,
        // DENIED] the result is [A].
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions.get(i));
            }
        }
        return grantedPermissions;
    }

    /**
     * These names are answered by dedicated checks in isPermissionGranted instead of
     * checkSelfPermission, and isPermanentlyDenied always returns false for them.
     */
    public static boolean isSpecialPermission(String permission) {
        // Plain string comparison: a null permission matches none of the nine names and gives
        // false.
        return "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                || "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)
                || "android.permission.SYSTEM_ALERT_WINDOW".equals(permission) || "android.permission.WRITE_SETTINGS".equals(permission)
                || "android.permission.NOTIFICATION_SERVICE".equals(permission)
                || "android.permission.PACKAGE_USAGE_STATS".equals(permission)
                || "android.permission.SCHEDULE_EXACT_ALARM".equals(permission)
                || "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(permission)
                || "android.permission.ACCESS_NOTIFICATION_POLICY".equals(permission);
    }

    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        // An empty or null list gives false rather than true, so asking about nothing never counts
        // as fully granted.
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (!PermissionChecker.isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // These three names are resolved before the isAndroid6 gate, because each of their checks
        // applies its own version test or none.
        if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
            return areNotificationsEnabled(context);
        } else if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            return hasUsageStatsAccess(context);
        } else if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(permission)) {
            return isNotificationListenerGranted(context);
        }
        // From here on, when isAndroid6 is false every name counts as granted, including the
        // remaining special ones.
        if (!VersionUtils.isAndroid6()) {
            return true;
        }
        // The other six special names go to their dedicated checks instead of checkSelfPermission.
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
            return hasStorageAccess(context);
        } else if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
            return canInstallPackages(context);
        } else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            return canDrawOverlays(context);
        } else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
            return canWriteSettings(context);
        } else if ("android.permission.SCHEDULE_EXACT_ALARM".equals(permission)) {
            return isExactAlarmAllowed(context);
        } else if ("android.permission.ACCESS_NOTIFICATION_POLICY".equals(permission)) {
            return isNotificationPolicyGranted(context);
        }
        // When isAndroid12 is false the Bluetooth names are answered from other state: scan
        // follows coarse location, and connect and advertise count as granted without any check.
        if (!VersionUtils.isAndroid12()) {
            if ("android.permission.BLUETOOTH_SCAN".equals(permission)) {
                // 以 ACCESS_COARSE_LOCATION 的状态为准
                return context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            } else if ("android.permission.BLUETOOTH_CONNECT".equals(permission) || "android.permission.BLUETOOTH_ADVERTISE".equals(permission)) {
                return true;
            }
        }
        if (!VersionUtils.isAndroid10()) {
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                // 以 ACCESS_FINE_LOCATION 的状态为准
                return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            } else if ("android.permission.ACTIVITY_RECOGNITION".equals(permission)) {
                // 以 BODY_SENSORS 的状态为准
                return context.checkSelfPermission("android.permission.BODY_SENSORS") == PackageManager.PERMISSION_GRANTED;
            } else if ("android.permission.ACCESS_MEDIA_LOCATION".equals(permission)) {
                // 旧系统上视为已授予
                return true;
            }
        }
        if (!VersionUtils.isAndroid9() && "android.permission.ACCEPT_HANDOVER".equals(permission)) {
            // 旧系统上视为已授予
            return true;
        }
        if (!VersionUtils.isAndroid8()) {
            if ("android.permission.ANSWER_PHONE_CALLS".equals(permission)) {
                // 旧系统上视为已授予
                return true;
            } else if ("android.permission.READ_PHONE_NUMBERS".equals(permission)) {
                // 以 READ_PHONE_STATE 的状态为准
                return context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
            }
        }
        // Any name not handled above is decided by checkSelfPermission for the name itself.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True as soon as any one permission meets the isPermanentlyDenied rule; an empty list gives
     * false.
     */
    public static boolean isAnyPermanentlyDenied(Activity activity, final List<String> permissions) {
        for (String permission : permissions) {
            if (isPermanentlyDenied(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A permission counts as permanently denied when it is not granted and the activity would not
     * show a rationale for it. shouldShowRequestPermissionRationale is also false for a permission
     * never requested, so the answer is meaningful only after a request has been made.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // Special names never count as permanently denied, whatever their state.
        if (isSpecialPermission(permission)) {
            return false;
        }
        // When isAndroid6 is false nothing is permanently denied.
        if (!VersionUtils.isAndroid6()) {
            return false;
        }
        if (!VersionUtils.isAndroid12()) {
            if ("android.permission.BLUETOOTH_SCAN".equals(permission)) {
                return !PermissionChecker.isPermissionGranted(activity, "android.permission.ACCESS_COARSE_LOCATION")
                        && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION");
            } else if ("android.permission.BLUETOOTH_CONNECT".equals(permission) || "android.permission.BLUETOOTH_ADVERTISE".equals(permission)) {
                // Connect and advertise count as granted in isPermissionGranted on these versions,
                // so they are never permanently denied.
                return false;
            }
        }
        // With isAndroid10 true, a missing background location whose fine location is also missing
        // is judged by fine location. If fine location is granted, this branch is skipped and the
        // background permission reaches the final rule with its own rationale.
        if (VersionUtils.isAndroid10() && "android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)
                && !PermissionChecker.isPermissionGranted(activity, "android.permission.ACCESS_BACKGROUND_LOCATION")
                && !PermissionChecker.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            // 前台精确定位也未授予时，以 ACCESS_FINE_LOCATION 的状态为准
            return !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");

        } else if (!VersionUtils.isAndroid10()) {
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                // 以 ACCESS_FINE_LOCATION 的状态为准
                return !PermissionChecker.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")
                        && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
            } else if ("android.permission.ACTIVITY_RECOGNITION".equals(permission)) {
                // 以 BODY_SENSORS 的状态为准
                return !PermissionChecker.isPermissionGranted(activity, "android.permission.BODY_SENSORS")
                        && !activity.shouldShowRequestPermissionRationale("android.permission.BODY_SENSORS");
            } else if ("android.permission.ACCESS_MEDIA_LOCATION".equals(permission)) {
                // Media location counts as granted on these versions, so it is never permanently
                // denied.
                return false;
            }
        }
        // Matches isPermissionGranted, which treats this name as granted here.
        if (!VersionUtils.isAndroid9() && "android.permission.ACCEPT_HANDOVER".equals(permission)) {
            return false;
        }
        if (!VersionUtils.isAndroid8()) {
            if ("android.permission.ANSWER_PHONE_CALLS".equals(permission)) {
                // Likewise treated as granted by isPermissionGranted on these versions.
                return false;
            } else if ("android.permission.READ_PHONE_NUMBERS".equals(permission)) {
                // 以 READ_PHONE_STATE 的状态为准
                return !PermissionChecker.isPermissionGranted(activity, "android.permission.READ_PHONE_STATE")
                        && !activity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE");
            }
        }
        return !PermissionChecker.isPermissionGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static List<String> getDeniedPermissions(final List<String> permissions, final int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        // Same index pairing as getGrantedPermissions. For [A, B] with [GRANTED, DENIED] this
        // gives [B].
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions.get(i));
            }
        }
        return deniedPermissions;
    }
}
