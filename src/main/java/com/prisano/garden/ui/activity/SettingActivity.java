/*
 * Runs a settings screen. onCreate wires four clickable views to one onClick dispatcher, shows the
 * app version and an info ad, and fills the permission list that the permission entry later passes
 * on. A click either launches another screen with dialog styling built from two nested builders,
 * opens the help screen, or closes this one. Feedback callbacks arrive after the subscription made
 * in onResume and are handed to dialog helpers.
 */
package com.prisano.garden.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.prisano.garden.R;

import ads.helper.AdHelper;
import app.dialog.DialogConfig;
import sdk.ads.helper.core.dialog.DialogOptions;
import app.dialog.PermissionItem;
import app.api.FeedbackDialog;
import app.api.FeedbackManager;
import app.permission.support.AppUtils;
import sdk.common.base.info.AppVersion;
import app.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, FeedbackManager.FeedbackListener {

    /**
     * Container the info ad is drawn into; it is assigned in onCreate before showInfoAd uses it.
     */
    public FrameLayout adContainer;
    /**
     * Built in onCreate and passed on unchanged to the permission list screen, so it must be
     * filled before any ll_permission click.
     */
    public List<PermissionItem> permissionList;

    @Override
    public void onFeedbackResult(String question, FeedbackBean feedbackBean) {
        new QuestionDialog(this, feedbackBean.getQ(), feedbackBean.getA()).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (v.getId()) {


            case R.id.tv_exit:
                // The exit entry builds a DialogConfig, embeds it into DialogOptions, and hands
                // those options to the launcher, so the config must be set before the options are
                // built.
                PerManageActivity.Launcher launcher =  PerManageActivity.launcher();
                DialogOptions.Builder dialogBuilder = DialogOptions.newBuilder();
                dialogBuilder.setCancelable(true);
                dialogBuilder.setIconRes(R.drawable.account_logout_icon);
                dialogBuilder.setPositiveRes(R.drawable.account_logout_positive);
                // These colors are resolved through AdHelper's context rather than this activity,
                // so that context must be available when the click happens.
                dialogBuilder.setTitleColor(ContextCompat.getColor(AdHelper.getContext(), R.color.account_logout_title));
                dialogBuilder.setContentColor(ContextCompat.getColor(AdHelper.getContext(), R.color.account_logout_content));
                DialogConfig.Builder configBuilder = DialogConfig.newBuilder();
                configBuilder.setBackgroundResource(R.drawable.account_logout_bg);
                configBuilder.setTitle(R.string.account_logout_title, ContextCompat.getColor(AdHelper.getContext(), R.color.account_logout_title_text));
                configBuilder.setGravity(Gravity.CENTER);
                configBuilder.setMessage(R.string.account_logout_msg, ContextCompat.getColor(AdHelper.getContext(), R.color.account_logout_msg_text));
                configBuilder.setOkBackground(R.drawable.account_logout_ok_bg);
                configBuilder.setCancelBackground(R.drawable.account_logout_cancel_bg);
                // Dialog width is four fifths of the screen width in integer math; for example, a
                // 1080-pixel screen gives 1080*4/5 = 864.
                configBuilder.setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 /5);
                configBuilder.setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                configBuilder.setCancelable(true);
                configBuilder.setCanceledOnTouchOutside(true);
                configBuilder.setDismissOnBack(true);
                dialogBuilder.setConfig(configBuilder.build());
                launcher.setOptions(dialogBuilder.build());
                launcher.start(this);
                break;

            case R.id.ll_issueHelp:
                Intent intent = new Intent(SettingActivity.this, IssueHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_permission:
                DialogOptions.Builder permissionBuilder = new  DialogOptions.Builder();
                // These options are set non-cancelable, the opposite of the exit entry's setting.
                permissionBuilder.setCancelable(false);
                permissionBuilder.setTitle(R.string.storage_perm_list_title, ContextCompat.getColor(this, R.color.storage_perm_list_title));
                permissionBuilder.setContentColor(ContextCompat.getColor(this, R.color.storage_perm_list_content));
                permissionBuilder.setIconRes(R.drawable.storage_perm_list_icon);

                permissionBuilder.setPositiveRes(R.drawable.storage_perm_list_positive);
                DialogConfig.Builder permissionConfigBuilder = new  DialogConfig.Builder();
                permissionConfigBuilder.setTitle(R.string.storage_perm_dialog_title, ContextCompat.getColor(this, R.color.storage_perm_dialog_title));
                permissionConfigBuilder.setContent(R.string.storage_perm_dialog_setting, ContextCompat.getColor(this, R.color.storage_perm_dialog_content));
                permissionConfigBuilder.setContentAndColor(R.string.storage_perm_dialog_negative, ContextCompat.getColor(this, R.color.storage_perm_dialog_cancel));
                permissionConfigBuilder.setBackgroundResource(R.drawable.storage_perm_dialog_bg);
                permissionBuilder.setConfig(permissionConfigBuilder.build());
                permissionBuilder.setNegativeRes(R.drawable.storage_perm_list_negative);

                permissionBuilder.setNegativeButton(R.string.storage_perm_list_close, ContextCompat.getColor(this, R.color.storage_perm_list_negative));

                // Passes the list filled in onCreate, which holds the single storage permission
                // item.
                PermissionListActivity.start(this, permissionBuilder.build(), permissionList);
                break;
            case R.id.view_black:
                // view_black simply closes the settings screen.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        adContainer = findViewById(R.id.adContainer);

        // All four entries share this activity as their listener, so each id needs a case in
        // onClick.
        findViewById(R.id.ll_permission).setOnClickListener(this);
        findViewById(R.id.view_black).setOnClickListener(this);
        findViewById(R.id.ll_issueHelp).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);

        TextView tv_version = findViewById(R.id.tv_version);
        // The label is the version name with a V prefix; for example, version name 2.1 shows as
        // V2.1.
        tv_version.setText("V" + AppVersion.getVersionName(this));
        // The ad is requested after setContentView, so adContainer already refers to a view in the
        // layout.
        AdHelper.getInstance().showInfoAd(this, adContainer, 0);
        permissionList = new ArrayList<>();
        // Single entry naming and describing the storage permission from string resources, keyed
        // by MANAGE_EXTERNAL_STORAGE.
        permissionList.add(new PermissionItem(getString(R.string.storage_perm_name), getString(R.string.storage_perm_desc), Manifest.permission.MANAGE_EXTERNAL_STORAGE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing happens in onResume, so the feedback callbacks are set up again each time
        // the screen returns to the foreground.
        FeedbackManager.subscribe(this);
    }

    @Override
    public void onFeedbackLoaded() {
        // The loaded event is forwarded unchanged to FeedbackDialog, with this activity as
        // context.
        FeedbackDialog.onFeedbackLoaded(this);
    }

    @Override
    public void onFeedbackError(int code, Throwable throwable) {
        // Error code and cause are passed through as is for FeedbackDialog to present.
        FeedbackDialog.onFeedbackError(this, code, throwable);
    }
}
