// Stand-in for the ad-helper SDK's network callback base (written from its subclasses in app.api).
package sdk.ad.lib.core.net.callback;

public abstract class BaseCallback<T> {
    private String tag;

    /** The request's tag, set by the client before it answers. */
    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    /** Hands a failure to the ApiCallback side of this callback, when it has one. */
    public void notifyFailure(int code, Throwable error) {
        if (this instanceof ApiCallback) ((ApiCallback<?>) this).onError(code, error);
    }

    public abstract void onResponse(T response);

    public abstract void onFailure(int code, Throwable error);

    public abstract void onError(Throwable error);
}
