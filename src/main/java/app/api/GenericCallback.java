/*
 * Pass-through callback for any response type. The raw response goes to onSuccess with no code or
 * null checks, and failures go to notifyFailure, errors under code -1200.
 */
package app.api;

import sdk.ad.lib.core.net.callback.ApiCallback;
import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class GenericCallback<T> extends BaseCallback<T> implements ApiCallback<T> {

    @Override
    public void onError(Throwable error) {
        notifyFailure(-1200, error);
    }

    @Override
    public void onResponse(T response) {
        onSuccess(response);
    }

    @Override
    public void onFailure(int code, Throwable error) {
        notifyFailure(code, error);
    }
}
