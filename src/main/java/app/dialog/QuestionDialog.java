/*
 * Shows a question and its answer as one text block in a plain dialog. onCreate sets the layout,
 * then initViews finds the text view, and only then does bindContent write into it; that order
 * must hold.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.prisano.garden.R;

public class QuestionDialog extends Dialog {

    //问题 答复
    public String question, answer;
    public TextView contentView;

    public QuestionDialog(@NonNull Context context, String question, String answer) {
        super(context);
        this.question = question;
        this.answer = answer;
    }

    public final void initViews() {
        contentView = findViewById(R.id.content);
    }

    public final void bindContent() {
        // A null question or answer shows up as the text "null" through string concatenation.
        contentView.setText("问题:\n" + this.question + "\n" + "答复:\n" + this.answer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_dialog);

        initViews();
        bindContent();
    }
}
