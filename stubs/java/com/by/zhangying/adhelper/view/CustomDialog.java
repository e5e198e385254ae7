// Stand-in for the ad-helper SDK's dialog (callers: PermissionRequest, PermissionDialogListener, LogoutHelper,
// LogoutCallback). Shows a DialogConfig: its title, message and content with a cancel (event 0) and a confirm
// (event 1) button, or, when the config names its own layout (setLayout), that layout with its two buttons;
// the first EditText's text is put into the confirm view's tag.
package com.by.zhangying.adhelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import app.dialog.DialogConfig;

public class CustomDialog extends Dialog {

    public interface OnDialogEvent {
        void onEvent(View view, int which);
    }

    private final DialogConfig config;
    private OnDialogEvent onDialogEvent;

    public CustomDialog(Context context, DialogConfig config) {
        super(context);
        this.config = config;
        setCancelable(config.isCancelable() || config.isDismissOnBack());
        if (config.isCanceledOnTouchOutside()) setCanceledOnTouchOutside(true);
    }

    public void setOnDialogEvent(OnDialogEvent onDialogEvent) {
        this.onDialogEvent = onDialogEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        final View root;
        View ok, cancel;
        if (config.getCustomLayoutRes() != -1) {
            root = LayoutInflater.from(c).inflate(config.getCustomLayoutRes(), null);
            ok = root.findViewById(config.getOkButtonId());
            cancel = root.findViewById(config.getCancelButtonId());
        } else {
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            int titleColor = config.titleColor != -1 ? config.titleColor : 0;
            if (config.getTitleText() != null) text(box, config.getTitleText(), titleColor).getPaint().setFakeBoldText(true);
            else if (config.getTitleRes() > 0) text(box, c.getString(config.getTitleRes()), titleColor).getPaint().setFakeBoldText(true);
            CharSequence msg = config.getMessageText() != null ? config.getMessageText()
                    : config.getMessageRes() > 0 ? c.getString(config.getMessageRes()) : config.getMessageString();
            if (msg != null) {
                TextView messageView = text(box, msg, 0);
                if (config.getGravity() != -1) messageView.setGravity(config.getGravity());
                if (config.getMovementMethod() != null) messageView.setMovementMethod(config.getMovementMethod());
            }
            int color = config.getTextColor() != -1 ? config.getTextColor() : 0;
            if (config.getContentTextRes() > 0) text(box, c.getString(config.getContentTextRes()), color);
            if (config.getContentString() != null) text(box, config.getContentString(), color);
            else if (config.getContentRes() > 0) text(box, c.getString(config.getContentRes()), color);
            LinearLayout buttons = new LinearLayout(c);
            box.addView(buttons);
            cancel = button(buttons, R.string.zy_dialog_cancel, config.getCancelBackground(), pad);
            ok = button(buttons, R.string.zy_dialog_ok, config.getOkBackground(), pad);
            root = box;
        }
        if (config.getBackground() > 0) {
            root.setBackgroundResource(config.getBackground());
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(root);
        if (config.getDialogWidth() > 0) getWindow().setLayout(config.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (cancel != null) cancel.setOnClickListener(v -> fire(v, 0));
        if (ok != null) ok.setOnClickListener(v -> {
            EditText input = findInput(root);
            if (input != null) v.setTag(input.getText().toString());
            fire(v, 1);
        });
    }

    private void fire(View v, int which) {
        if (onDialogEvent != null) onDialogEvent.onEvent(v, which);
        else if (which == 0) cancel();
        else dismiss();
    }

    private static TextView text(LinearLayout box, CharSequence s, int color) {
        TextView view = new TextView(box.getContext());
        view.setText(s);
        if (color != 0) view.setTextColor(color);
        view.setPadding(0, 0, 0, 24);
        box.addView(view);
        return view;
    }

    private static TextView button(LinearLayout row, int textRes, int background, int pad) {
        TextView button = text(row, row.getContext().getString(textRes), 0);
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        if (background > 0) button.setBackgroundResource(background);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static EditText findInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText input = findInput(group.getChildAt(i));
                if (input != null) return input;
            }
        }
        return null;
    }
}
