/*
 * Starts the TTAdSdk ad SDK once and hands out its ad manager. init passes a config from
 * buildConfig to TTAdSdk.init and sets the shared sInit flag as soon as that call returns. get
 * refuses to return the manager while the flag is false. The init callbacks record the outcome
 * through AdSettings and start the video ad manager when key 4 is enabled. The failure path clears
 * sInit so a later init call starts over.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import app.dialog.AdSettings;
import ads.helper.video.VideoAdManager;
import app.permission.support.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdManagerHolder {

    /**
     * Set by init right after TTAdSdk.init returns, not when success arrives; cleared again only
     * by the fail callback.
     */
    public static boolean sInit;

    /**
     * Throws RuntimeException when init has not been called, or when the last attempt failed and
     * cleared sInit. Otherwise it returns the SDK's manager, even while that SDK's init is still
     * pending.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Later calls do nothing while sInit is true, so the SDK is initialised at most once until a
     * failure resets the flag.
     */
    public static void init(final Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    AppUtils.logInfo("TTAdManagerHolder",
                            "jrtt init success " + (AdSettings.isDebug() ? AdSettings.debugMessage : ""), true);
                    // Records success and then finished for key 2; the fail branch records failure
                    // and then finished for the same key.
                    AdSettings.markSucceeded(2);
                    AdSettings.markFinished(2);
                    // The video ad manager is started from both outcomes, so it also runs when the
                    // main SDK failed.
                    if (AdSettings.isEnabled(4)) {
                        VideoAdManager.getInstance().init(context);
                        AppUtils.logInfo("TTAdManagerHolder", "jrtt-video init", true);
                    }
                    if(AdSettings.isEnabled(8)) {
                        // Key 8 is marked started, failed and finished in that order, here and in
                        // fail alike, whatever the SDK result.
                        AdSettings.markStarted(8);
                        AdSettings.markFailed(8);
                        AdSettings.markFinished(8);
                        AppUtils.logInfo("TTAdManagerHolder", "jrtt-novel init", true);
                    }
                    AppUtils.logInfo("TTAdManagerHolder", "jrtt init success", true);
                }

                @Override
                public void fail(int code, String msg) {
                    AppUtils.logError("TTAdManagerHolder", "jrtt init fail " + code + " " + msg, true);
                    AdSettings.markFailed(2);
                    AdSettings.markFinished(2);
                    // Lets the next init call try again instead of handing out an uninitialised manager.
                    sInit = false;
                    if (AdSettings.isEnabled(4)) {
                        VideoAdManager.getInstance().init(context);
                        AppUtils.logInfo("TTAdManagerHolder", "jrtt-video init", true);
                    }
                    if(AdSettings.isEnabled(8)) {
                        AdSettings.markStarted(8);
                        AdSettings.markFailed(8);
                        AdSettings.markFinished(8);
                        AppUtils.logInfo("TTAdManagerHolder", "jrtt-novel init", true);
                    }
                }
            });
            sInit = true;
        }
    }

    /**
     * Delegates to init, whose sInit check turns repeated calls into no-ops.
     */
    public static void initIfNeeded(Context context) {
        init(context);
    }

    /**
     * Reads the stored personal-ads setting and hands it to buildConfigWithPersonalization.
     */
    public static TTAdConfig buildConfig(Context context) {
        return buildConfigWithPersonalization(context, AdSettings.isPersonalAdsEnabled());
    }

    /**
     * All five TTCustomController checks answer false. The app id and debug mode come from
     * AdSettings, and multi-process support is turned off.
     */
    public static TTAdConfig buildConfigWithPersonalization(Context context, boolean personalized) {
        return new TTAdConfig.Builder()
                // keep the SDK from reading device data
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                })
                .appId(AdSettings.appId)
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(AdSettings.isDebug())
                .supportMultiProcess(false)
                .needClearTaskReset()
                .data(buildPersonalAdsJson(personalized ? "" : ""))
                .build();
    }

    /**
     * Wraps type in a one-element JSON array of name/value pairs; for type "1" the result is
     * [{"name":"personal_ads_type","value":"1"}]. Any exception is printed and an empty string is
     * returned instead.
     */
    public static String buildPersonalAdsJson(String type) {
        try {
            JSONArray array = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("name", "personal_ads_type");
            item.put("value", type);
            array.put(item);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
