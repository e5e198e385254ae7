// Stand-in for the statistics SDK class com.umeng.commonsdk.UMConfigure: takes the settings, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enabled) { }

    public static void setLogEnabled(boolean enabled) { }

    public static void setEncryptEnabled(boolean enabled) { }
}
