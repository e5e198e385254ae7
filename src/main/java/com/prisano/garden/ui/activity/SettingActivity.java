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

    public FrameLayout adContainer;
    public List<PermissionItem> permissionList;

    @Override
    public void onFeedbackResult(String channel, FeedbackBean feedbackBean) {
        new QuestionDialog(this, feedbackBean.getQ(), feedbackBean.getA()).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_exit:
                PerManageActivity.Launcher builder =  PerManageActivity.launcher();
                DialogOptions.Builder dialogBuilder = DialogOptions.newBuilder();
                dialogBuilder.setCancelable(true);
                dialogBuilder.setIconRes(2131165413);
                dialogBuilder.setPositiveRes(2131165415);
                dialogBuilder.setTitleColor(ContextCompat.getColor(AdHelper.getContext(), 2131036087));
                dialogBuilder.setContentColor(ContextCompat.getColor(AdHelper.getContext(), 2131036086));
                DialogConfig.Builder deBuilder = DialogConfig.newBuilder();
                deBuilder.setBackgroundResource(2131165416);
                deBuilder.setTitle(2131558489, ContextCompat.getColor(AdHelper.getContext(), 2131036089));
                deBuilder.setGravity(Gravity.CENTER);
                deBuilder.setMessage(2131558487, ContextCompat.getColor(AdHelper.getContext(), 2131036088));
                deBuilder.setNegativeBackground(2131165418);
                deBuilder.setIconBackground(2131165417);
                deBuilder.setWidth(AppUtils.ScreenUtils.getScreenWidth() * 4 /5);
                deBuilder.setMaxWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                deBuilder.setCancelable(true);
                deBuilder.setCanceledOnTouchOutside(true);
                deBuilder.setDismissOnBack(true);
                dialogBuilder.setConfig(deBuilder.build());
                builder.setOptions(dialogBuilder.build());
                builder.start(this);
                break;

            case R.id.ll_issueHelp:
                Intent intents = new Intent(SettingActivity.this, IssueHelpActivity.class);
                startActivity(intents);
                break;
            case R.id.ll_permission:
                DialogOptions.Builder sceneBuilders = new  DialogOptions.Builder();
                sceneBuilders.setCancelable(false);
                sceneBuilders.setTitle(2131558501, ContextCompat.getColor(this, 2131036100));
                sceneBuilders.setContentColor(ContextCompat.getColor(this, 2131036099));
                sceneBuilders.setIconRes(2131165420);

                sceneBuilders.setPositiveRes(2131165423);
                DialogConfig.Builder fb = new  DialogConfig.Builder();
                fb.setTitle(2131558495, ContextCompat.getColor(this, 2131036093));
                fb.setContent(2131558494, ContextCompat.getColor(this, 2131036092));
                fb.setContentAndColor(2131558490, ContextCompat.getColor(this, 2131036090));
                fb.setBackgroundResource(2131165419);
                sceneBuilders.setConfig(fb.build());
                sceneBuilders.setNegativeRes(2131165422);

                sceneBuilders.setNegativeButton(2131558500, ContextCompat.getColor(this, 2131036096));

                PermissionListActivity.start(this, sceneBuilders.build(), permissionList);
                break;
            case R.id.view_black:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427366);
        adContainer = findViewById(R.id.adContainer);

        findViewById(R.id.ll_permission).setOnClickListener(this);
        findViewById(R.id.view_black).setOnClickListener(this);
        findViewById(R.id.ll_issueHelp).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);

        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("V" + AppVersion.getVersionName(this));
        AdHelper.getInstance().showInfoAd(this, adContainer, 0);
        permissionList = new ArrayList<>();
        permissionList.add(new PermissionItem(getString(2131558499), getString(2131558496), Manifest.permission.MANAGE_EXTERNAL_STORAGE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        FeedbackManager.subscribe(this);
    }

    @Override
    public void onFeedbackLoaded() {
        FeedbackDialog.onFeedbackLoaded(this);
    }

    @Override
    public void onFeedbackError(int loadType, Throwable throwable) {
        FeedbackDialog.onFeedbackError(this, loadType, throwable);
    }
}
