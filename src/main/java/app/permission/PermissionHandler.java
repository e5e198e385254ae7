/*
 * Contract for a strategy that starts a permission request and reacts to granted or denied
 * results, given the activity, both lists, a flag and the callback.
 */
package app.permission;

import android.app.Activity;

import java.util.List;

public interface PermissionHandler {
    void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions);

    void handleGranted(Activity activity, List<String> permissions, List<String> grantedPermissions, boolean all, PermissionCallback callback);

    void handleDenied(Activity activity, List<String> permissions, List<String> deniedPermissions, boolean never, PermissionCallback callback);
}
