/*
 * Turns a ResultBean holding an AgrtsBean into success or failure calls for ApiCallback users.
 * onResponse sorts each reply by its code, and onFailure and onError both end in
 * BaseCallback.notifyFailure, so subclasses handle failures in one place.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.AgrtsBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.callback.ApiCallback;
import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class AgreementCallback extends BaseCallback<ResultBean<AgrtsBean>> implements ApiCallback<AgrtsBean> {

    @Override
    public void onResponse(ResultBean<AgrtsBean> response) {
        // The null check comes first so getCode is never called on a null reply. Code 1 with data
        // goes to onSuccess, code 1 without data fails with -1101, code 0 fails with a null error,
        // and any other code wraps the server message in an Exception.
        if (response == null) {
            onFailure(-1100, GsonHolder.beanNullError);
        } else if (response.getCode() == 1) {
            if (response.getData() == null) {
                onFailure(-1101, GsonHolder.dataNullError);
            } else {
                onSuccess(response.getData());
            }
        } else if (response.getCode() == 0) {
            onFailure(response.getCode(), null);
        } else {
            onFailure(response.getCode(), new Exception(response.getMessage()));
        }
    }

    @Override
    public void onFailure(int code, Throwable error) {
        notifyFailure(code, error);
    }

    @Override
    public void onError(Throwable error) {
        // Transport errors have no server code, so they are reported under the fixed code -1200.
        notifyFailure(-1200, error);
    }
}
