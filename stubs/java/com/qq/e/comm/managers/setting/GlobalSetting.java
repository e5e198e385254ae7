// Stand-in for the ad SDK class com.qq.e.comm.managers.setting.GlobalSetting: takes the settings, which change nothing here.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setChannel(int channel) {
    }

    public static void setPersonalizedState(int state) {
    }
}
