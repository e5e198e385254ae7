/*
 * Looks up the views of a ColorInActivity layout, writes three of them into the activity's fields
 * and routes clicks on four others to its onViewClicked. The constructor does every lookup and
 * listener setup at once. unbind undoes this and works only once, because it clears target first
 * and throws on a second call. The four stored View fields exist only so that unbind can detach
 * the listeners the constructor set.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;
import com.prisano.garden.ui.view.ColourImageView;

public class ColorInActivity_ViewBinding implements Unbinder {
    public ColorInActivity target;

    public View musicStopView;

    public View backBtnView;

    public View imageSaveView;

    public View shuffleBtnView;

    @UiThread
    public ColorInActivity_ViewBinding(final ColorInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the string only names the field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_color_image, "field 'mImage'", ColourImageView.class);
        target.mImage_default = Utils.findRequiredViewAsType(source, R.id.iv_color_image2, "field 'mImage_default'", ColourImageView.class);
        view = Utils.findRequiredView(source, R.id.back_btn_iv, "method 'onViewClicked'");
        backBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has run a posted
        // reset, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImageSave, "method 'onViewClicked'");
        imageSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shuffle_btn, "method 'onViewClicked'");
        shuffleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_stop, "method 'onViewClicked'");
        musicStopView = view;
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
        ColorInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the clearing work means a repeated unbind hits the null check and
        // throws instead of touching the views again.
        this.target = null;

        target.mRecyclerView = null;
        target.mImage = null;
        target.mImage_default = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds an
        // anonymous class that captures the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        imageSaveView.setOnClickListener(null);
        imageSaveView = null;
        shuffleBtnView.setOnClickListener(null);
        shuffleBtnView = null;
        musicStopView.setOnClickListener(null);
        musicStopView = null;
    }
}
