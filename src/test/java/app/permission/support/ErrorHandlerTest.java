/*
 * Checks which text ErrorHandler toasts for a given code, reading the latest toast through
 * ShadowToast. The two static defaults are nulled first, so the string resources decide the text.
 */
package app.permission.support;

import com.prisano.garden.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    // Above 4000 the logoff message, 101..4000 the error's own message, 100 and below the other message; ids and defaults fill in.
    @Test
    public void codeRangesPickTheMessage() {
        ErrorHandler.defaultMessage = null;
        ErrorHandler.defaultOtherMessage = null;
        Exception e = new Exception("server says no");
        String logoff = RuntimeEnvironment.getApplication().getString(R.string.zy_error_toast_logoff);
        String other = RuntimeEnvironment.getApplication().getString(R.string.zy_error_toast_other);
        String given = RuntimeEnvironment.getApplication().getString(R.string.pm_dialog_logout_hint_error);

        // 4001 shows the logoff string even when a resource id is supplied; only showError's
        // explicit text replaces it.
        assertToast(logoff, () -> ErrorHandler.handleError(4001, e));
        assertToast("relogin", () -> ErrorHandler.showError(4001, e, "relogin", "x"));
        assertToast(logoff, () -> ErrorHandler.handleError(4001, e, R.string.pm_dialog_logout_hint_error));
        // 4000 is the top of the range that shows the exception's own message.
        assertToast("server says no", () -> ErrorHandler.handleError(4000, e));
        assertToast(other, () -> ErrorHandler.handleError(100, e));
        // -1200 falls below 101, so the supplied resource id replaces the other message.
        assertToast(given, () -> ErrorHandler.handleError(-1200, e, R.string.pm_dialog_logout_hint_error));
        ErrorHandler.defaultOtherMessage = "try later";
        // A set defaultOtherMessage wins for code 0 even with no error; it is nulled right after
        // so it cannot reach later tests.
        assertToast("try later", () -> ErrorHandler.handleError(0, null));
        ErrorHandler.defaultOtherMessage = null;
    }

    /**
     * Resetting first means an earlier toast cannot satisfy the check.
     */
    private static void assertToast(String expected, Runnable r) {
        ShadowToast.reset();
        r.run();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
