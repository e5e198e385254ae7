package app.permission;

import android.app.Activity;
import android.content.Context;

import app.permission.support.AppUtils;

import java.util.List;

/**
 * Checks permissions and starts a request whose result goes to the callback set on this object.
 */
public final class PermissionUtil implements PermissionCallback {
    public final Context context;
    public PermissionCallback callback;

    public PermissionUtil(Context context) {
        this.context = context;
    }

    public static PermissionUtil from(Context context) {
        return new PermissionUtil(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionChecker.isPermissionGranted(context, permission);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionChecker.hasAllPermissions(context, PermissionLists.asList(permissions));
    }

    /**
     * True when any of them is denied with no further prompt (see PermissionChecker.isPermanentlyDenied).
     */
    public static boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        return PermissionChecker.isAnyPermanentlyDenied(activity, PermissionLists.asList(permissions));
    }

    /**
     * The context must be (or wrap) a FragmentActivity. The result arrives later on the main
     * thread, so a callback set right after this call still hears it.
     */
    public void requestPermissions(List<String> permissions) {
        DefaultPermissionHandler.INSTANCE.requestPermissions(AppUtils.ActivityUtils.getActivity(context), this, permissions);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (callback != null) {
            callback.onDenied(permissions, never);
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (callback != null) {
            callback.onGranted(permissions, all);
        }
    }

    /**
     * Records in the log that these permissions were granted.
     */
    public static void notifyGranted(Context context, List permissions) {
        AppUtils.logInfo("PermissionUtil", "granted " + permissions, true);
    }
}
