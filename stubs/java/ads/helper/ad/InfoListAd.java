// Stand-in for the ad SDK's feed list ad (caller: AdHelper.showInfoListAd): fills no ad, the container stays empty.
package ads.helper.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 信息流列表广告。广告 SDK 不填充广告：容器保持为空。
 */
public class InfoListAd {

    public static final InfoListAd instance = new InfoListAd();

    public static InfoListAd getInstance() {
        return instance;
    }

    public void show(ViewGroup container, Activity activity, int num) {
        container.removeAllViews();
        AppUtils.log(AdHelper.TAG, "infol no ad " + num, true);
    }
}
