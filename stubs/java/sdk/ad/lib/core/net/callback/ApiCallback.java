// Stand-in for the ad-helper SDK's result callback interface (callers: app.api callbacks, IssueHelpActivity, LogoutCallback).
package sdk.ad.lib.core.net.callback;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(int code, Throwable error);
}
