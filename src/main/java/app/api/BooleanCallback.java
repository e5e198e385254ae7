/*
 * Maps a ResultBean carrying a Boolean to onSuccess or onFailure like the other result callbacks,
 * but code 1 passes getData to onSuccess without a null check.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.ResultBean;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.callback.ApiCallback;
import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class BooleanCallback extends BaseCallback<ResultBean<Boolean>> implements ApiCallback<Boolean> {

    @Override
    public void onResponse(ResultBean<Boolean> response) {
        if (response == null) {
            onFailure(-1100, GsonHolder.beanNullError);
        } else if (response.getCode() == 1) {
            onSuccess(response.getData());
            // A reply to a request tagged "zy_tag_logout" also clears stored user data and
            // notifies logoff listeners, after the subclass's onSuccess has run.
            if ("zy_tag_logout".equals(getTag())) {
                UserManager.notifyLogoff(response.getData());
            }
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
        notifyFailure(-1200, error);
    }

}
