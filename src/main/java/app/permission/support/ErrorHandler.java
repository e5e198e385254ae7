/*
 * Turns an error into a toast chosen by response code. Codes above 4000 show the given message or
 * the logged-off string resource, codes from 101 to 4000 show the throwable's own message, and
 * anything else shows the given other message or a generic string resource. Callers may pass
 * string resource ids, resolved through AdHelper's context, or fall back to the static defaults.
 */
package app.permission.support;

import ads.helper.AdHelper;
import android.annotation.SuppressLint;
import android.support.annotation.StringRes;

import com.by.zhangying.adhelper.R;

/**
 * 错误处理器
 */
public class ErrorHandler {

    /**
     * Used when no message resource is given; if it is empty too, the built-in string resource is
     * shown.
     */
    public static String defaultMessage;
    public static String defaultOtherMessage;

    @SuppressLint("ResourceType")
    public static void handleError(int responseCode, Throwable throwable, @StringRes int messageResId) {
        // Passing 0 as the first resource makes the above-4000 case use defaultMessage.
        handleError(responseCode, throwable, 0, messageResId);
    }

    @SuppressLint("ResourceType")
    public static void handleError(int responseCode, Throwable throwable, @StringRes int messageResId,
                                   @StringRes int otherMessageResId) {
        // A resource id of 0 or below selects the static default instead of a lookup.
        showError(responseCode, throwable,
                (messageResId > 0) ? AdHelper.getContext().getString(messageResId) : defaultMessage,
                (otherMessageResId > 0) ? AdHelper.getContext().getString(otherMessageResId) : defaultOtherMessage);
    }

    public static void handleError(int responseCode, Throwable throwable) {
        showError(responseCode, throwable, defaultMessage, defaultOtherMessage);
    }

    public static void showError(int responseCode, Throwable throwable, String errorMessage,
                                 String errorOtherMessage) {
        // Example: 4001 takes this branch, 4000 takes the next one, and 100 falls through to the
        // generic branch.
        if (responseCode > 4000) { // 大于 4000：默认提示登录失效
            if (AppUtils.isEmpty(errorMessage)) {
                AppUtils.showToast(R.string.zy_error_toast_logoff);
            } else {
                AppUtils.showToast(errorMessage);
            }
        } else if (responseCode > 100) { // 大于 100：显示异常信息
            // Requires a non-null throwable for codes in this range; its message is shown as is.
            AppUtils.showToast(throwable.getMessage());
        } else { // 其它错误
            if (AppUtils.isEmpty(errorOtherMessage)) {
                AppUtils.showToast(R.string.zy_error_toast_other);
            } else {
                AppUtils.showToast(errorOtherMessage);
            }
        }
    }

}
