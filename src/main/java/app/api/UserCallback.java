/*
 * Typed shell for ResultBean replies carrying a UserBean; it adds nothing over BaseCallback.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.UserBean;

import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class UserCallback extends BaseCallback<ResultBean<UserBean>> {}
