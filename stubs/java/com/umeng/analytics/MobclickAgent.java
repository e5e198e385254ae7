// Stand-in for the statistics SDK class com.umeng.analytics.MobclickAgent: takes the page mode, sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
