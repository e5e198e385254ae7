// Stand-in for the ad SDK's rewarded video ad (callers: AdHelper.showVideoAd, DefaultAdCallback): shows no video
// and finishes at once.
package ads.helper.ad;

import android.app.Activity;

import ads.helper.AdHelper;
import app.permission.support.AppUtils;

/**
 * 激励视频广告。广告 SDK 不填充广告：视频视为已看完，直接回调 listener.onFinished()，调用方继续（解锁 / 自动填色）。
 */
public class VideoAd {

    public static final VideoAd instance = new VideoAd();
    // 视频展示中（AdSettings.isVideoPending）
    public boolean showing;

    public static VideoAd getInstance() {
        return instance;
    }

    public void show(Activity activity, Listener listener) {
        showing = true;
        AppUtils.log(AdHelper.TAG, "video no ad", true);
        showing = false;
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * 视频结束（关闭）
     */
    public interface Listener {
        void onFinished();
    }

    /**
     * 视频广告事件，默认不处理
     */
    public interface Callback {
        default void onAdClose() {
        }

        default void onError(int code, String message) {
        }
    }
}
