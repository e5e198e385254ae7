/*
 * Handles replies whose data is a string, such as those for FeedbackManager.sendFeedback. On code
 * 1 a non-null string goes to onSuccess and is then queued as a feedback question through
 * addFeedback. A null reply, null data or any other code becomes a failure.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.ResultBean;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.callback.ApiCallback;
import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class StringCallback extends BaseCallback<ResultBean<String>> implements ApiCallback<String> {

    public StringCallback() {
        super();
    }

    @Override
    public void onResponse(ResultBean<String> response) {
        if (response == null) {
            onFailure(-1100, GsonHolder.beanNullError);
        } else if (response.getCode() == 1) {
            if (response.getData() == null) {
                onFailure(-1101, GsonHolder.dataNullError);
            } else {
                onSuccess(response.getData());
                FeedbackManager.addFeedback(response.getData());
            }
        } else {
            onFailure(response.getCode(), new Exception(response.getMessage()));
        }
    }

    @Override
    public void onFailure(int code, Throwable error) {
        notifyFailure(code, error);
        // ignoreError has an empty body, so failures here reach only the subclass through
        // notifyFailure.
        FeedbackManager.ignoreError(code, error);
    }

    @Override
    public void onError(Throwable error) {
        notifyFailure(-1200, error);
        FeedbackManager.ignoreError(-1200, error);
    }
}
