// Stand-in for the ad-helper SDK's server answer envelope (written from its callers in app.api).
package com.by.zhangying.adhelper.https.entity;

public class ResultBean<T> {
    private int code;
    private String message;
    private T data;

    public ResultBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public T getData() { return data; }
}
