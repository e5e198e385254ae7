/*
 * Keeps the logged-in user on a lazily created singleton. A login flag and the user JSON live in
 * AdPrefs and are decoded lazily into a cached UserBean. Accessors such as getUid and getToken go
 * through isUserAvailable, which rereads the flag and may decode the JSON. Empty or null stored
 * data clears the login and notifies LogoffListeners. postWithUser attaches the credentials to
 * requests, and a successful logout request clears the data through notifyLogoff.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.UserBean;
import com.google.gson.JsonParseException;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.ApiClient;
import app.permission.support.AdPrefs;
import app.permission.support.AppUtils;
import app.permission.support.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

public class UserManager {

    /**
     * Weak references let listeners be collected; dispatchLogoffEvent prunes cleared entries as it
     * walks. Stack iterates from index 0 up, so listeners run oldest first.
     */
    public static Stack<WeakReference<LogoffListener>> listeners = new Stack<>();
    /**
     * Cached decoded user; null until getUser decodes it, and null again after a clear.
     */
    public UserBean user;

    /**
     * Warms the cache off the calling thread. getUser is synchronized, so a caller racing this
     * load waits for it instead of decoding a second time.
     */
    public UserManager() {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                getUser();
                return null;
            }
        });
    }

    /**
     * Clears local data only; no request is sent.
     */
    public static void logoutUser() {
        getInstance().clearUserData();
    }

    /**
     * Post request with user's credentials.
     *
     * @param restfulApi     Restful request direction
     * @param callback The implement to handle the request result in the app layer
     */
    public static void postWithUser(String restfulApi, BooleanCallback callback) {
        // When the flag is not set, the callback gets -1102 with loginRequiredError and no request
        // is sent; a null callback is tolerated. If the flag is set but the user cannot be
        // decoded, uid, name and token are sent as "".
        if (getInstance().isLoggedIn())
            ApiClient.getInstance().postWithUser(restfulApi, getInstance().getUid(), getInstance().getUserName(), getInstance().getToken(), callback);
        else if (callback != null) callback.onFailure(-1102, GsonHolder.loginRequiredError);
    }

    /**
     * The response value is not inspected: any code-1 reply to the logout request clears the data
     * and notifies listeners.
     */
    public static void notifyLogoff(Boolean response) {
        getInstance().clearUserData();
        dispatchLogoffEvent(new LogoffEvent(false));
    }

    /**
     * getUser calls this when the stored user data is empty or decodes to null; listeners receive
     * the error in the event.
     */
    public static void notifyLogoffError(int code, Throwable error) {
        getInstance().clearLoginState();
        dispatchLogoffEvent(new LogoffEvent(false, code, error));
    }

    /**
     * A ListIterator lets collected listeners be removed in place without breaking the walk.
     */
    public static void dispatchLogoffEvent(LogoffEvent event) {
        for (ListIterator<WeakReference<LogoffListener>> it = listeners.listIterator(); it.hasNext();) {
            LogoffListener logoffListener = it.next().get();
            if (logoffListener == null) {
                it.remove();
            } else {
                logoffListener.onLogoff(event);
            }
        }
    }

    /**
     * Clear user's login flag and stored information.
     */
    public final void clearUserData() {
        // Removes the flag and the JSON, then drops the cache, so the next getUser finds nothing
        // to decode.
        AppUtils.logDebug("UserManager", "doLogoff ");
        AdPrefs.getInstance().remove("sp_user_login");
        AdPrefs.getInstance().remove("sp_user_data");
        this.user = null;
    }

    /**
     * Clear user's login flag and stored information.
     */
    public final void clearLoginState() {
        AppUtils.logDebug("UserManager", "doLogoff ");
        AdPrefs.getInstance().remove("sp_user_login");
        AdPrefs.getInstance().remove("sp_user_data");
        this.user = null;
    }

    /**
     * Returns "" rather than null when no user is available, so the value can go straight into a
     * request.
     */
    public String getToken() {
        return isUserAvailable() ? getUser().getDtoken() : "";
    }

    public Map<String, Object> getExt() {
        return isUserAvailable() ? getUser().getExt() : null;
    }

    public String getUid() {
        return isUserAvailable() ? getUser().getUid() : "";
    }

    public String getUserName() {
        return isUserAvailable() ? getUser().getUname() : "";
    }

    /**
     * Decide if user logged in before. And apply to network operation.
     *
     * @return true if logged in.
     */
    public boolean isLoggedIn() {
        // Only the stored flag counts here. A flagged login whose data is gone still reads as
        // logged in until getUser clears it.
        return AdPrefs.getInstance().getBoolean("sp_user_login", false);
    }


    /**
     * The JVM initializes this holder on the first getInstance call, so the singleton is created
     * lazily and once under class-initialization rules.
     */
    public static class InstanceHolder {
        public static final UserManager instance = new UserManager();

        public static UserManager getInstance() {
            return instance;
        }
    }

    public static UserManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Get current user InformationBean
     *
     * @return the User
     */
    public synchronized UserBean getUser() {
        AppUtils.logDebug("UserManager", "getUser ");
        // Decodes only when the cache is empty and the flag is set; otherwise it returns the
        // cache, possibly null. Empty or literal "null" JSON calls notifyLogoffError, which clears
        // the flag, so later calls stop retrying. A JsonParseException is logged and leaves user
        // null with the flag set, so the next call decodes again.
        if (user == null && isLoggedIn()) {
            String userJson = AdPrefs.getInstance().getString("sp_user_data");
            if (AppUtils.isEmpty(userJson) || "null".equals(userJson)) {
                AppUtils.logDebug("UserManager", "getUser error sp is empty");
                notifyLogoffError(0, new Exception("logoff"));
                return user;
            }
            try {
                if ((user = GsonHolder.getGson().fromJson(userJson, UserBean.class)) == null) {
                    AppUtils.logDebug("UserManager", "getUser error sp is empty");
                    notifyLogoffError(0, new Exception("logoff"));
                } else {
                    String extStr = getExtStringOrEmpty("self");
                    Map<String, Object> ext = AppUtils.isEmpty(new Object[]{user.getExt(), extStr}) ? GsonHolder.getGson().fromJson(extStr, HashMap.class) : new HashMap<String, Object>();
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
                AppUtils.logDebug("UserManager", "getUser error " + e.getMessage());
            }
        }
        return user;
    }

    public String getExtStringOrEmpty(String key) {
        return getExtStringOr(key, "");
    }

    /**
     * Strings are returned as they are and numbers through toString, so an Integer 42 gives "42".
     * Anything else, or a missing key, gives defaultValue.
     */
    public String getExtStringOr(String key, String defaultValue) {
        Object value = getExtValue(key);
        if (value != null) {
            if (value instanceof String)
                return (String) value;
            else if (value instanceof Number)
                return value.toString();
        }
        return defaultValue;
    }

    /**
     * Null when no ext map is available; getExt checks availability before the map is read.
     */
    public Object getExtValue(String key) {
        return getExt() == null ? null : getUser().getExt().get(key);
    }

    /**
     * The flag is checked first, so a logged-out state never triggers a decode.
     */
    public final boolean isUserAvailable() {
        return isLoggedIn() && getUser() != null;
    }

    public interface LogoffListener {

        /**
         * Call when user info needs to clear for the device.
         * @param event the logoff event
         */
        void onLogoff(final LogoffEvent event);
    }

    /**
     * Carries the failure cause to listeners; the error is null for a normal logoff.
     */
    public static class LogoffEvent {

        public final Throwable error;

        public LogoffEvent(boolean delete) {
            this(delete, 0, null);
        }

        public LogoffEvent(boolean delete, int code, Throwable error) {
            this.error = error;
        }
    }

}
