// Stand-in for the ad-helper SDK's statistics and switch service (caller: LauncherActivity). Plain: it records
// nothing and, when the activity is a ZYOffListener, tells it on the main thread that no switches could be had.
package modules.ads.helper.core.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import modules.ads.helper.core.service.config.ZYOffListener;

public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        if (activity instanceof ZYOffListener) {
            final ZYOffListener listener = (ZYOffListener) activity;
            new Handler(Looper.getMainLooper()).post(() -> listener.onZYOffFail(-1, "switch service not available"));
        }
    }
}
