// Stand-in for the statistics SDK class com.umeng.commonsdk.UMConfigure: records the settings, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean initialized, processEvent, logEnabled, encryptEnabled;
    public static int deviceType;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static void setProcessEvent(boolean b) { processEvent = b; }

    public static void setLogEnabled(boolean b) { logEnabled = b; }

    public static void setEncryptEnabled(boolean b) { encryptEnabled = b; }
}
