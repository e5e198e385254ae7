/*
 * Robolectric tests for PermissionRequest. They cover how a permission list is expanded with
 * companion permissions per API level, and which dialog, message and callback result a request
 * gives depending on earlier asks, the stored denial string and the system rationale. Before each
 * test, reset clears the static set of requested permissions and every AdPrefs value, then builds
 * a fresh FragmentActivity. The callback records each onGranted or onDenied call with its list and
 * flag as text, so every outcome is compared exactly.
 */
package app.permission.support;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.TextView;

import com.prisano.garden.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.DialogConfig;
import app.permission.PermissionCallback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    static final String CAMERA = p("CAMERA"), MANAGE = p("MANAGE_EXTERNAL_STORAGE");
    /**
     * MSG is the message id a config receives when a message is due; TOAST is shown after OK and
     * is also reused as a title string.
     */
    static final int MSG = R.string.storage_perm_dialog_rationale, TOAST = R.string.storage_perm_dialog_msg;
    final List<String> calls = new ArrayList<>();
    final PermissionCallback callback = new PermissionCallback() {
        @Override public void onDenied(List<String> p, boolean never) { calls.add("denied " + p + " " + never); }
        @Override public void onGranted(List<String> p, boolean all) { calls.add("granted " + p + " " + all); }
    };
    FragmentActivity activity;

    @Before
    public void reset() {
        PermissionRequest.requestedPermissions.clear();
        AdPrefs.getInstance().prefs.edit().clear().commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static String p(String name) {
        return "android.permission." + name;
    }

    /**
     * Swaps Build.VERSION.SDK_INT through reflection and restores it in finally, so a failing
     * expansion cannot leave the fake level behind for later tests.
     */
    static List<String> expand(int sdk, String... p) {
        int was = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            return PermissionRequest.expandPermissions(Arrays.asList(p));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", was);
        }
    }

    // Companion permissions are added only below their API levels; all-files access excludes the legacy pair.
    @Test
    public void expansionAddsCompanionsByApiLevel() {
        assertEquals(Arrays.asList(MANAGE), expand(35, MANAGE));
        // At API 28, all-files access also brings the legacy read and write pair, appended after
        // it.
        assertEquals(Arrays.asList(MANAGE, p("READ_EXTERNAL_STORAGE"), p("WRITE_EXTERNAL_STORAGE")), expand(28, MANAGE));
        // At 30, Bluetooth scan gains coarse location; when location is already listed, the given
        // order is kept and nothing is duplicated.
        assertEquals(Arrays.asList(p("BLUETOOTH_SCAN"), p("ACCESS_COARSE_LOCATION")), expand(30, p("BLUETOOTH_SCAN")));
        assertEquals(Arrays.asList(p("ACCESS_COARSE_LOCATION"), p("BLUETOOTH_SCAN")), expand(30, p("ACCESS_COARSE_LOCATION"), p("BLUETOOTH_SCAN")));
        assertEquals(Arrays.asList(p("READ_PHONE_NUMBERS"), p("READ_PHONE_STATE")), expand(25, p("READ_PHONE_NUMBERS")));
        assertEquals(Arrays.asList(p("ACTIVITY_RECOGNITION"), p("BODY_SENSORS")), expand(28, p("ACTIVITY_RECOGNITION")));
        try {
            // All-files access together with legacy write is rejected with
            // IllegalArgumentException.
            expand(35, MANAGE, p("WRITE_EXTERNAL_STORAGE"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Runs a request, drains the main looper so any dialog gets shown, and returns the latest
     * dialog, which is null in the already-granted case.
     */
    Dialog request(DialogConfig config, String... p) {
        PermissionRequest.newInstance(activity).addPermissions(p).request(config, MSG, TOAST, callback);
        idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    public static View button(Dialog d, int text) {
        return find(d.getWindow().getDecorView(), d.getContext().getString(text));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; it finds both the
     * buttons and the title.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    // Granted already: onGranted(all, true) and no dialog. First ask: no message, the title in its colour; a cancel reports once.
    @Test
    public void grantedSkipsDialogAndFirstRequestHasNoMessage() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertNull(request(new DialogConfig.Builder().build(), CAMERA));
        assertEquals(Arrays.asList("granted [" + CAMERA + "] true"), calls);
        calls.clear();
        shadowOf(activity.getApplication()).denyPermissions(CAMERA);
        DialogConfig config = new DialogConfig.Builder().setTitle(TOAST, Color.RED).build();
        Dialog d = request(config, CAMERA);
        assertTrue(d.isShowing());
        // The title is located by its text and must carry the configured colour.
        assertEquals(Color.RED, ((TextView) button(d, TOAST)).getCurrentTextColor());
        // A first ask sets no message, so the config's message id is not MSG.
        assertNotEquals(MSG, config.getMessageRes());
        // Cancelling reports granted with the all flag false, exactly once.
        d.cancel();
        idleMainLooper();
        assertEquals(Arrays.asList("granted [" + CAMERA + "] false"), calls);
    }

    // A permission asked once before (and not showing a system rationale) or named in the stored denial string
    // brings the message; OK then reports at once with a toast, no system request; cancel reports once.
    @Test
    public void askedOrStoredDenialShowsMessageAndOkReportsWithoutRequest() {
        // Marks CAMERA as already asked; with no system rationale, that brings the message.
        PermissionRequest.requestedPermissions.add(CAMERA);
        DialogConfig config = new DialogConfig.Builder().build();
        Dialog d = request(config, CAMERA);
        assertEquals(MSG, config.getMessageRes());
        // In this state OK shows the toast and reports granted with all true, with no fragment
        // added and no system request made.
        button(d, com.by.zhangying.adhelper.R.string.zy_dialog_ok).performClick();
        idleMainLooper();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("granted [" + CAMERA + "] true"), calls);
        assertEquals(activity.getString(TOAST), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        PermissionRequest.requestedPermissions.clear();
        // After saving [CAMERA] and then [CAMERA, MANAGE], the stored string holds each name once,
        // each followed by a comma.
        PermissionRequest.saveDeniedPermissions(Arrays.asList(CAMERA));
        PermissionRequest.saveDeniedPermissions(Arrays.asList(CAMERA, MANAGE));
        assertEquals(CAMERA + "," + MANAGE + ",", AdPrefs.getInstance().getString("SP_PERMISSION_PER_DENY"));
        calls.clear();
        config = new DialogConfig.Builder().build();
        d = request(config, CAMERA);
        assertEquals(MSG, config.getMessageRes());
        // Clicking cancel and then cancelling the dialog still yields a single report.
        button(d, com.by.zhangying.adhelper.R.string.zy_dialog_cancel).performClick();
        d.cancel();
        idleMainLooper();
        assertEquals(Arrays.asList("granted [" + CAMERA + "] true"), calls);
    }

    // Asked before, but the system would show its own rationale: no message.
    @Test
    public void systemRationaleMeansNoMessage() {
        // The system would show its own rationale, so even a prior ask adds no message.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionRequest.requestedPermissions.add(CAMERA);
        DialogConfig config = new DialogConfig.Builder().build();
        request(config, CAMERA).dismiss();
        assertNotEquals(MSG, config.getMessageRes());
    }
}
