/*
 * Base for activities. onCreate sets a translucent status bar, inflates the subclass layout and
 * binds its views, then calls initData, initListeners, registerEventBus and initStatusBar in that
 * order. onDestroy undoes the view binding and the EventBus registration.
 */
package com.prisano.garden.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.helper.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public void initListeners() {

    }

    public void initData(Bundle savedInstanceState) {

    }

    public void initStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    public void registerEventBus() {
        // The guard makes a second call harmless, because EventBus throws when the same object is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(BaseActivity event) {

    }

    // Reset the configuration so that the system font scale is ignored
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults resets every configuration field, not only the font scale, and this reset
        // runs on every getResources call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);

        initData(savedInstanceState);
        initListeners();
        registerEventBus();
        initStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void startActivity(Class<? extends AppCompatActivity> desActivity) {
        Intent intent = new Intent(this, desActivity);
        startActivity(intent);
    }

}
