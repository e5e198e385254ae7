// Stand-in for the ad SDK class tk.sdk.TkSdk (entry point): takes the app id, fills no ad.
package tk.sdk;

public class TkSdk {
    public static void init(String appId) {
    }
}
