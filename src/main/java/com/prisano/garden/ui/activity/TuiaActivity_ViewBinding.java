/*
 * Assigns TuiaActivity's toolBar field from the layout on construction and clears it on unbind. A
 * missing view, or one that is not a Toolbar, throws during construction, and a second unbind
 * throws IllegalStateException.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class TuiaActivity_ViewBinding implements Unbinder {
  public TuiaActivity target;

  @UiThread
  public TuiaActivity_ViewBinding(TuiaActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the null check catch a repeated unbind.
    this.target = null;

    target.toolBar = null;
  }
}
