/*
 * Application subclass that gives its RequestApplication base the theme, launcher activity and
 * config id, and keeps the screen size and context in static fields. On library init it wipes
 * PrefStore and any stored image rows. onCreate records the context and screen size, then installs
 * a crash handler that writes a timestamped report before passing the exception to whichever
 * handler was installed earlier.
 */
package com.prisano.garden.application;

import android.content.Context;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.prisano.garden.R;
import com.prisano.garden.ui.activity.LauncherActivity;

import app.api.FeedbackManager;
import app.dialog.AdSettings;
import app.config.AppConfig;
import app.data.ImageDbManager;
import app.helper.LogFileWriter;
import app.helper.PrefStore;
import core.common.base.util.log.ToastLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class App extends RequestApplication {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set in onCreate, so getContext returns null until onCreate has run.
     */
    public static Context instance;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public int getThemeResId() {
        return R.drawable.app_theme;
    }

    @Override
    public Class<?> getLauncherActivity() {
        return LauncherActivity.class;
    }

    @Override
    public int getConfigId() {
        return AppConfig.versionCode;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs when the base context is attached, which the platform does before onCreate, so the
        // ad flag is already off when onCreate starts.
        AdSettings.ENABLE = false;
    }

    @Override
    public void initLibraries() {
        super.initLibraries();
        // Each call wipes stored preferences and, when the image database has rows, deletes all of
        // them, so local state starts empty.
        PrefStore.getInstance().clear();
        if (ImageDbManager.getInstance(getContext()).hasData()) {
            ImageDbManager.getInstance(getContext()).clearAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        FeedbackManager.setDialogEnabled(true);

        float[] screenSize = ToastLog.getScreenSize(getContext());
        // The size arrives as floats and the cast truncates toward zero, e.g. 1079.6 becomes 1079.
        screenWidth = (int) screenSize[0];
        screenHeight = (int) screenSize[1];

        // Captured before it is replaced, so the new handler can delegate to it and keep the
        // normal crash behaviour.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Write a timestamped crash report, then hand over to the previous handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                long currentTimeMillis = System.currentTimeMillis();
                // The report starts with the crash time in yyyy/MM/dd HH:mm:ss form, then ':', the
                // exception message (printed as null when absent), and the full stack trace.
                StringBuilder sb = new StringBuilder(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(currentTimeMillis)));
                sb.append(":\n");
                sb.append(e.getMessage());
                sb.append("\n");
                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                sb.append(stackTrace.toString());

                LogFileWriter.writeLog(sb.toString(), null);
                // Delegation comes after the log write, so the report is written before control
                // passes on.
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

}
