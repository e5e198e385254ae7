/*
 * Provides notifyDenied, which takes a callback and denial details and does nothing.
 */
package app.permission;

import java.util.List;

public final class NoopPermissionCallback {
    public static void notifyDenied(PermissionCallback callback, List<String> permissions, boolean alwaysDenied) {
    }
}
