// Stand-in for the ad-helper SDK's screen options (caller: SettingActivity; read by PerManageActivity and
// PermissionListActivity): the screen's title, colours, icons, button and the DialogConfig of its dialog.
package sdk.ads.helper.core.dialog;

import app.dialog.DialogConfig;

/**
 * Builder fills one DialogOptions; setCancelable, setContentColor and setPositiveRes discard their
 * arguments, and res fields never set stay -1.
 */
public class DialogOptions {
    public int titleRes = -1, titleColor, iconRes = -1, negativeRes = -1;
    public int negativeTextRes = -1, negativeTextColor;
    public DialogConfig config;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final DialogOptions options = new DialogOptions();

        public Builder setCancelable(boolean cancelable) { return this; }

        public Builder setTitle(int res, int color) { options.titleRes = res; options.titleColor = color; return this; }

        public Builder setTitleColor(int color) { options.titleColor = color; return this; }

        public Builder setContentColor(int color) { return this; }

        public Builder setIconRes(int res) { options.iconRes = res; return this; }

        public Builder setPositiveRes(int res) { return this; }

        public Builder setNegativeRes(int res) { options.negativeRes = res; return this; }

        public Builder setNegativeButton(int res, int color) { options.negativeTextRes = res; options.negativeTextColor = color; return this; }

        public Builder setConfig(DialogConfig config) { options.config = config; return this; }

        public DialogOptions build() { return options; }
    }
}
