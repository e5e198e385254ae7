// Stand-in for the ad-helper SDK's switch-service listener (implemented by LauncherActivity).
package modules.ads.helper.core.service.config;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

public interface ZYOffListener {
    void onZYOffSuccess(ZYOFF zyoff);

    void onZYOffFail(int code, String message);
}
