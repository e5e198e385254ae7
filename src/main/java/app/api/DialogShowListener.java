/*
 * Checks the dialog's scroll view once, just after the dialog appears, and shrinks it if it is
 * taller than allowed.
 */
package app.api;

import android.content.DialogInterface;
import android.widget.ScrollView;

import app.permission.support.AppUtils;

// Caps the feedback text area at two thirds of the screen height
public class DialogShowListener implements DialogInterface.OnShowListener {
    public final ScrollView scrollView;

    public DialogShowListener(FeedbackManager.FeedbackListener listener, ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Posting runs the check after the pending layout pass, so the measured height reflects
        // the content. Integer math multiplies before dividing, so a 1920 px screen gives a 1280
        // px limit.
        scrollView.post(() -> {
            if (scrollView.getMeasuredHeight() > AppUtils.ScreenUtils.getScreenHeight() * 2 / 3) {
                scrollView.getLayoutParams().height = AppUtils.ScreenUtils.getScreenHeight() * 2 / 3;
                scrollView.requestLayout();
            }
        });
    }
}
