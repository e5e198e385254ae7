// Stand-in for the ad-helper SDK's feedback answer bean: the question and its reply (callers: FeedbackDialog, SettingActivity).
package com.by.zhangying.adhelper.https.entity;

public class FeedbackBean {
    private String q;
    private String a;

    public FeedbackBean(String q, String a) {
        this.q = q;
        this.a = a;
    }

    public String getQ() { return q; }

    public String getA() { return a; }
}
