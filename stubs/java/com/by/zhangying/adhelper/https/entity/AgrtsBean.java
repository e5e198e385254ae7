// Stand-in for the ad-helper SDK's agreement bean; its callers (AgreementCallback) read no member of it.
package com.by.zhangying.adhelper.https.entity;

public class AgrtsBean {
}
