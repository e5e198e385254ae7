/*
 * Full-screen yes/no dialog with an ad slot. Confirm calls ConfirmListener.onConfirm, if it is
 * set, and then dismisses, while the keep button only dismisses. onCreate sets the layout, then
 * initViews wires both buttons and finds the container that AdHelper fills afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prisano.garden.R;

import ads.helper.AdHelper;

/**
 * 确认对话框
 */

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    ///定义接口实例
    public final ConfirmListener listener;
    public FrameLayout container;

    public ConfirmDialog(@NonNull Activity activity, ConfirmListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }

    public final void initViews() {
        container = findViewById(R.id.container);

        //按扭ID
        findViewById(R.id.confirmButton).setOnClickListener(this);
        findViewById(R.id.keepButton).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Keep closes the dialog without telling the listener.
            case R.id.keepButton:
                dismiss();
                break;
            case R.id.confirmButton:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog_fragment);//布局
        // Because setCancelable(false) follows, outside touches do not close the dialog either;
        // Dialog only acts on them while it is cancelable.
        setCanceledOnTouchOutside(true);//点击外部可关闭
        setCancelable(false);//不可取消
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        initViews();

        // Runs after initViews, so container is already assigned.
        AdHelper.getInstance().showInfoAd(activity, container, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //定义接口 去创建确认后的 实例
    public interface ConfirmListener {
        void onConfirm();
    }
}
