/*
 * Connects a MainActivity's layout to its fields and click handling. The constructor looks up each
 * required view by id under the given root, casts it, and stores it into the activity's fields. It
 * also attaches a debouncing click listener that forwards to the activity's onViewClicked. Views
 * that only need the click handler are kept in this object's own view fields rather than on the
 * activity, so unbind can later detach every listener. Construction needs the layout to already
 * contain every id, and unbind may run only once.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;
import com.zx.taokesdk.core.other.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public MainActivity target;

  /**
   * Each of these view fields keeps a clicked view so unbind can remove its listener; ten are
   * held, one per view wired to onViewClicked.
   */
  public View viewToolBarOnBack;

  public View viewToolBarSetting;

  public View viewRadioTuijian;

  public View viewRadioDongwu;

  public View viewSecondsKillToggleOne;

  public View viewGreetingToggle;

  public View viewButton3;

  public View viewRadioButton02;

  public View viewRadioButton04;

  public View viewRadioButton05;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view cannot be found
    // or cast.
    view = Utils.findRequiredView(source, R.id.toolBar_return, "field 'toolBarOnBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it, so swapping the
    // widget type in the layout fails here rather than later.
    target.toolBarOnBack = Utils.castView(view, R.id.toolBar_return, "field 'toolBarOnBack'", ImageView.class);
    viewToolBarOnBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce
    // resets, so fast double taps reach onViewClicked once; the clicked view is passed on so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolBar_setting, "field 'toolBarSetting' and method 'onViewClicked'");
    target.toolBarSetting = Utils.castView(view, R.id.toolBar_setting, "field 'toolBarSetting'", ImageView.class);
    viewToolBarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler go straight into the activity through the combined find-and-cast
    // call and need no view field here.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The field radioTuijian is tied to id main_RadioButton03; the field and id names follow
    // different schemes, so search by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.main_RadioButton03, "field 'radioTuijian' and method 'onViewClicked'");
    target.radioTuijian = Utils.castView(view, R.id.main_RadioButton03, "field 'radioTuijian'", RadioButton.class);
    viewRadioTuijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlLibrary = Utils.findRequiredViewAsType(source, R.id.main_LinearLayout_library, "field 'mLlLibrary'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.main_LinearLayout_main, "field 'llMain'", LinearLayout.class);
    target.mRecyclerCompleted = Utils.findRequiredViewAsType(source, R.id.recyclerCompleted, "field 'mRecyclerCompleted'", RecyclerView.class);
    target.mRecyclerUnfinished = Utils.findRequiredViewAsType(source, R.id.recyclerUnfinished, "field 'mRecyclerUnfinished'", RecyclerView.class);
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frameAd, "field 'frameAd'", FrameLayout.class);
    // Likewise radioDongwu is bound to main_RadioButton01.
    view = Utils.findRequiredView(source, R.id.main_RadioButton01, "field 'radioDongwu' and method 'onViewClicked'");
    target.radioDongwu = Utils.castView(view, R.id.main_RadioButton01, "field 'radioDongwu'", RadioButton.class);
    viewRadioDongwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.library_null_completed = Utils.findRequiredViewAsType(source, R.id.library_null_completed, "field 'library_null_completed'", ImageView.class);
    target.library_null_un = Utils.findRequiredViewAsType(source, R.id.library_null_un, "field 'library_null_un'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // From here on, views get only a click handler and no activity field, so the view field below
    // is the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_seconds_kill_toggle_one, "method 'onViewClicked'");
    viewSecondsKillToggleOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_tab_greeting_toggle, "method 'onViewClicked'");
    viewGreetingToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onViewClicked'");
    viewButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Radio buttons 02, 04 and 05 are clickable but not exposed as activity fields, unlike 01 and
    // 03.
    view = Utils.findRequiredView(source, R.id.main_RadioButton02, "method 'onViewClicked'");
    viewRadioButton02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_RadioButton04, "method 'onViewClicked'");
    viewRadioButton04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_RadioButton05, "method 'onViewClicked'");
    viewRadioButton05 = view;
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
    // Copying to a local and nulling this.target first makes a second unbind throw instead of
    // clearing fields again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view references lets the views be released along with the activity.
    target.toolBarOnBack = null;
    target.toolBarSetting = null;
    target.toolBar = null;
    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRadioGroup = null;
    target.radioTuijian = null;
    target.mLlLibrary = null;
    target.llMain = null;
    target.mRecyclerCompleted = null;
    target.mRecyclerUnfinished = null;
    target.frameAd = null;
    target.radioDongwu = null;
    target.library_null_completed = null;
    target.library_null_un = null;
    target.scrollView = null;

    // Each anonymous listener holds the target activity, so it is detached before the view field
    // is cleared.
    viewToolBarOnBack.setOnClickListener(null);
    viewToolBarOnBack = null;
    viewToolBarSetting.setOnClickListener(null);
    viewToolBarSetting = null;
    viewRadioTuijian.setOnClickListener(null);
    viewRadioTuijian = null;
    viewRadioDongwu.setOnClickListener(null);
    viewRadioDongwu = null;
    viewSecondsKillToggleOne.setOnClickListener(null);
    viewSecondsKillToggleOne = null;
    viewGreetingToggle.setOnClickListener(null);
    viewGreetingToggle = null;
    viewButton3.setOnClickListener(null);
    viewButton3 = null;
    viewRadioButton02.setOnClickListener(null);
    viewRadioButton02 = null;
    viewRadioButton04.setOnClickListener(null);
    viewRadioButton04 = null;
    viewRadioButton05.setOnClickListener(null);
    viewRadioButton05 = null;
  }
}
