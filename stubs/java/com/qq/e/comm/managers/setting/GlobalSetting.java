// Stand-in for the ad SDK class com.qq.e.comm.managers.setting.GlobalSetting: records the settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static int channel, personalizedState;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
