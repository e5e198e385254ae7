package app.permission;

import java.util.List;

/**
 * The dispatcher calls onDenied with denied permissions and onGranted with granted ones.
 */
public interface PermissionCallback {
    public void onDenied(List<String> permissions, boolean isQuickRequest);

    void onGranted(List<String> permissions, boolean isQuickRequest);
}
