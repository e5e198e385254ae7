/*
 * Binds the view_pager view of a GuidePagerActivity layout into its viewPager field, and nulls the
 * field again in unbind. A second unbind throws, because target is already cleared.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class GuidePagerActivity_ViewBinding implements Unbinder {
    public GuidePagerActivity target;

    @UiThread
    public GuidePagerActivity_ViewBinding(GuidePagerActivity target, View source) {
        this.target = target;

        // Throws if view_pager is missing from source or is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
