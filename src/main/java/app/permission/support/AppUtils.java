package app.permission.support;

import ads.helper.AdHelper;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import app.dialog.AdSettings;
import app.permission.PermissionChecker;
import app.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具：判空、提示、日志、延时任务、屏幕尺寸、Activity 判断和启动时的权限检查
 */
public class AppUtils {

    public static final AppUtils instance = new AppUtils();

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * 用应用的 Context 显示短提示；不在主线程时转到主线程显示。没有 Context 时不显示
     */
    public static void showToast(final String msg) {
        final Context context = AdHelper.getContext();
        if (context == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.getMainHandler().post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(@StringRes int resId, Object... args) {
        final Context context = AdHelper.getContext();
        if (context == null) return;
        showToast(context.getString(resId, args));
    }

    /**
     * force 为 true 时总是输出，否则只在广告设置打开日志时输出
     */
    public static void log(String tag, String msg, boolean force) {
        if (force || AdSettings.isLogEnabled()) Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg, false);
    }

    public static void logInfo(String tag, String msg, boolean force) {
        if (force || AdSettings.isLogEnabled()) Log.i(tag, msg);
    }

    public static void logError(String tag, String msg, boolean force) {
        if (force || AdSettings.isLogEnabled()) Log.e(tag, msg);
    }

    /**
     * 检查清单中声明的权限（不含特殊权限，special 为 true 时包括）：log 时把未授予的写入日志，不打断当前界面
     */
    public void checkPermission(Activity activity, int requestCode, boolean request, boolean special, boolean toast, boolean log) {
        List<String> denied = new ArrayList<>();
        try {
            String[] declared = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (int i = 0; declared != null && i < declared.length; i++) {
                if ((special || !PermissionChecker.isSpecialPermission(declared[i])) && !PermissionUtil.hasPermission(activity, declared[i])) {
                    denied.add(declared[i]);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            logError("AppUtils", "checkPermission " + e.getMessage(), true);
            return;
        }
        if (log) logInfo("AppUtils", "denied permissions: " + denied, true);
    }

    /**
     * 延时任务
     */
    public static class TaskRunner {
        /**
         * 在主线程上延时 delayMs 毫秒执行
         */
        public static void run(Runnable task, long delayMs) {
            ThreadUtils.getMainHandler().postDelayed(task, delayMs);
        }
    }

    /**
     * Context 检查
     */
    public static class ContextCheck {
        /**
         * 可用的 Context：不为空，且不是正在结束或已销毁的 Activity
         */
        public static boolean isUsable(Context context) {
            if (context == null) return false;
            Activity activity = ActivityUtils.getActivity(context);
            return activity == null || !(activity.isFinishing() || activity.isDestroyed());
        }
    }

    /**
     * 屏幕尺寸（像素）
     */
    public static class ScreenUtils {
        public static int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    public static class ActivityUtils {
        /**
         * 逐层解开 ContextWrapper 找到 Activity，找不到时返回 null
         */
        public static Activity getActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) return (Activity) context;
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public static boolean isActivity(Object object) {
            return object instanceof Activity;
        }
    }

    public static class TextFormatter {
        /**
         * 去掉首尾空白，null 返回空串
         */
        public static String format(String text) {
            return text == null ? "" : text.trim();
        }
    }
}
