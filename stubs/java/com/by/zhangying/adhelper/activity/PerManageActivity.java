// Stand-in for the ad-helper SDK's account and permission screen (caller: SettingActivity's exit entry; ManageState
// is read by LogoutHelper/LogoutCallback). Its permission entry opens PermissionListActivity with the permissions
// the app declares; its logout entry goes to LogoutHelper.showLogoutDialog.
package com.by.zhangying.adhelper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogConfig;
import app.dialog.PermissionItem;
import app.permission.LogoutHelper;
import sdk.ads.helper.core.dialog.DialogOptions;

public class PerManageActivity extends Activity {

    private static DialogOptions pending;
    private final ManageState state = new ManageState();
    private DialogOptions options;

    public static Launcher launcher() {
        return new Launcher();
    }

    public static class Launcher {
        private DialogOptions options;

        public Launcher setOptions(DialogOptions options) {
            this.options = options;
            return this;
        }

        public void start(Context context) {
            pending = options;
            Intent intent = new Intent(context, PerManageActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The sign-in state the logout flow asks about. */
    public static class ManageState {
        public boolean isLoggedIn() {
            return LogoutHelper.isLoggedIn(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = pending != null ? pending : DialogOptions.newBuilder().build();
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = entry(box, R.string.zy_pm_title);
        title.setTextSize(18);
        entry(box, R.string.zy_pm_permission).setOnClickListener(v -> PermissionListActivity.start(this,
                DialogOptions.newBuilder().setTitle(R.string.zy_pm_permission, options.titleColor).setIconRes(options.iconRes)
                        .setConfig(DialogConfig.newBuilder().setTitleResource(R.string.zy_permission_dialog_title)
                                .setMessageResource(R.string.zy_permission_dialog_msg).build()).build(),
                declaredPermissions()));
        entry(box, R.string.zy_pm_logout).setOnClickListener(v -> LogoutHelper.showLogoutDialog(state, this));
        setContentView(box);
    }

    private TextView entry(LinearLayout box, int textRes) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(this);
        row.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(this);
        label.setText(textRes);
        if (options.titleColor != 0) label.setTextColor(options.titleColor);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (options.iconRes > 0 && box.getChildCount() > 0) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(options.iconRes);
            row.addView(icon);
        }
        box.addView(row);
        return label;
    }

    private List<PermissionItem> declaredPermissions() {
        List<PermissionItem> items = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null)
                for (String permission : info.requestedPermissions) items.add(new PermissionItem(permission.substring(permission.lastIndexOf('.') + 1), permission, permission));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return items;
    }
}
