/*
 * Receives a request's outcome: denied names with a never flag, granted names with an all flag.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {
    void onDenied(List<String> permissions, boolean never);

    void onGranted(List<String> permissions, boolean all);
}
