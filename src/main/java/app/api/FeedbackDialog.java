/*
 * Holds the hooks that the default feedback listener calls. The loaded and error hooks do nothing,
 * while showFeedbackDialog shows a question-and-answer dialog over the current activity. That
 * dialog uses a DialogShowListener to limit its text height and has an OK button that dismisses
 * it.
 */
package app.api;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;

import ads.helper.AdHelper;

public final class FeedbackDialog {

    public static void onFeedbackError(FeedbackManager.FeedbackListener listener, int code, Throwable error) {
    }

    public static void onFeedbackLoaded(FeedbackManager.FeedbackListener listener) {
    }

    public static void showFeedbackDialog(FeedbackManager.FeedbackListener listener, String question, FeedbackBean feedback) {
        // With no current activity nothing is shown, and this answer is dropped without any
        // report.
        Activity activity = RequestApplication.getCurrentActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setCancelable(true);
            View root = LayoutInflater.from(activity).inflate(R.layout.zy_dialog_feedback, null, false);
            builder.setView(root);
            ScrollView scrollView = root.findViewById(R.id.scroll_view);
            TextView tv = root.findViewById(R.id.text);
            TextView ok = root.findViewById(R.id.ok);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(listener, scrollView));
            // The text is the localized question label plus getQ, a newline, then the answer label
            // plus getA. feedback must be non-null; dispatchFeedback only calls this path with a
            // non-null answer.
            tv.setText(AdHelper.getContext().getString(R.string.zy_feedback_dialog_q) + feedback.getQ() + '\n' + AdHelper.getContext().getString(R.string.zy_feedback_dialog_a) + feedback.getA());
            ok.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }
}
