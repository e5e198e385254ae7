// Stand-in for the ad SDK class com.bytedance.sdk.openadsdk.TTAdConfig and its Builder (init config):
// takes the settings the app passes, which change nothing here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder customController(TTCustomController controller) { return this; }

        public Builder appId(String appId) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder needClearTaskReset() { return this; }

        public Builder data(String data) { return this; }

        public TTAdConfig build() { return config; }
    }
}
