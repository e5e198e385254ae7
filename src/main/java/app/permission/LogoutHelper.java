/*
 * Runs the logout flow. When the user is logged in, it shows the logout dialog and posts the
 * entered password through UserManager with a LogoutCallback. Otherwise it finishes every activity
 * and exits the app at once.
 */
package app.permission;

import android.content.Context;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.view.CustomDialog;

import app.dialog.DialogConfig;
import app.loading.LoadingManager;
import app.api.UserManager;
import app.permission.support.AppUtils;

public final class LogoutHelper
{
    /**
     * The answer comes from UserManager alone, not from state.
     */
    public static boolean isLoggedIn(final PerManageActivity.ManageState state)
    {
        return UserManager.getInstance().isLoggedIn();
    }
    
    public static void showLogoutDialog(final PerManageActivity.ManageState state, final Context context)
    {
        // The decision here comes from state.isLoggedIn() rather than from UserManager.
        if (state.isLoggedIn()) {
            final DialogConfig config = DialogConfig.createLogoutDialog().build();
            final CustomDialog dialog = new CustomDialog(context, config);
            // type 0: cancel button, type 1: confirm button (the entered password is stored in the view's tag)
            dialog.setOnDialogEvent((view, type) -> {
                // Any event type other than 0 or 1 is ignored.
                if (type != 0) {
                    if (type == 1) {
                        final String password = (String)view.getTag();
                        // An empty password shows a hint and returns, leaving the dialog open for
                        // another try.
                        if (AppUtils.isEmpty(password)) {
                            AppUtils.showToast(R.string.pm_dialog_logout_again_hint_error_empty);
                            return;
                        }
                        else {
                            final String psw = AppUtils.TextFormatter.format(password);
                            // LogoutCallback dismisses the loading indicator shown here on both
                            // success and error.
                            LoadingManager.getInstance().show(context, R.string.pm_dialog_logout_hint_waiting);
                            UserManager.postWithUser(psw, new LogoutCallback(state, dialog));
                        }
                    }
                }
                else {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        else {
            RequestApplication.getActivityManager().finishAll();
            RequestApplication.exitApp();
        }
    }
}
