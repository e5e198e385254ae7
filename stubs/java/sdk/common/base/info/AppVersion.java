// Stand-in for the ad-helper SDK's app version helper (caller: SettingActivity).
package sdk.common.base.info;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    /** The versionName of the app's package info, "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
