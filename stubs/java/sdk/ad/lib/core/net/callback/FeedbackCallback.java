// Stand-in for the ad-helper SDK's feedback query callback interface (callers: FeedbackResultCallback, FeedbackManager).
package sdk.ad.lib.core.net.callback;

public interface FeedbackCallback<T> {
    void onSuccess(T data);

    void onEmpty();
}
