// Stand-in for the ad-helper SDK's base Application (written from its callers in this tree: App, ThreadUtils,
// LogoutHelper/LogoutCallback, FeedbackDialog, DialogConfig). initLibraries is a hook only; it is not called on start.
package com.by.zhangying.adhelper.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.helper.AdHelper;

public abstract class RequestApplication extends Application {

    private static RequestApplication instance;
    private static WeakReference<Activity> current;
    private static final ActivityStack activities = new ActivityStack();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "request-app-worker");
        t.setDaemon(true);
        return t;
    });

    public RequestApplication() {
        instance = this;
    }

    public abstract int getThemeResId();

    public abstract Class<?> getLauncherActivity();

    public abstract int getConfigId();

    /** Hook for the app's own library set-up; the stand-in SDK itself needs none. */
    public void initLibraries() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK's helper reads its context from here (prefs, dialogs, error toasts).
        AdHelper.setAppContext(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.list.add(new WeakReference<>(a)); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { if (getCurrentActivity() == a) current = null; }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
    }

    public static RequestApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Runs the task on a background thread. */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** The activity now resumed, or null. */
    public static Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public static ActivityStack getActivityManager() {
        return activities;
    }

    /** Finishes every activity and ends the process. */
    public static void exitApp() {
        activities.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The activities created and not yet destroyed. */
    public static class ActivityStack {
        final List<WeakReference<Activity>> list = new ArrayList<>();

        void remove(Activity a) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Activity activity = list.get(i).get();
                if (activity == null || activity == a) list.remove(i);
            }
        }

        public void finishAll() {
            for (WeakReference<Activity> ref : new ArrayList<>(list)) {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) a.finish();
            }
        }
    }
}
