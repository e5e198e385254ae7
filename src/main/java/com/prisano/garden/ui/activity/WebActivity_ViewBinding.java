/*
 * Wires the activity's toolBar field to the R.id.toolBar view when the binding is built, and
 * clears it on unbind under Butter Knife's Unbinder contract.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.toolBar view, or if that view is not a Toolbar.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the field is cleared, so any later unbind call fails at the
        // check above.
        this.target = null;

        target.toolBar = null;
    }
}
