// Stand-in for the ad-helper SDK's permission list screen (callers: SettingActivity, PerManageActivity). Lists the
// items with app.permission.PermissionAdapter; a tapped row asks for its permission through PermissionRequest with
// the options' DialogConfig, then tells whether the permission is now held.
package com.by.zhangying.adhelper.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogConfig;
import app.dialog.PermissionItem;
import app.permission.PermissionAdapter;
import app.permission.support.PermissionRequest;
import app.permission.PermissionCallback;
import app.permission.PermissionUtil;
import sdk.ads.helper.core.dialog.DialogOptions;

public class PermissionListActivity extends FragmentActivity {

    private static DialogOptions pendingOptions;
    private static List<PermissionItem> pendingItems;
    private DialogOptions options;
    private List<PermissionItem> items;

    public static void start(Context context, DialogOptions options, List<PermissionItem> items) {
        pendingOptions = options;
        pendingItems = items;
        Intent intent = new Intent(context, PermissionListActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = pendingOptions != null ? pendingOptions : DialogOptions.newBuilder().build();
        items = pendingItems != null ? pendingItems : new ArrayList<>();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        if (options.titleRes > 0) {
            TextView title = new TextView(this);
            title.setText(options.titleRes);
            title.setTextSize(18);
            title.setPadding(pad, pad, pad, pad);
            if (options.titleColor != 0) title.setTextColor(options.titleColor);
            box.addView(title);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        PermissionAdapter adapter = new PermissionAdapter(this, items, Math.max(options.iconRes, 0));
        adapter.setOnItemClickListener(this::request);
        list.setAdapter(adapter);
        box.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (options.negativeTextRes > 0) {
            TextView close = new TextView(this);
            close.setText(options.negativeTextRes);
            close.setGravity(Gravity.CENTER);
            close.setPadding(pad, pad, pad, pad);
            if (options.negativeTextColor != 0) close.setTextColor(options.negativeTextColor);
            if (options.negativeRes > 0) close.setBackgroundResource(options.negativeRes);
            close.setOnClickListener(v -> finish());
            box.addView(close);
        }
        setContentView(box);
    }

    private void request(int position) {
        final String permission = items.get(position).getPermission();
        DialogConfig config = options.config != null ? options.config : DialogConfig.newBuilder().build();
        PermissionRequest.newInstance(this).addPermissions(permission).request(config, R.string.zy_permission_rationale, 0,
                new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        tell(permission);
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        tell(permission);
                    }
                });
    }

    private void tell(String permission) {
        Toast.makeText(this, getString(PermissionUtil.hasPermission(this, permission)
                ? R.string.zy_permission_on : R.string.zy_permission_off, permission.substring(permission.lastIndexOf('.') + 1)),
                Toast.LENGTH_SHORT).show();
    }
}
