// Stand-in for the ad SDK's feed ad (caller: AdHelper.showInfoAd): fills no ad, the container stays empty.
package ads.helper.ad;

import android.app.Activity;
import android.view.ViewGroup;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 信息流广告。广告 SDK 不填充广告：容器保持为空。
 */
public class InfoAd {

    public static final InfoAd instance = new InfoAd();

    public static InfoAd getInstance() {
        return instance;
    }

    public void show(Activity activity, ViewGroup container, int adid) {
        container.removeAllViews();
        AppUtils.log(AdHelper.TAG, "info no ad " + adid, true);
    }
}
