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
        // DialogConfig.Builder keeps: setLayout's layout in titleColor, its confirm id in padding and cancel id in
        // buttonColor; setContent's text in layoutRes; setNegativeBackground (confirm) in negativeRes;
        // setIconBackground (cancel) in width; setWidth in height; setTitle's colour in navigationColor.
        if (config.getTitleColor() != -1) {
            root = LayoutInflater.from(c).inflate(config.getTitleColor(), null);
            ok = root.findViewById(config.getPadding());
            cancel = root.findViewById(config.getButtonColor());
        } else {
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            int titleColor = config.navigationColor != -1 ? config.navigationColor : 0;
            if (config.getTitleText() != null) text(box, config.getTitleText(), titleColor).getPaint().setFakeBoldText(true);
            else if (config.getTitleRes() > 0) text(box, c.getString(config.getTitleRes()), titleColor).getPaint().setFakeBoldText(true);
            CharSequence msg = config.getMessageText() != null ? config.getMessageText()
                    : config.getMessageRes() > 0 ? c.getString(config.getMessageRes()) : config.getMessageString();
            if (msg != null) {
                TextView m = text(box, msg, 0);
                if (config.getGravity() != -1) m.setGravity(config.getGravity());
                if (config.getMovementMethod() != null) m.setMovementMethod(config.getMovementMethod());
            }
            int color = config.getTextColor() != -1 ? config.getTextColor() : 0;
            if (config.getLayoutRes() > 0) text(box, c.getString(config.getLayoutRes()), color);
            if (config.getContentString() != null) text(box, config.getContentString(), color);
            else if (config.getContentRes() > 0) text(box, c.getString(config.getContentRes()), color);
            LinearLayout buttons = new LinearLayout(c);
            box.addView(buttons);
            cancel = button(buttons, R.string.zy_dialog_cancel, config.getWidth(), pad);
            ok = button(buttons, R.string.zy_dialog_ok, config.getNegativeRes(), pad);
            root = box;
        }
        if (config.getBackground() > 0) {
            root.setBackgroundResource(config.getBackground());
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(root);
        if (config.getHeight() > 0) getWindow().setLayout(config.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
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
        TextView t = new TextView(box.getContext());
        t.setText(s);
        if (color != 0) t.setTextColor(color);
        t.setPadding(0, 0, 0, 24);
        box.addView(t);
        return t;
    }

    private static TextView button(LinearLayout row, int textRes, int background, int pad) {
        TextView b = text(row, row.getContext().getString(textRes), 0);
        b.setGravity(android.view.Gravity.CENTER);
        b.setPadding(pad, pad / 2, pad, pad / 2);
        if (background > 0) b.setBackgroundResource(background);
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private static EditText findInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findInput(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
