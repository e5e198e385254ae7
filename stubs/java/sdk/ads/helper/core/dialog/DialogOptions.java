// Stand-in for the ad-helper SDK's screen options (caller: SettingActivity; read by PerManageActivity and
// PermissionListActivity): the screen's title, colours, icons, button and the DialogConfig of its dialog.
package sdk.ads.helper.core.dialog;

import app.dialog.DialogConfig;

public class DialogOptions {
    public int titleRes = -1, titleColor, iconRes = -1, negativeRes = -1;
    public int negativeTextRes = -1, negativeTextColor;
    public DialogConfig config;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final DialogOptions o = new DialogOptions();

        public Builder setCancelable(boolean b) { return this; }

        public Builder setTitle(int res, int color) { o.titleRes = res; o.titleColor = color; return this; }

        public Builder setTitleColor(int color) { o.titleColor = color; return this; }

        public Builder setContentColor(int color) { return this; }

        public Builder setIconRes(int res) { o.iconRes = res; return this; }

        public Builder setPositiveRes(int res) { return this; }

        public Builder setNegativeRes(int res) { o.negativeRes = res; return this; }

        public Builder setNegativeButton(int res, int color) { o.negativeTextRes = res; o.negativeTextColor = color; return this; }

        public Builder setConfig(DialogConfig config) { o.config = config; return this; }

        public DialogOptions build() { return o; }
    }
}
