/*
 * Asks the user to accept the user agreement and privacy policy before going on. Agree dismisses
 * and then calls PolicyListener.onAgree, and disagree ends the process with System.exit(0). The
 * user and privacy buttons open AgreementActivity and leave the dialog showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.prisano.garden.R;

/**
 * 用户协议 Dialog
 */
public class PolicyDialog extends Dialog implements View.OnClickListener {

    public String tag = "UserPolicyDialog";
    public PolicyListener listener;

    public PolicyDialog(@NonNull Context context, PolicyListener listener) {
        super(context);
        this.listener = listener;
    }

    public final void initViews() {
        //按钮
        findViewById(R.id.disagree).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disagree://不同意
                // Ends the whole process without calling the listener, so nothing after this point
                // in the app runs.
                System.exit(0);
                break;
            case R.id.agree://同意
                // Dismiss comes before onAgree, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.user://用户
                // The user button passes 0 and the privacy button passes 1 to the same
                // AgreementActivity entry point.
                AgreementActivity.a(getContext(), 0);
                break;
            case R.id.privacy://隐私
                AgreementActivity.a(getContext(), 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_dialog_fragment);
        setCanceledOnTouchOutside(true);
        // Because this comes after setCanceledOnTouchOutside(true), outside touches are ignored as
        // well, so the user must choose through the buttons.
        setCancelable(false);//false 不接受返回键
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.backgroundColor)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initViews();
    }

    public interface PolicyListener {
        void onAgree();
    }
}
