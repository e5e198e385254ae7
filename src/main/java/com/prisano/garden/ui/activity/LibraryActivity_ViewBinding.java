/*
 * Binds the views of LibraryActivity's screen to its fields and routes clicks on the completed and
 * unfinished radio buttons to the activity. The constructor looks up each required id in source,
 * casts it to the field's type and stores it on target. The two radio buttons also get click
 * listeners, and their views are kept here so that unbind can detach those listeners later. unbind
 * undoes the work: it clears the target reference first, then nulls every bound field and removes
 * both listeners.
 */
package com.prisano.garden.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisano.garden.R;

/**
 * LibraryActivity的ViewBinding类，用于自动绑定视图
 * 使用ButterKnife库实现视图与代码的自动绑定，减少findViewById的重复代码
 */
public class LibraryActivity_ViewBinding implements Unbinder {
  /** 目标Activity引用，用于访问Activity中的视图 */
  public LibraryActivity target;

  /** 已完成按钮视图，用于取消点击事件监听 */
  public View rbtCompletedView;
  /** 未完成按钮视图，用于取消点击事件监听 */
  public View rbtUnfinishedView;

  /**
   * 构造函数，初始化视图绑定
   * @param target 目标Activity实例
   * @param source 用于查找视图的Activity内容
   */
  @UiThread
  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    // 绑定返回按钮
    target.toolBarOnBack = Utils.findRequiredViewAsType(source, R.id.tool_bar_on_back, "field 'toolBarOnBack'", ImageView.class);
    // 绑定标题文本
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    // 绑定工具栏
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    // 绑定已完成按钮，并设置点击事件
    View view;
    // The button is first fetched as a plain View because the same object is needed three times:
    // cast into the field, given a listener, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rbt_completed, "field 'rbtCompleted' and method 'onViewClicked'");
    target.rbtCompleted = Utils.castView(view, R.id.rbt_completed, "field 'rbtCompleted'", RadioButton.class);
    rbtCompletedView = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier debounced click
    // is still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both radio buttons call the same method; the activity tells them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    // 绑定未完成按钮，并设置点击事件
    view = Utils.findRequiredView(source, R.id.rbt_unfinished, "field 'rbtUnfinished' and method 'onViewClicked'");
    target.rbtUnfinished = Utils.castView(view, R.id.rbt_unfinished, "field 'rbtUnfinished'", RadioButton.class);
    rbtUnfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // 绑定图片列表
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // 绑定空状态视图
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.ivNull, "field 'ivNull'", ImageView.class);
    // 绑定广告容器
    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frameAd, "field 'frameAd'", FrameLayout.class);
  }

  /**
   * 解绑视图，释放视图引用
   */
  @Override
  @CallSuper
  public void unbind() {
    LibraryActivity target = this.target;
    // Clearing target before anything else makes unbind one-shot: a second call finds null here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarOnBack = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.rbtCompleted = null;
    target.rbtUnfinished = null;
    target.recyclerView = null;
    target.ivNull = null;
    target.frameAd = null;

    // Both anonymous listeners capture target, so they are detached here to stop the buttons from
    // keeping a reference to the activity.
    rbtCompletedView.setOnClickListener(null);
    rbtCompletedView = null;
    rbtUnfinishedView.setOnClickListener(null);
    rbtUnfinishedView = null;
  }
}
