/*
 * Decodes the reply to a feedback query. Besides the subclass hooks, it passes each outcome to
 * FeedbackManager, using getTag() as the question text, so answered questions leave the queue and
 * the listener is told.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.callback.BaseCallback;
import sdk.ad.lib.core.net.callback.FeedbackCallback;

public abstract class FeedbackResultCallback extends BaseCallback<ResultBean<FeedbackBean>> implements FeedbackCallback<FeedbackBean> {

    public FeedbackResultCallback() {
        super();
    }

    @Override
    public void onResponse(ResultBean<FeedbackBean> response) {
        // Code 0 means no answer yet: onEmpty runs and dispatchFeedback receives null, which keeps
        // the question queued. Code 1 without data fails with -1101.
        if (response == null) {
            onFailure(-1100, GsonHolder.beanNullError);
        } else if (response.getCode() == 0) {
            onEmpty();
            FeedbackManager.dispatchFeedback(getTag(), null);
        } else if (response.getCode() == 1) {
            if (response.getData() == null) {
                onFailure(-1101, GsonHolder.dataNullError);
            } else {
                onSuccess(response.getData());
                FeedbackManager.dispatchFeedback(getTag(), response.getData());
            }
        } else {
            onFailure(response.getCode(), new Exception(response.getMessage()));
        }
    }

    @Override
    public void onFailure(int code, Throwable error) {
        // Every failure reaches both the subclass through notifyFailure and the listener through
        // dispatchError. This covers a null reply, missing data, and codes other than 0 and 1.
        notifyFailure(code, error);
        FeedbackManager.dispatchError(code, error);
    }

    @Override
    public void onError(Throwable error) {
        notifyFailure(-1200, error);
        FeedbackManager.dispatchError(-1200, error);
    }
}
