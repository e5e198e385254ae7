/*
 * Finds the guide's two image buttons and its background layout in the source view and stores them
 * in the fragment's fields. Both buttons get debouncing click listeners that forward to
 * onViewClicked, which tells them apart by view id. unbind nulls the fields, removes both
 * listeners and can run only once.
 */
package com.prisano.garden.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class GuideFragment_ViewBinding implements Unbinder {
    public GuideFragment target;

    /**
     * Kept on the binding so that unbind can remove the listeners after the fragment's own fields
     * are nulled.
     */
    public View ivStartView;
    public View ivNextView;

    @UiThread
    public GuideFragment_ViewBinding(final GuideFragment target, View source) {
        this.target = target;

        View view;
        // The view is looked up first and cast afterwards, so the same instance is both stored in
        // the field and given a click listener. A missing id throws with this description.
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
        ivStartView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap cannot
        // trigger onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The background needs no listener, so it is looked up and cast in a single step.
        target.guideBg = Utils.findRequiredViewAsType(source, R.id.guide_bg, "field 'guideBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFragment target = this.target;
        // Reusing a binding after unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStart = null;
        target.ivNext = null;
        target.guideBg = null;

        // Removing the listeners stops the views from keeping the anonymous classes, and through
        // them the fragment, reachable after unbind.
        ivStartView.setOnClickListener(null);
        ivStartView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
    }
}
