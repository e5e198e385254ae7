// Stand-in for the ad SDK class tk.sdk.TkSdk (entry point): records the app id, fills no ad.
package tk.sdk;

public class TkSdk {
    public static String appId;

    public static void init(String appId) {
        TkSdk.appId = appId;
    }
}
