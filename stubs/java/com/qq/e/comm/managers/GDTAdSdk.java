// Stand-in for the ad SDK class com.qq.e.comm.managers.GDTAdSdk (entry point): takes the app id, fills no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
