/*
 * Assigns OtherActivity's imageView2 field from the layout on construction and clears it on
 * unbind. A missing view, or one that is not an ImageView, throws during construction, and a
 * second unbind throws IllegalStateException.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisano.garden.R;

public class OtherActivity_ViewBinding implements Unbinder {
  public OtherActivity target;

  @UiThread
  public OtherActivity_ViewBinding(OtherActivity target, View source) {
    this.target = target;

    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field is what marks this binding as used.
    this.target = null;

    target.imageView2 = null;
  }
}
