/*
 * Shows a full-screen confirmation dialog with a caller-supplied message, two buttons and an ad
 * slot that AdHelper fills after the views are bound. Confirm and keep each call the matching
 * AutoRetouchListener method, if one is set, and then dismiss. When the message is the one-tap
 * colouring title, the buttons get matching labels; otherwise the layout's labels stay.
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

/**
 * 一键自动上色
 */

public class AutoRetouchDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public String message;
    //1.声明 接口
    public final AutoRetouchListener listener;
    public TextView titleText;
    public Button confirmButton, cancelButton;
    public FrameLayout container;

    public AutoRetouchDialog(@NonNull Activity activity,String msg, AutoRetouchListener listener) {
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
        cancelButton = findViewById(R.id.keepButton);
        // msg must be non-null, since equals is called on it directly.
        if (message.equals("一 键 帮 涂")){
            confirmButton.setText("好 的");
            cancelButton.setText("不 需 要");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keep button acts as cancel: onCancel runs before the dialog is dismissed.
            case R.id.keepButton:


                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();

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
        setContentView(R.layout.auto_retouch_dialog_fragment);
        // setCancelable(false) runs last, so the dialog closes only through its buttons; Dialog
        // ignores outside touches while it is not cancelable.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        // MATCH_PARENT on both axes makes the window cover the screen, with the backgroundColor
        // drawable behind the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //设置文本
        initViews();

        // The ad goes into container, which initViews must have found first.
        AdHelper.getInstance().showInfoAd(activity, container, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface AutoRetouchListener {
        void onCancel();

        void onClick();
    }
}
