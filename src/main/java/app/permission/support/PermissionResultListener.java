/*
 * Receives the result of the system request started by PermissionDialogListener and forwards it to
 * the original caller. It then passes the granted list to saveDeniedPermissions. When all were
 * granted on a first request, it also shows the configured toast and calls
 * PermissionUtil.notifyGranted.
 */
package app.permission.support;

import android.text.TextUtils;
import android.widget.Toast;

import app.permission.PermissionCallback;
import app.permission.PermissionUtil;

import java.util.List;

/**
 * 权限请求结果监听
 */
public class PermissionResultListener implements PermissionCallback {

    public final PermissionDialogListener dialogListener;

    public PermissionResultListener(PermissionDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // The caller is told first, before the stored string is updated or any toast appears.
        dialogListener.callback.onGranted(permissions, all);
        PermissionRequest.saveDeniedPermissions(permissions);
        // firstRequest was fixed when the dialog was built, from the process-wide requested set.
        if (all && dialogListener.firstRequest) {
            if (dialogListener.toastRes > 0) {
                String strMsg = PermissionRequest.getContext(dialogListener.permissionRequest)
                        .getString(dialogListener.toastRes);
                if (!TextUtils.isEmpty(strMsg)) {
                    Toast.makeText(PermissionRequest.getContext(dialogListener.permissionRequest),
                            strMsg, Toast.LENGTH_LONG).show();
                }
            }
            PermissionUtil.notifyGranted(PermissionRequest.getContext(dialogListener.permissionRequest),
                    PermissionRequest.getPermissions(dialogListener.permissionRequest));
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // Denials are only forwarded; nothing is stored here.
        dialogListener.callback.onDenied(permissions, never);
    }

}
