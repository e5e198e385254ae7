// Stand-in for the ad SDK's banner ad (caller: AdHelper.showBannerAd): fills no ad, the container stays empty.
package ads.helper.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 横幅广告。广告 SDK 不填充广告：容器保持为空。
 */
public class BannerAd {

    public static final BannerAd instance = new BannerAd();

    public static BannerAd getInstance() {
        return instance;
    }

    public void show(ViewGroup container, Activity activity, int width, int height) {
        container.removeAllViews();
        AppUtils.log(AdHelper.TAG, "ban no ad", true);
    }
}
