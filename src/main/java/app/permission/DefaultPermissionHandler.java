package app.permission;

import android.app.Activity;

import java.util.List;

/**
 * The handler a request runs with: each step does PermissionDispatcher's default.
 */
public final class DefaultPermissionHandler implements PermissionHandler {
    public static final DefaultPermissionHandler INSTANCE = new DefaultPermissionHandler();

    @Override
    public void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        PermissionDispatcher.requestPermissions(this, activity, callback, permissions);
    }

    @Override
    public void handleGranted(Activity activity, List<String> permissions, List<String> grantedPermissions, boolean all, PermissionCallback callback) {
        PermissionDispatcher.dispatchGranted(this, activity, permissions, grantedPermissions, all, callback);
    }

    @Override
    public void handleDenied(Activity activity, List<String> permissions, List<String> deniedPermissions, boolean never, PermissionCallback callback) {
        PermissionDispatcher.dispatchDenied(this, activity, permissions, deniedPermissions, never, callback);
    }
}
