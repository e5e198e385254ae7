/*
 * Bare base for ResultBean replies carrying a String; it declares no handling of its own.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.ResultBean;

import sdk.ad.lib.core.net.callback.ApiCallback;
import sdk.ad.lib.core.net.callback.BaseCallback;

public abstract class StringResultCallback extends BaseCallback<ResultBean<String>> implements ApiCallback<String> {}
