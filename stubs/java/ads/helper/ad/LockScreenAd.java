// Stand-in for the ad SDK's interstitial (lock screen) ad (caller: AdHelper.showLockScreenAd): shows nothing.
package ads.helper.ad;

import android.app.Activity;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 锁屏（插屏）广告，宽高为 dp。广告 SDK 不填充广告：不展示。
 */
public class LockScreenAd {

    public static final LockScreenAd instance = new LockScreenAd();

    public static LockScreenAd getInstance() {
        return instance;
    }

    public void show(Activity activity, int width, int height) {
        AppUtils.log(AdHelper.TAG, "lscr no ad " + width + "x" + height, true);
    }
}
