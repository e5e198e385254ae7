/*
 * Full-screen dialog asking whether to start the artwork over, with a caller-given title and an ad
 * slot. Confirm calls RecreateListener.onClick and then dismisses; keep dismisses first and then
 * calls onKeep. When the title is the restart text, the buttons get matching labels; other titles
 * keep the layout's labels.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisano.garden.R;

import ads.helper.AdHelper;

/*
 * 重新涂色
 */

public class RecreateDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public String message;
    //1.声明 接口
    public final RecreateListener listener;
    public TextView titleText;
    public Button confirmButton, keepButton;
    public FrameLayout container;

    public RecreateDialog(@NonNull Activity activity, String msg, RecreateListener listener) {
        super(activity);
        this.listener = listener;
        this.message = msg;
        this.activity = activity;
    }

    public final void initViews() {

        container = findViewById(R.id.container);
        findViewById(R.id.confirmButton).setOnClickListener(this);
        findViewById(R.id.keepButton).setOnClickListener(this);

        titleText = findViewById(R.id.message);
        titleText.setText(message);
        confirmButton = findViewById(R.id.confirmButton);
        keepButton = findViewById(R.id.keepButton);
        // msg must be non-null, since equals is called on it directly.
        if (message.equals("重 新 创 作")) {
            confirmButton.setText("好 的");
            keepButton.setText("保 留 创 作");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keepButton:
                // Dismiss runs before onKeep here, the reverse of the confirm branch.
                dismiss();
                if (listener != null) {
                    listener.onKeep();
                }
                break;
            case R.id.confirmButton:
                if (listener != null) {//不为空执行它的 onClick 方法
                    listener.onClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recreate_dialog_fragment);
        setCanceledOnTouchOutside(true);
        // Coming after setCanceledOnTouchOutside, this blocks both the back key and outside
        // touches, so only the buttons close the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //设置文本
        initViews();

        // Passes 20 as the last argument, where the other dialogs in this package pass 0;
        // container must already be set by initViews.
        AdHelper.getInstance().showInfoAd(activity, container, 20);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface RecreateListener {
        void onKeep();

        void onClick();
    }

}
