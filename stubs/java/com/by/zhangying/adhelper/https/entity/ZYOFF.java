// Stand-in for the ad-helper SDK's switch answer bean (caller: LauncherActivity.onZYOffSuccess).
package com.by.zhangying.adhelper.https.entity;

public class ZYOFF {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private int tx;
        private int csj;

        public int getTx() { return tx; }

        public int getCsj() { return csj; }
    }
}
