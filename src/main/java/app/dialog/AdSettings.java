package app.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import ads.helper.AdHelper;
import ads.helper.ad.VideoAd;
import app.config.DeviceInfo;
import app.permission.support.AdPrefs;

/**
 * 广告助手的状态与配置。
 * 广告商 id 按位：1 腾讯，2 头条，4 头条视频，8 头条小说，16 TK，32 友盟（14 = 头条三项任一）。
 * 每种状态一个位集合；ENABLE 为 false 时 isEnabled 一律为 false，广告全部走“SDK未初始化”分支。
 */
public class AdSettings {

    public static final String TAG = "AdSettings";

    public static boolean ENABLE = true;
    /**
     * 广告可展示：首轮 initSdks 结束时（runDeferredInit）或头条异步初始化成功时置位
     */
    public static boolean sdkReady;
    public static int mode;
    public static boolean dynamicMode = true;
    public static boolean dynamicSwitch = true;
    public static boolean deferredInit = true;
    public static long umengInitDelay = 1000;

    public static String appId = "", tencentAppId = "", tkAppId = "", videoAppId = "";
    public static boolean videoEnabled;
    public static String configSegment1, configSegment2, configSegment3, configSegment4, configSegment5,
            configSegment6, configSegment7, configSegment8, configSegment9, configSegment10,
            configSegment11, configSegment12, configSegment13;
    public static String debugMessage = "";

    // 各状态的位集合
    public static int enabled, initialized, reinit, loaded, finished;

    public static boolean isEnabled(int id) {
        return ENABLE && (enabled & id) != 0;
    }

    public static void setEnabled(int id, boolean enable) {
        enabled = enable ? enabled | id : enabled & ~id;
    }

    public static void activate(int id) {
        enabled |= id;
    }

    /**
     * 已初始化、已加载或异步初始化已结束的都不再需要初始化
     */
    public static boolean needsInit(int id) {
        return ((initialized | loaded | finished) & id) == 0;
    }

    public static boolean needsReinit(int id) {
        return (reinit & id) != 0;
    }

    public static void setInitialized(int id) {
        initialized |= id;
    }

    public static void clearReinit(int id) {
        reinit &= ~id;
    }

    public static void setLoaded(int id) {
        loaded |= id;
    }

    /**
     * mode 0：默认开启腾讯、头条和友盟
     */
    public static void useDefaults() {
        enabled = 1 | 2 | 32;
    }

    public static void markStarted(int id) {
        finished &= ~id;
    }

    public static void markSucceeded(int id) {
        if (ENABLE) {
            sdkReady = true;
        }
    }

    /**
     * 失败不改变状态：之后的 markFinished 结束初始化
     */
    public static void markFailed(int id) {
    }

    public static void markFinished(int id) {
        finished |= id;
    }

    public static void runDeferredInit() {
        deferredInit = false;
        sdkReady = sdkReady || (ENABLE && ((initialized | loaded) & enabled) != 0);
    }

    public static boolean isPersonalized() {
        return AdPrefs.getInstance().getBoolean("personalized_ads", true);
    }

    public static void setPersonalized(boolean personalized) {
        AdPrefs.getInstance().putBoolean("personalized_ads", personalized);
    }

    public static boolean isPersonalAdsEnabled() {
        return isPersonalized();
    }

    public static String getChannel() {
        return DeviceInfo.getChannel();
    }

    /**
     * 渠道号：数字渠道名即其数值，其他为 0
     */
    public static int channelCode(String channel) {
        try {
            return Integer.parseInt(channel);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDebug() {
        Context context = AdHelper.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    /**
     * 有激励视频正在展示
     */
    public static boolean isVideoPending() {
        return VideoAd.getInstance().showing;
    }

    public static void onMissingContext() {
        Log.w(TAG, "AdHelper has no context yet, call AdHelper.setAppContext first");
    }
}
