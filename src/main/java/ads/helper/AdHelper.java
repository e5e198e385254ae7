/*
 * Stores the application context, starts the third-party ad and analytics SDKs according to flags
 * kept in AdSettings, and forwards display requests to the per-format singletons such as SplashAd,
 * InfoAd and BannerAd. Setup has an order. setAppContext must store a usable context first,
 * because initSdks and every SDK call read it through getContext. initWithConfig can overwrite
 * AdSettings mode, enable flags and config segments from its arguments before it calls initSdks.
 * Each show method checks AdSettings.sdkReady and its non-null arguments; on failure most only
 * log, while the splash and video ones still hand control back to the caller's callback or
 * listener.
 */
package ads.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ads.helper.ad.BannerAd;
import ads.helper.ad.InfoAd;
import ads.helper.ad.InfoListAd;
import ads.helper.ad.LockScreenAd;
import ads.helper.ad.SplashAd;
import ads.helper.ad.VideoAd;
import app.dialog.AdSettings;
import app.ads.TTAdManagerHolder;
import app.permission.support.AppUtils;
import ads.helper.video.VideoAdManager;
import tk.sdk.TkSdk;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {
    /**
     * Shared by every static method; stays null until setAppContext accepts a context, and
     * getContext returns it as is.
     */
    public static Context appContext;
    public static String TAG = "ADHelper";

    /**
     * Stores the context and returns the shared instance, but starts no SDK; initSdks must still
     * be called.
     */
    @Deprecated
    public static AdHelper init(Context context) {
        setAppContext(context);
        return getInstance();
    }

    /**
     * Holder creates the instance when Holder is first loaded, so the constructor's
     * missing-context check runs at that first call.
     */
    public synchronized static AdHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * Each block runs only when its flag is enabled and it needs a first init or a reinit. After
     * setup it marks the flag initialized and clears reinit, so a later call skips the block.
     */
    public static void initSdks() {

        //友盟初始化
        if (AdSettings.isEnabled(32) && (AdSettings.needsInit(32) || AdSettings.needsReinit(32))) {
            // The umeng setup runs later on AppUtils.TaskRunner after AdSettings.umengInitDelay,
            // so flag 32 is marked initialized only when that task runs, not when this method
            // returns.
            AppUtils.TaskRunner.run(() -> {
                AppUtils.log(TAG, "umeng init", true);
                UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
                UMConfigure.setProcessEvent(true);
                UMConfigure.setLogEnabled(AdSettings.isLogEnabled());
                UMConfigure.setEncryptEnabled(false);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                AdSettings.setInitialized(32);
                AdSettings.clearReinit(32);
            }, AdSettings.umengInitDelay);

        }

        //腾讯
        if (AdSettings.isEnabled(1)) {
            // The first-init or reinit path sets the channel and personalization before
            // GDTAdSdk.init. Otherwise only personalization is pushed again, so every call passes
            // the current isPersonalized value to the SDK.
            if ((AdSettings.needsInit(1) || AdSettings.needsReinit(1))) {
                AppUtils.log(TAG, "tencent init", true);
                GlobalSetting.setChannel(AdSettings.channelCode(AdSettings.getChannel()));
                // Passes 0 when personalized and 1 when not, the same mapping setPersonalizedAds
                // uses.
                GlobalSetting.setPersonalizedState(AdSettings.isPersonalized() ? 0 : 1);
                GDTAdSdk.init(getContext(), AdSettings.tencentAppId);
                AdSettings.setInitialized(1);
                AdSettings.clearReinit(1);
            } else {
                GlobalSetting.setPersonalizedState(AdSettings.isPersonalized() ? 0 : 1);
            }
        }

        //今日头条
        if (AdSettings.isEnabled(14)) {
            // This path delegates to TTAdManagerHolder.initIfNeeded and sets no flag 14 marks in
            // this method.
            if ((AdSettings.needsInit(14) || AdSettings.needsReinit(14))) {
                AppUtils.log(TAG, "jrtt init", true);
                TTAdManagerHolder.initIfNeeded(getContext());
            } else {
                // Only once flag 14 no longer needs init does this path refresh the config and
                // start flags 4 and 8. So video and flag 8 setup happen on a later initSdks call,
                // not on the call that first initializes flag 14.
                TTAdSdk.updateAdConfig(TTAdManagerHolder.buildConfigWithPersonalization(getContext(), AdSettings.isPersonalized()));

                if (AdSettings.isEnabled(4) && (AdSettings.needsInit(4) || AdSettings.needsReinit(4))) {
                    VideoAdManager.getInstance().init(getContext());
                    AppUtils.log(TAG, "jrtt-video init", true);
                }
                if (AdSettings.isEnabled(8) && (AdSettings.needsInit(8) || AdSettings.needsReinit(8))) {
                    // Flag 8 makes no SDK call; activating it, marking it loaded and clearing
                    // reinit is its whole setup.
                    AdSettings.activate(8);
                    AdSettings.setLoaded(8);
                    AdSettings.clearReinit(8);
                    AppUtils.log(TAG, "jrtt-novel init", true);
                }
            }
        }

        // TK
        if (AdSettings.isEnabled(16) && (AdSettings.needsInit(16) || AdSettings.needsReinit(16))) {
            AppUtils.log(TAG, "tk init", true);
            TkSdk.init(AdSettings.tkAppId);
            AdSettings.setInitialized(16);
            AdSettings.clearReinit(16);
        }

        // Deferred work runs after every SDK block above has been tried.
        if (AdSettings.deferredInit) {
            AdSettings.runDeferredInit();
        }

    }

    /**
     * Calls AdSettings.onMissingContext when unset but still returns the null value, which callers
     * pass straight into SDK calls.
     */
    public static Context getContext() {
        if (appContext == null) {
            AdSettings.onMissingContext();
        }
        return appContext;
    }

    /**
     * Holds no state of its own; it only calls AdSettings.onMissingContext when appContext is
     * unset.
     */
    public AdHelper() {
        if (appContext == null) {
            AdSettings.onMissingContext();
        }
    }

    /**
     * The context is stored only when ContextCheck.isUsable accepts it. Otherwise the
     * previous value, possibly null, remains.
     */
    public static void setAppContext(Context appContext) {
        if (AppUtils.ContextCheck.isUsable(appContext)) {
            // Keeps the application context rather than the argument, so an Activity passed in is
            // not itself held.
            AdHelper.appContext = appContext.getApplicationContext();
        }
    }

    /**
     * Always ends by calling initSdks, so the SDKs are started even in mode 0.
     */
    @Deprecated
    public static void initWithConfig(Context context, boolean toutiaoEnabled, boolean tencentEnabled, int mode, String configString) {
        setAppContext(context);
        // The mode argument is used only when dynamicMode is set. Mode 0 applies defaults and
        // ignores the flags and configString.
        if (AdSettings.dynamicMode) {
            AdSettings.mode = mode;
        }
        if (AdSettings.mode == 0) {
            AdSettings.useDefaults();
        } else {
            if (AdSettings.dynamicSwitch) {
                // Only with dynamicSwitch set do the two boolean arguments override flags 2 and 1;
                // otherwise they are ignored.
                AdSettings.setEnabled(2, toutiaoEnabled);
                AdSettings.setEnabled(1, tencentEnabled);
            }
            applyConfigString(configString);
            // Flag 4 is enabled only when videoAppId is non-empty, longer than 10 characters and
            // videoEnabled is true. For example, an 8-character id leaves it disabled.
            AdSettings.setEnabled(4, !TextUtils.isEmpty(AdSettings.videoAppId) && AdSettings.videoAppId.length() > 10 && AdSettings.videoEnabled);
            // Mode 3 activates flag 1 and mode 4 activates flag 2; any other non-zero mode
            // activates neither.
            switch (AdSettings.mode) {
                case 3:
                    AdSettings.activate(1);
                    break;
                case 4:
                    AdSettings.activate(2);
                    break;

            }
        }

        // 初始化广告商SDK

        initSdks();

    }

    // 配置串以 "-" 分段，按段数依次写入各项参数，第一段总会写入
    public static void applyConfigString(String configString) {
        // A string that AppUtils.isEmpty accepts changes nothing.
        if (!AppUtils.isEmpty(configString)) {
            List<String> segments = new ArrayList<>();
            // split drops trailing empty strings, so "a-b--" gives 2 segments, while an empty
            // middle segment is kept and written as "".
            String[] parts = configString.split("-");
            for (String part : parts) {
                segments.add(part);
            }
            int size = segments.size();
            // The cases have no break, so size n writes segment n-1 and every lower case down to
            // case 1. For "a-b-c", size is 3, giving configSegment2="c", configSegment1="b" and
            // tencentAppId="a". More than 14 segments reaches default and writes nothing.
            switch (size) {
                case 14:
                    AdSettings.configSegment13 = segments.get(13);
                case 13:
                    AdSettings.configSegment12 = segments.get(12);
                case 12:
                    // Segment 11 is written only in dynamicMode, but the fall-through still
                    // continues into case 11 either way.
                    if (AdSettings.dynamicMode) {
                        AdSettings.configSegment11 = segments.get(11);
                    }
                case 11:
                    AdSettings.configSegment10 = segments.get(10);
                case 10:
                    AdSettings.configSegment9 = segments.get(9);
                case 9:
                    AdSettings.configSegment8 = segments.get(8);
                case 8:
                    AdSettings.configSegment7 = segments.get(7);
                case 7:
                    AdSettings.configSegment6 = segments.get(6);
                case 6:
                    AdSettings.configSegment5 = segments.get(5);
                case 5:
                    AdSettings.configSegment4 = segments.get(4);
                case 4:
                    AdSettings.configSegment3 = segments.get(3);
                case 3:
                    AdSettings.configSegment2 = segments.get(2);
                case 2:
                    AdSettings.configSegment1 = segments.get(1);
                case 1:
                    AdSettings.tencentAppId = segments.get(0);
                default:
                    break;

            }
        }
    }

    //设置是否为个性化广告
    public static void setPersonalizedAds(boolean personalized) {
        // Both SDKs get the new value before AdSettings records it; getContext must already be set
        // because the config builder receives it.
        GlobalSetting.setPersonalizedState(personalized ? 0 : 1);
        TTAdSdk.updateAdConfig(TTAdManagerHolder.buildConfigWithPersonalization(getContext(), personalized));
        AdSettings.setPersonalized(personalized);
    }

    /**
     * 显示开屏广告
     */
    public void showSplashAd(Activity activity, final InitCallback callback) {
        // On failure the splash paths pass the callback to SplashAd.finish after cancel instead of
        // dropping it. The log tells a null activity apart from an SDK that is not ready.
        if (AdSettings.sdkReady && activity != null) {
            AppUtils.logDebug(TAG, "open start");
            SplashAd.getInstance().show(activity, callback);
        } else {
            SplashAd.getInstance().cancel();
            SplashAd.getInstance().finish(callback);
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "open activity = null", true);
            } else {
                AppUtils.log(TAG, "open SDK未初始化", true);
            }
        }

    }

    /**
     * 在指定容器中显示开屏广告
     */
    public void showSplashAdInContainer(Activity activity, final ViewGroup adLayout, final InitCallback callback) {
        // Like showSplashAd, but a null adLayout also takes the cancel-and-finish path.
        if (AdSettings.sdkReady && activity != null && adLayout != null) {
            AppUtils.logDebug(TAG, "open start");
            SplashAd.getInstance().showInContainer(activity, adLayout, callback);
        } else {
            SplashAd.getInstance().cancel();
            SplashAd.getInstance().finish(callback);
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "open activity or adLayout = null", true);
            } else {
                AppUtils.log(TAG, "open SDK未初始化", true);
            }
        }

    }

    public void clearAds() {
        // Only the splash singleton is cleared; the other formats keep their state.
        SplashAd.getInstance().clear();
    }

    /**
     * 信息流广告
     */
    public void showInfoAd(Activity activity, ViewGroup adContainer, int adid) {
        // On failure nothing is shown and nothing is called back; only a log line is written. The
        // same holds for the list, banner and lock-screen methods.
        if (AdSettings.sdkReady && activity != null && adContainer != null) {
            AppUtils.logDebug(TAG, "info start");
            InfoAd.getInstance().show(activity, adContainer, adid);
        } else {
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "info activity = null 或adContainer = null", true);
            } else {
                AppUtils.log(TAG, "info SDK未初始化", true);
            }
        }
    }

    public void showInfoListAd(Activity activity, ViewGroup adContainer, int num) {
        if (AdSettings.sdkReady && activity != null && adContainer != null) {
            AppUtils.logDebug(TAG, "infol start");
            // InfoListAd.show takes the container before the activity, unlike InfoAd.show.
            InfoListAd.getInstance().show(adContainer, activity, num);
        } else {
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "infol activity = null 或 adContainer = null", true);
            } else {
                AppUtils.log(TAG, "infol SDK未初始化", true);
            }
        }
    }

    /**
     * 横幅广告
     */
    public void showBannerAd(Activity activity, ViewGroup adContainer) {
        if (AdSettings.sdkReady && activity != null && adContainer != null) {
            AppUtils.logDebug(TAG, "ban start");
            // Passes -1 for both size arguments.
            BannerAd.getInstance().show(adContainer, activity, -1, -1);
        } else {
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "ban activity = null 或adContainer = null", true);
            } else {
                AppUtils.log(TAG, "ban SDK未初始化", true);
            }
        }
    }

    @Deprecated
    public void showVideoAd(Activity activity, VideoAd.Listener listener) {

        // Failure can still end the listener. When the SDK is not ready onFinished is always
        // called; when only the activity is null it is called unless AdSettings.isVideoPending.
        if (AdSettings.sdkReady && activity != null) {
            AppUtils.logDebug(TAG, "video start");
            VideoAd.getInstance().show(activity, listener);
        } else {
            if (AdSettings.sdkReady) {
                if (listener != null && !AdSettings.isVideoPending())
                    listener.onFinished();
                AppUtils.log(TAG, "video activity = null", true);
            } else {
                if (listener != null)
                    listener.onFinished();
                AppUtils.log(TAG, "video SDK未初始化", true);
            }
        }
    }

    /**
     * 锁屏广告
     */
    public void showLockScreenAd(Activity activity, int width, int height) {
        if (AdSettings.sdkReady && activity != null) {
            AppUtils.logDebug(TAG, "lscr start");
            LockScreenAd.getInstance().show(activity, width, height);
        } else {
            if (AdSettings.sdkReady) {
                AppUtils.log(TAG, "lscr activity = null", true);
            } else {
                AppUtils.log(TAG, "lscr SDK未初始化", true);
            }
        }
    }

    /**
     * Given to the splash methods and passed on to SplashAd on both the show and the failure path.
     */
    public interface InitCallback {
        void onComplete();
    }

    /**
     * The JVM initializes this class once on first access, so the single instance is built without
     * explicit locking.
     */
    public static class Holder {
        public static final AdHelper instance = new AdHelper();

        public static AdHelper getInstance() {
            return instance;
        }

    }
}
