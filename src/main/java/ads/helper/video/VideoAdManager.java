package ads.helper.video;

import android.content.Context;

import app.dialog.AdSettings;

/**
 * 头条视频广告（id 4）的初始化：登记为已初始化，之后不再重复初始化
 */
public class VideoAdManager {

    public static final VideoAdManager instance = new VideoAdManager();

    public static VideoAdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        AdSettings.setInitialized(4);
        AdSettings.clearReinit(4);
    }
}
