/*
 * Starts a permission request and forwards its results to a callback. requestPermissions copies
 * the list and hands it, with the handler and callback, to PermissionRequest.begin. The dispatch
 * methods pass only the result list and flag to the callback and ignore the handler, activity and
 * full list.
 */
package app.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionDispatcher {

    public static void requestPermissions(final PermissionHandler handler, final Activity activity, final PermissionCallback callback, final List<String> permissions) {
        // The copy keeps later changes to the caller's list out of the request.
        PermissionRequest.begin(activity, new ArrayList<>(permissions), handler, callback);
    }

    public static void dispatchGranted(final PermissionHandler handler, final Activity activity, final List<String> permissions,
                                final List<String> grantedPermissions, boolean all, final PermissionCallback callback) {
        // A null callback makes this a no-op. Only the result list and the all-granted flag
        // reach the callback.
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, all);
    }

    public static void dispatchDenied(final PermissionHandler handler, final Activity activity, final List<String> permissions,
                               final List<String> deniedPermissions, boolean never, final PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, never);
    }
}
