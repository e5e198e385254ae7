/*
 * Runs work off the main thread and delivers its result back on it. BackgroundTask.execute hands
 * the task to RequestApplication's executor, run calls doInBackground there, and it then posts
 * onPostExecute with the result to a shared main-looper Handler.
 */
package app.permission.support;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.application.RequestApplication;

/**
 * 线程工具
 */
public class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取主线程消息处理器
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 在后台线程中执行任务
     */
    public static <T> void execute(BackgroundTask<T> task) {
        // A null task is ignored without error.
        if (task == null) return;
        task.execute();
    }

    /**
     * 后台任务
     */
    public static abstract class BackgroundTask<Result> implements Runnable {

        /**
         * 提交到线程池执行
         */
        public final void execute() {
            RequestApplication.getInstance().execute(this);
        }

        @Override
        public void run() {
            final Result result = doInBackground();
            // The result is captured in a final local so the posted lambda can use it;
            // onPostExecute does nothing unless overridden.
            getMainHandler().post(() -> onPostExecute(result));
        }

        /**
         * 后台执行
         */
        public abstract Result doInBackground();

        /**
         * 主线程中回调
         * @param result 后台执行的结果
         */
        public void onPostExecute(Result result) {
        }

    }
}
