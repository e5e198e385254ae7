// Stand-in for the ad SDK class com.bytedance.sdk.openadsdk.TTAdConfig and its Builder (init config):
// takes the settings the app passes, which change nothing here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder customController(TTCustomController v) { return this; }

        public Builder appId(String v) { return this; }

        public Builder useTextureView(boolean v) { return this; }

        public Builder allowShowNotify(boolean v) { return this; }

        public Builder debug(boolean v) { return this; }

        public Builder supportMultiProcess(boolean v) { return this; }

        public Builder needClearTaskReset() { return this; }

        public Builder data(String v) { return this; }

        public TTAdConfig build() { return c; }
    }
}
