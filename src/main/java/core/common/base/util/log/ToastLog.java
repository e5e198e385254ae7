/*
 * Static helpers for logging under one tag, and for screen size and px-to-dp values read from the
 * context's display metrics.
 */
package core.common.base.util.log;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 调试日志与屏幕尺寸换算
 */
public class ToastLog {

    public static final String TAG = "ToastLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 屏幕尺寸 {宽, 高}（px）
     */
    public static float[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }

    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the int cast rounds: 301 px at density 2 gives 150.5 + 0.5, which
        // becomes 151.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
