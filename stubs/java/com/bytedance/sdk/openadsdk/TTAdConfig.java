// Stand-in for the ad SDK class com.bytedance.sdk.openadsdk.TTAdConfig and its Builder (init config):
// records the settings the app passes.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public TTCustomController customController;
    public String appId, data;
    public boolean useTextureView, allowShowNotify, debug, supportMultiProcess, needClearTaskReset;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder customController(TTCustomController v) { c.customController = v; return this; }

        public Builder appId(String v) { c.appId = v; return this; }

        public Builder useTextureView(boolean v) { c.useTextureView = v; return this; }

        public Builder allowShowNotify(boolean v) { c.allowShowNotify = v; return this; }

        public Builder debug(boolean v) { c.debug = v; return this; }

        public Builder supportMultiProcess(boolean v) { c.supportMultiProcess = v; return this; }

        public Builder needClearTaskReset() { c.needClearTaskReset = true; return this; }

        public Builder data(String v) { c.data = v; return this; }

        public TTAdConfig build() { return c; }
    }
}
