/*
 * Handles the two buttons of the permission dialog built by PermissionRequest.request. Both
 * buttons clear the request's report-on-cancel flag before dismissing. The cancel button calls
 * onGranted with the request's permissions and hasMessage as the all flag. The retry button does
 * the same and then toasts and notifies when a stored denial or a message applies; otherwise it
 * marks the pending permissions as requested and starts the system request, routing results to a
 * PermissionResultListener.
 */
package app.permission.support;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.permission.PermissionCallback;
import app.permission.PermissionUtil;

import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.List;

/**
 * 权限对话框事件监听处理类
 */
public class PermissionDialogListener implements CustomDialog.OnDialogEvent {

    /**
     * These fields are read directly by PermissionResultListener.
     */
    public final PermissionRequest permissionRequest;
    public final CustomDialog dialog;
    public final PermissionCallback callback;
    /**
     * True when a permanent-denial rationale was needed or a stored denial matched; also passed as
     * the all flag to onGranted.
     */
    public final boolean hasMessage;
    public final String deniedPermission;
    public final int toastRes;
    public final List deniedList;
    public final boolean firstRequest;

    public PermissionDialogListener(PermissionRequest permissionRequest, CustomDialog dialog, PermissionCallback callback, boolean hasMessage,
                                    String deniedPermission, int toastRes, List deniedList, boolean firstRequest) {
        this.permissionRequest = permissionRequest;
        this.dialog = dialog;
        this.callback = callback;
        this.hasMessage = hasMessage;
        this.deniedPermission = deniedPermission;
        this.toastRes = toastRes;
        this.deniedList = deniedList;
        this.firstRequest = firstRequest;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onEvent(View v, int which) {
        switch (which) {
            case 0: // 取消授权
                // Cleared so the dialog's cancel listener will not call onGranted again for this
                // request.
                PermissionRequest.setReportOnCancel(permissionRequest, false);
                dialog.dismiss();
                callback.onGranted(PermissionRequest.getPermissions(permissionRequest), hasMessage);
                break;
            case 1: // 再次授权
                PermissionRequest.setReportOnCancel(permissionRequest, false);
                dialog.dismiss();
                // Non-empty when one of these permissions is in the stored denied string; the
                // system prompt is skipped, the caller gets onGranted, and notifyGranted runs.
                if (AppUtils.isNotEmpty(deniedPermission)) {
                    callback.onGranted(PermissionRequest.getPermissions(permissionRequest), hasMessage);
                    // A resource id of 0 means no toast is wanted.
                    if (toastRes > 0) {
                        String strMsg = PermissionRequest.getContext(permissionRequest).getString(toastRes);
                        if (!TextUtils.isEmpty(strMsg)) {
                            Toast.makeText(PermissionRequest.getContext(permissionRequest), strMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                    PermissionUtil.notifyGranted(PermissionRequest.getContext(permissionRequest), PermissionRequest.getPermissions(permissionRequest));
                    return;
                }

                if (hasMessage) {
                    callback.onGranted(PermissionRequest.getPermissions(permissionRequest), hasMessage);
                    if (toastRes > 0) {
                        String strMsg = PermissionRequest.getContext(permissionRequest).getString(toastRes);
                        if (!TextUtils.isEmpty(strMsg)) {
                            Toast.makeText(PermissionRequest.getContext(permissionRequest), strMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                    PermissionUtil.notifyGranted(PermissionRequest.getContext(permissionRequest), PermissionRequest.getPermissions(permissionRequest));
                    return;
                }
                // Adding them to the shared set makes later requests treat them as already asked,
                // which enables the permanent-denial check and makes firstRequest false.
                PermissionRequest.getRequestedPermissions().addAll(deniedList);
                PermissionUtil permissionUtil = PermissionUtil.from(PermissionRequest.getContext(permissionRequest));
                permissionUtil.requestPermissions(PermissionRequest.getPermissions(permissionRequest));
                // Results from this system request reach the caller only through
                // PermissionResultListener, which reads this listener's fields.
                permissionUtil.setCallback(new PermissionResultListener(this));
                break;
            default:
                break;
        }
    }

}
