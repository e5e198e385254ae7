package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.prisano.garden.application.App;

/**
 * 设备与安装包信息：设备 id、版本号、渠道名
 */
public class DeviceInfo {

    /**
     * 设备 id（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId() {
        Context context = App.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 版本号（包信息的 versionCode），取不到时为 0
     */
    public static int getVersionCode() {
        Context context = App.getContext();
        try {
            return context == null ? 0 : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 渠道名（清单 application 的 meta-data "CHANNEL"），没有时为空串
     */
    public static String getChannel() {
        Context context = App.getContext();
        try {
            ApplicationInfo info = context == null ? null
                    : context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info == null ? null : info.metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
