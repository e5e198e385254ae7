/*
 * Robolectric test of PermissionUtil and PermissionChecker on a real Activity. The special
 * permissions are driven by app-op modes set through the AppOpsManager shadow for this app's uid
 * and package, and a runtime permission is granted through the application shadow.
 */
package app.permission;

import android.app.Activity;
import android.app.AppOpsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    static final String CAMERA = "android.permission.CAMERA", MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    // Special permissions are read from app-ops (only MODE_ALLOWED counts) and never ask for a rationale;
    // an empty list is not granted; a granted permission needs no rationale.
    @Test
    public void specialChecksEmptyListsAndRationale() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpsManager ops = a.getSystemService(AppOpsManager.class);
        int uid = a.getApplicationInfo().uid;
        ShadowEnvironment.addExternalDir("ext");
        // MODE_ERRORED leaves all-files access ungranted, yet it is still not reported as
        // permanently denied.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(PermissionUtil.hasPermissions(a, new String[]{MANAGE}));
        assertFalse(PermissionChecker.isPermanentlyDenied(a, MANAGE));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtil.hasPermissions(a, new String[]{MANAGE}));
        // For usage stats, MODE_DEFAULT counts as not granted.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, a.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(PermissionChecker.isPermissionGranted(a, "android.permission.PACKAGE_USAGE_STATS"));
        // Both an empty list and null report not granted, and an empty list has nothing
        // permanently denied.
        assertFalse(PermissionChecker.hasAllPermissions(a, Collections.<String>emptyList()));
        assertFalse(PermissionChecker.hasAllPermissions(a, null));
        assertFalse(PermissionChecker.isAnyPermanentlyDenied(a, Collections.<String>emptyList()));
        // True here: CAMERA is neither granted nor showing a system rationale, and it is listed
        // alongside WRITE_SETTINGS.
        assertTrue(PermissionUtil.isPermanentlyDenied(a, new String[]{"android.permission.WRITE_SETTINGS", CAMERA}));
        // Once CAMERA is granted, the same check turns false.
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        assertFalse(PermissionChecker.isPermanentlyDenied(a, CAMERA));
    }
}
