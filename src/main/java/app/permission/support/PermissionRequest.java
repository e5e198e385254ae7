/*
 * Collects permissions, expands them with platform-dependent companion permissions, drops those
 * already held, and shows a CustomDialog before any system prompt. A process-wide set records
 * which permissions have been asked for, and a comma-joined string in AdPrefs records permissions
 * saved as denied; together they decide whether the dialog carries a message. Dialog buttons go to
 * PermissionDialogListener, and a cancel reports through the callback unless a button cleared
 * reportOnCancel first.
 */
package app.permission.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.StringRes;

import app.dialog.DialogConfig;
import app.permission.PermissionCallback;
import app.permission.PermissionUtil;

import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限请求
 */
public class PermissionRequest {

    /**
     * Static, so it is shared by every request for the life of the process;
     * PermissionDialogListener adds to it before starting the system prompt.
     */
    public static Set<String> requestedPermissions = new HashSet<>();
    /**
     * Stays null until the first non-empty list is added.
     */
    public List<String> permissions;
    /**
     * Set to false by either dialog button so the cancel listener does not report as well.
     */
    public boolean reportOnCancel = true;
    public Context context;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    /**
     * 创建实例
     */
    public static PermissionRequest newInstance(Context context) {
        return new PermissionRequest(context);
    }

    /**
     * 设置权限 （添加一个）
     */
    public PermissionRequest addPermissions(String... values) {
        return addPermissionList(toArrayList(values));
    }

    /**
     * 设置权限 （添加一组）
     */
    public PermissionRequest addPermissionList(List<String> values) {
        // Null or empty input leaves the request unchanged. The first non-empty list is copied as
        // is, duplicates included, while later lists add only entries not already present.
        // Example: adding A,A and then A,B gives [A,A,B].
        if (values == null || values.isEmpty()) return this;
        if (this.permissions == null) {
            this.permissions = new ArrayList<>(values);
            return this;
        }
        for (String permission : values) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    /**
     * 发送请求
     */
    public void request(DialogConfig dialogConfig, @StringRes int msgResId,
                        @StringRes int toastResId, PermissionCallback callback) {
        if (context == null || callback == null) return;
        final boolean hasMessage;
        final boolean firstRequest;
        // A copy, so the removals below leave the caller's permissions list untouched.
        final List<String> deniedList = expandPermissions(permissions);
        // Also removes entries from deniedList in place, so it must run before the size check
        // below.
        final String deniedPermission = findDeniedPermission(context, deniedList);
        if (deniedList.size() <= 0) {
            // Nothing left to ask for: every permission is already held.
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }

        Activity activity = AppUtils.ActivityUtils.getActivity(context);

        boolean showRationale = false;
        // Before Android 6.0 there are no runtime permissions, so no permanent-denial check is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < deniedList.size(); i++) {
                // Only permissions already asked for in this process are checked for permanent
                // denial.
                if (!requestedPermissions.contains(deniedList.get(i))) continue;
                if (PermissionUtil.isPermanentlyDenied(activity, new String[]{deniedList.get(i)})) {
                    showRationale = true;
                    break;
                }
            }
        }
        hasMessage = (showRationale || AppUtils.isNotEmpty(deniedPermission));
        // Decided by the first remaining entry only. Example: with deniedList [CAMERA,
        // RECORD_AUDIO] and only CAMERA asked before, firstRequest is false.
        firstRequest = !requestedPermissions.contains(deniedList.get(0));
        // Without a message the dialog shows whatever the config already holds.
        if (hasMessage) {
            dialogConfig.setMessageRes(msgResId);
        }
        CustomDialog dialog = new CustomDialog(context, dialogConfig);
        dialog.setOnDialogEvent(new PermissionDialogListener(
                this, dialog, callback, hasMessage, deniedPermission, toastResId, deniedList, firstRequest));
        // Called when the dialog is cancelled, for example by the back key. It calls onGranted
        // with hasMessage as the all flag unless a button cleared reportOnCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PermissionRequest.isReportOnCancel(PermissionRequest.this)) {
                    callback.onGranted(PermissionRequest.getPermissions(PermissionRequest.this), hasMessage);
                }
            }
        });
        dialog.show();
    }

    /**
     * Walks from the end so that removing index i does not shift the entries still to visit. It
     * returns the first match, counting from the end, among non-empty permissions not yet held
     * whose name occurs in the stored denied string, and stops there, leaving earlier entries
     * unfiltered. Returns null when nothing matches.
     */
    public static String findDeniedPermission(Context context, List<String> permissions) {
        String deniedSource = AdPrefs.getInstance().getString("SP_PERMISSION_PER_DENY");
        for (int i = permissions.size() - 1; i >= 0; i--) {
            // 去除空 Permission，或已经通过授权的权限，避免重复申请
            if (AppUtils.isEmpty(permissions.get(i)) ||
                    PermissionUtil.hasPermission(context, permissions.get(i))) {
                permissions.remove(i);
            } else {
                // A plain substring test on the comma-joined stored string.
                if (deniedSource.contains(permissions.get(i))) {
                    return permissions.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Companion permissions are appended after the caller's entries, and this order matters
     * because request reads index 0 for firstRequest. Example: on Android 11, [BLUETOOTH_SCAN]
     * becomes [BLUETOOTH_SCAN, ACCESS_COARSE_LOCATION].
     */
    public static List<String> expandPermissions(List<String> permissions) {
        List<String> deniedList = new ArrayList<>();
        deniedList.addAll(permissions);
        // Android 12 以下，蓝牙扫描同时申请粗略定位权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                deniedList.contains("android.permission.BLUETOOTH_SCAN") &&
                !deniedList.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            deniedList.add("android.permission.ACCESS_COARSE_LOCATION");
        }

        // 存储权限兼容处理
        if (deniedList.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (deniedList.contains("android.permission.READ_EXTERNAL_STORAGE") ||
                    deniedList.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Asking for the all-files permission together with either legacy storage
                // permission is rejected, and the exception propagates out of request.
                throw new IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, " +
                        "do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions");
            }
            // Below Android 11 the legacy read and write pair is added, and
            // MANAGE_EXTERNAL_STORAGE stays in the list as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                deniedList.add("android.permission.READ_EXTERNAL_STORAGE");
                deniedList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

        // Android 8.0 以下，读取电话号码同时申请读取电话状态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                deniedList.contains("android.permission.READ_PHONE_NUMBERS") &&
                !deniedList.contains("android.permission.READ_PHONE_STATE")) {
            deniedList.add("android.permission.READ_PHONE_STATE");
        }

        // Android 10.0 以下，活动识别同时申请身体传感器权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                deniedList.contains("android.permission.ACTIVITY_RECOGNITION") &&
                !deniedList.contains("android.permission.BODY_SENSORS")) {
            deniedList.add("android.permission.BODY_SENSORS");
        }
        return deniedList;
    }

    public static boolean isReportOnCancel(PermissionRequest request) {
        return request.reportOnCancel;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setReportOnCancel(PermissionRequest request, boolean report) {
        return request.reportOnCancel = report;
    }

    public static List getPermissions(PermissionRequest request) {
        return request.permissions;
    }

    public static Context getContext(PermissionRequest request) {
        return request.context;
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... ts) {
        ArrayList<T> list = new ArrayList<>(ts.length);
        if (ts == null || ts.length == 0) return list;
        for (T t : ts) {
            list.add(t);
        }
        return list;
    }

    /**
     * Appends each permission not already found in the stored string, followed by a comma, then
     * writes the whole string back with one commit. Example: stored "A," plus [A, B] gives "A,B,".
     */
    public static void saveDeniedPermissions(List<String> permissions) {
        if (permissions != null && permissions.size() > 0) {
            String deniedSource = AdPrefs.getInstance().getString("SP_PERMISSION_PER_DENY");
            for (String p : permissions) {
                if (!deniedSource.contains(p)) {
                    deniedSource += p + ",";
                }
            }
            AdPrefs.getInstance().putString("SP_PERMISSION_PER_DENY", deniedSource);
        }
    }

    public static Set getRequestedPermissions() {
        return requestedPermissions;
    }

}
