// Stand-in for the ad-helper SDK's signed-in user bean, read with Gson by UserManager.
package com.by.zhangying.adhelper.https.entity;

import java.util.Map;

public class UserBean {
    private String uid;
    private String uname;
    private String dtoken;
    private Map<String, Object> ext;

    public String getUid() { return uid; }

    public String getUname() { return uname; }

    public String getDtoken() { return dtoken; }

    public Map<String, Object> getExt() { return ext; }
}
