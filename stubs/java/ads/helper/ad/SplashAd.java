// Stand-in for the ad SDK's splash ad (callers: AdHelper.showSplashAd, showSplashAdInContainer, clearAds): shows
// nothing and completes at once.
package ads.helper.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 开屏广告。广告 SDK 不填充广告，展示即结束，回调 callback.onComplete()。
 */
public class SplashAd {

    public static final SplashAd instance = new SplashAd();
    public ViewGroup container;

    public static SplashAd getInstance() {
        return instance;
    }

    public void show(Activity activity, AdHelper.InitCallback callback) {
        AppUtils.log(AdHelper.TAG, "open no ad", true);
        finish(callback);
    }

    public void showInContainer(Activity activity, ViewGroup adLayout, AdHelper.InitCallback callback) {
        container = adLayout;
        adLayout.removeAllViews();
        show(activity, callback);
    }

    /**
     * 取消正在展示的开屏（清空容器）
     */
    public void cancel() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public void finish(AdHelper.InitCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void clear() {
        cancel();
    }
}
