/*
 * Handles the reply to the logout request sent from LogoutHelper's dialog. On success it closes
 * the dialog, hides the loading indicator, shows a toast and shuts the app down through the
 * activity manager. An error only hides the indicator and reports through ErrorHandler.
 */
package app.permission;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.view.CustomDialog;

import app.loading.LoadingManager;
import app.api.BooleanCallback;
import app.permission.support.AppUtils;
import app.permission.support.ErrorHandler;

public class LogoutCallback extends BooleanCallback
{
    public final CustomDialog dialog;
    
    public LogoutCallback(final PerManageActivity.ManageState state, final CustomDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(final Boolean aBoolean) {
        this.dialog.cancel();
        LoadingManager.getInstance().dismiss();
        AppUtils.showToast(R.string.pm_dialog_logout_hint_success);
        RequestApplication.getActivityManager().finishAll();
        RequestApplication.exitApp();
    }
    
    @Override
    public void onError(final int errorCode, final Throwable throwable) {
        // The dialog is not cancelled here, so it stays open for another password attempt.
        LoadingManager.getInstance().dismiss();
        ErrorHandler.handleError(errorCode, throwable, R.string.pm_dialog_logout_hint_error);
    }
}
