/*
 * Full-screen tip dialog with an ad slot; its message depends on AppConfig flags read when the
 * views are bound. The confirm button calls TipListener.onConfirm, if it is set, and then
 * dismisses. The close button only dismisses, through its own listener rather than onClick.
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
import android.widget.TextView;

import com.prisano.garden.R;

import ads.helper.AdHelper;

import app.config.AppConfig;

public class TipDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public final TipListener listener;
    public FrameLayout container;


    public TipDialog(@NonNull Activity activity, TipListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }


    public final void initViews() {
        container = findViewById(R.id.container);

        TextView messageView = findViewById(R.id.message);
        // The text switches to tip_2 only when versionCode is non-zero and Toutiao or Tencent ads
        // are enabled. Otherwise the layout's text stays.
        if (AppConfig.versionCode != 0) {
            if (AppConfig.toutiaoAdEnabled || AppConfig.tencentAdEnabled) {
                //有一个是真
                messageView.setText(R.string.tip_2);
            }
        }

        findViewById(R.id.confirmButton).setOnClickListener(this);
        // Close has its own anonymous listener, so onClick only needs to handle confirm.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog_fragment);
        setCanceledOnTouchOutside(true);
        // Set after setCanceledOnTouchOutside, this leaves confirm and close as the only ways out.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //设置文本
        initViews();

        // Runs after initViews, so container is already assigned.
        AdHelper.getInstance().showInfoAd(activity, container, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //接口
    public interface TipListener {
        void onConfirm();
    }
}
