// Stand-in for the ad SDK class com.qq.e.comm.managers.GDTAdSdk (entry point): records the app id, fills no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
