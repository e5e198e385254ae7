// Stand-in for the ad SDK class com.bytedance.sdk.openadsdk.TTCustomController (privacy answers an app
// overrides); the stand-in reads no device data either way.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }

    public boolean alist() { return true; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUseLocation() { return true; }
}
