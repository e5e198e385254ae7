// Stand-in for the ad SDK class com.bytedance.sdk.openadsdk.TTAdManager: holds nothing, fills no ad.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
}
