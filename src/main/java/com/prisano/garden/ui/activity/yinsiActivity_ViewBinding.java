/*
 * Looks up the four TextViews by id in the source view and stores them in the activity's fields.
 * Any id that is missing, or whose view is not a TextView, makes the lookup throw. unbind drops
 * the activity reference and nulls those fields, and it can run only once.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class yinsiActivity_ViewBinding implements Unbinder {
    public yinsiActivity target;

    @UiThread
    public yinsiActivity_ViewBinding(yinsiActivity target, View source) {
        this.target = target;

        // The quoted field name only labels the exception message when the lookup fails.
        target.mTvYinsiTitle = Utils.findRequiredViewAsType(source, R.id.tv_yinsi_title, "field 'mTvYinsiTitle'", TextView.class);
        target.mTvYinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'mTvYinsi'", TextView.class);
        target.mTvYonghu = Utils.findRequiredViewAsType(source, R.id.tv_yonghu, "field 'mTvYonghu'", TextView.class);
        target.tvCaozuo = Utils.findRequiredViewAsType(source, R.id.tv_caozuo, "field 'tvCaozuo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        yinsiActivity target = this.target;
        // Reusing a binding after unbind throws instead of touching fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvYinsiTitle = null;
        target.mTvYinsi = null;
        target.mTvYonghu = null;
        target.tvCaozuo = null;
    }
}
