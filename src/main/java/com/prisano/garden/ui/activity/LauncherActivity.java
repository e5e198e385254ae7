/*
 * Serves as the start screen. On the first onStart it either asks for policy consent or starts
 * statistics directly. The ad switches arrive through the ZYOffListener callbacks. Both callbacks
 * end in navigateNext, which configures AdHelper with those switches and shows a splash ad. When
 * the splash ad completes, the activity opens the guide pages or the main screen and finishes.
 */
package com.prisano.garden.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.by.zhangying.adhelper.https.entity.ZYOFF;
import com.prisano.garden.R;
import com.prisano.garden.base.BaseActivity;

import ads.helper.AdHelper;
import modules.ads.helper.core.service.StatisticsManager;
import modules.ads.helper.core.service.config.ZYOffListener;
import app.config.AppConfig;
import app.dialog.PolicyDialog;
import app.helper.PrefStore;

public class LauncherActivity extends BaseActivity implements ZYOffListener {

    public String tag = "LaunchActivity";
    /**
     * onStart runs each time the activity comes back to the foreground, so this flag limits the
     * dialog and the statistics start to once per instance.
     */
    public boolean firstLaunch = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onZYOffSuccess(ZYOFF zyoff) {
        // Only a value of exactly 1 turns a network on; any other value, such as 0, turns it off.
        if (zyoff.getData().getTx()==1){
            AppConfig.tencentAdEnabled=true;
        }else {
            AppConfig.tencentAdEnabled=false;
        }
        if (zyoff.getData().getCsj()==1){
            AppConfig.toutiaoAdEnabled=true;
        }else {
            AppConfig.toutiaoAdEnabled=false;
        }
        Log.e("kd","c-t="+zyoff.getData().getTx()+"-"+zyoff.getData().getCsj());
        navigateNext();
    }
    @Override
    public void onZYOffFail(int code,String message) {
        Log.e("kd","onZYOffFail = "+message);
        navigateNext();
    }


    public final void navigateNext() {
        // initWithConfig reads the flags the callbacks just set, which is why navigation always
        // goes through this method after them.
        AdHelper.initWithConfig(this, AppConfig.toutiaoAdEnabled, AppConfig.tencentAdEnabled,AppConfig.versionCode, AppConfig.buildRequestParams());

        AdHelper.init(this).showSplashAd(this, () -> {
            // "GUIDE" defaults to true, so a device that has never stored it is sent to the guide
            // pages.
            if (PrefStore.getInstance().getBoolean("GUIDE", true)) {
                Intent intent = new Intent(LauncherActivity.this, GuidePagerActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLaunch) {
            firstLaunch = false;
            if (PrefStore.getInstance().getBoolean(AppConfig.firstStartKey, true)) {
                // Only the callback given here writes false to firstStartKey and starts
                // statistics, so until it runs, each new launch shows the dialog again.
                PolicyDialog dialog = new PolicyDialog(this, () -> {
                    PrefStore.getInstance().putBoolean(AppConfig.firstStartKey, false);
                    StatisticsManager.getInstance().init(LauncherActivity.this,"YOUR_APP_ID");
                });
                dialog.show();
            }
            else {
                StatisticsManager.getInstance().init(LauncherActivity.this,"YOUR_APP_ID");
            }
        }
    }

}
