/*
 * Binds the FinishActivity layout: the image view goes into ivColorImage, and five buttons get
 * debounced listeners that all call onViewClicked. The constructor does every lookup, and unbind
 * reverses it exactly once. unbind throws if called again, since target is cleared first. Each
 * button's View is kept in a field so unbind can remove the listener it set.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class FinishActivity_ViewBinding implements Unbinder {
    public FinishActivity target;

    public View btnShareView;

    public View btnBackView;

    public View btnLibraryView;

    public View btnSendMessageView;

    public View btnPraiseView;

    @UiThread
    public FinishActivity_ViewBinding(final FinishActivity target, View source) {
        this.target = target;

        View view;
        // This id must match the one in FinishActivity's @BindView, since both refer to the same
        // view.
        target.ivColorImage = Utils.findRequiredViewAsType(source, R.id.iv_color_image, "field 'ivColorImage'", ImageView.class);
        // findRequiredView skips the type cast because the button is only used as a click target,
        // but it still throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_library, "method 'onViewClicked'");
        btnLibraryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Buttons are wired one after another and independently, so the order of these blocks does
        // not change behaviour; the praise button comes before send-message here and in unbind
        // alike.
        view = Utils.findRequiredView(source, R.id.btn_praise, "method 'onViewClicked'");
        btnPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onViewClicked'");
        btnSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second call finds target already null and throws rather than clearing twice.
        this.target = null;

        target.ivColorImage = null;

        // Removing each listener first stops a detached view from keeping the anonymous class, and
        // through it the activity, reachable.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnLibraryView.setOnClickListener(null);
        btnLibraryView = null;
        btnPraiseView.setOnClickListener(null);
        btnPraiseView = null;
        btnSendMessageView.setOnClickListener(null);
        btnSendMessageView = null;
    }
}
