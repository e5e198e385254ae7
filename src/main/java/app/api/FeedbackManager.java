/*
 * Keeps a stored queue of feedback questions and asks the server for an answer to one question at
 * a time. StringCallback adds questions. subscribeWithCallback takes the next one from a rotating
 * index and queries it through ApiClient. FeedbackResultCallback then routes the reply to
 * dispatchFeedback or dispatchError, which drop answered questions and notify the listener in
 * listenerRef, but only while dialogEnabled is set. The in-memory list is guarded by the class
 * lock, the prefs copy by the fileLock flag, and fetchIdle allows at most one query in flight.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.google.gson.reflect.TypeToken;

import app.dialog.GsonHolder;
import sdk.ad.lib.core.net.ApiClient;
import app.permission.support.AdPrefs;
import app.permission.support.AppUtils;
import app.permission.support.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedbackManager {

    /**
     * True means free. acquireFileLock claims it by swapping in false, so only one reader or
     * writer touches the "sp_feedback_list" pref at a time.
     */
    public static AtomicBoolean fileLock = new AtomicBoolean(true);

    /**
     * Null until first loaded from prefs. The load, add and remove paths change it under the class
     * lock and write it back after each change.
     */
    public static List<String> feedbackList;
    /**
     * One-based position of the last question handed out. It is read from "sp_feedback_index" on
     * first use; null means not yet read.
     */
    public static Integer feedbackIndex;
    /**
     * Holds the raw ArrayList type, so Gson picks each element's type from the JSON itself, and
     * string entries come back as String. readFeedbackList sets it, and the write path reuses that
     * value.
     */
    public static TypeToken<? extends ArrayList> listType;
    /**
     * True when no question query is running. subscribeWithCallback sets it to false, and each
     * outcome handled by the query callback sets it back.
     */
    public static AtomicBoolean fetchIdle = new AtomicBoolean(true);
    /**
     * Held weakly so a caller's callback can be collected; null when no callback was given.
     */
    public static WeakReference<FeedbackResultCallback> callbackRef;

    /**
     * Listeners are notified only while this is true; it starts false.
     */
    public static AtomicBoolean dialogEnabled = new AtomicBoolean(false);
    /**
     * Strong reference kept only for listeners that AppUtils.ActivityUtils.isActivity accepts.
     * Other listeners are held only weakly through listenerRef.
     */
    public static FeedbackListener listener;
    /**
     * Forwards each event to FeedbackDialog's static hooks. The static field keeps it reachable,
     * so a weak reference to it does not clear.
     */
    public static FeedbackListener defaultListener = new FeedbackListener() {

        @Override
        public void onFeedbackLoaded() {
            FeedbackDialog.onFeedbackLoaded(this);
        }

        @Override
        public void onFeedbackError(int code, Throwable error) {
            FeedbackDialog.onFeedbackError(this, code, error);
        }

        @Override
        public void onFeedbackResult(String question, FeedbackBean feedback) {
            FeedbackDialog.showFeedbackDialog(this, question, feedback);
        }

    };

    /**
     * Starts at defaultListener so events have a target before setListener is called.
     */
    public static WeakReference<FeedbackListener> listenerRef = new WeakReference<>(defaultListener);

    static {
        // Loads the list on a background thread. nextFeedbackQuestion reads it synchronously if it
        // is still null; whichever comes first assigns it, under the class lock that every change
        // of the list takes.
        if (feedbackList == null) {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    synchronized (FeedbackManager.class) {
                        if (feedbackList == null) feedbackList = new ArrayList<>(loadFeedbackList());
                    }
                    return null;
                }
            });
        }
    }

    public static List<String> loadFeedbackList() {
        return readFeedbackList();
    }

    /**
     * Reads the stored JSON while holding the file lock. When decoding yields null, an immutable
     * empty list is returned, which is why callers wrap the result in a new ArrayList before
     * changing it.
     */
    public static List<String> readFeedbackList() {
        if (listType == null) {
            listType = TypeToken.get(new ArrayList<String>().getClass());
        }
        acquireFileLock();
        List<String> list = GsonHolder.getGson().fromJson(AdPrefs.getInstance().getString("sp_feedback_list"), listType.getType());
        releaseFileLock();
        return list == null ? Collections.<String>emptyList() : list;
    }

    /**
     * Synchronized on the class, the same lock the background tasks take. Example: with 3
     * questions and a stored index of 3, the index resets to 0, becomes 1, and question 0 is
     * returned; the next call returns question 1 with index 2. An empty list returns null and
     * leaves the index untouched.
     */
    public static synchronized String nextFeedbackQuestion() {
        if (feedbackList == null) {
            feedbackList = new ArrayList<>(readFeedbackList());
        }
        if (feedbackList.size() > 0) {
            if (feedbackIndex == null) {
                feedbackIndex = AdPrefs.getInstance().getInt("sp_feedback_index", 0);
            }
            // wrap around after the last question
            feedbackIndex = (feedbackIndex = feedbackIndex < feedbackList.size() ? feedbackIndex : 0) + 1;
            // Saved before returning, so the rotation carries on across restarts.
            AdPrefs.getInstance().putInt("sp_feedback_index", feedbackIndex);
            return feedbackList.get(feedbackIndex - 1);
        } else
            return null;
    }

    /**
     * Polls every 100 ms until it wins the flag. An interrupt is printed and the wait continues,
     * so this only returns while holding the lock. It is not reentrant: a caller must release it
     * before acquiring it again.
     */
    public static void acquireFileLock() {
        while (!fileLock.getAndSet(false)) {
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void releaseFileLock() {
        fileLock.set(true);
    }

    public static void storeFeedbackList(List<String> feedbackList) {
        saveFeedbackList(feedbackList);
    }

    /**
     * Writes on the calling thread. The add and remove tasks call this while holding the class
     * lock, so the list cannot change during serialization.
     */
    public static void saveFeedbackList(List<String> feedbackList) {
        writeFeedbackList(feedbackList, false);
    }

    /**
     * A null answer (server code 0) only signals onFeedbackLoaded and keeps the question queued. A
     * non-null answer removes the question first, even when the dialog is disabled, then passes
     * the answer to the listener.
     */
    public static void dispatchFeedback(String question, FeedbackBean feedback) {
        if (feedback == null) {
            if (dialogEnabled.get()) {
                FeedbackListener target = listenerRef.get();
                if (target != null) target.onFeedbackLoaded();
            }
        } else {
            removeFeedback(question);
            if (dialogEnabled.get()) {
                FeedbackListener target = listenerRef.get();
                if (target != null) target.onFeedbackResult(question, feedback);
            }
        }
    }

    public static void addFeedback(String feedback) {
        addFeedbackItem(feedback);
    }

    /**
     * Runs on a background thread under the class lock, loading the list first if the static
     * loader has not finished. List.remove drops only the first equal entry; a missing item leaves
     * the list as it is but still rewrites prefs.
     */
    public static void removeFeedback(final String item) {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                synchronized (FeedbackManager.class) {
                    if (getFeedbackList() == null) {
                        setFeedbackList(new ArrayList<>(loadFeedbackList()));
                    }
                    getFeedbackList().remove(item);
                    storeFeedbackList(getFeedbackList());
                }
                return null;
            }
        });
    }

    public static void ignoreError(int code, Throwable error) {
    }

    /**
     * null restores defaultListener. Activity listeners are also held strongly. Any other listener
     * is held only weakly, so its owner must keep a reference or events stop reaching it.
     */
    public static void setListener(FeedbackManager.FeedbackListener listener) {
        if (listener == null) {
            FeedbackManager.listener = null;
            listenerRef = new WeakReference<>(defaultListener);
        } else if (AppUtils.ActivityUtils.isActivity(listener)) {
            FeedbackManager.listener = listener;
            listenerRef = new WeakReference<>(FeedbackManager.listener);
        } else {
            FeedbackManager.listener = null;
            listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Gated the same way as dispatchFeedback: nothing is delivered while dialogEnabled is false or
     * the weak target has been collected.
     */
    public static void dispatchError(int code, Throwable error) {
        if (dialogEnabled.get()) {
            FeedbackManager.FeedbackListener target = listenerRef.get();
            if (target != null) target.onFeedbackError(code, error);
        }
    }

    /**
     * async true writes on a background thread; false blocks the caller. Both write under the file
     * lock.
     */
    public static void writeFeedbackList(final List<String> feedbackList, boolean async) {
        if (async) {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    acquireFileLock();
                    AdPrefs.getInstance().putString("sp_feedback_list", GsonHolder.getGson().toJson(feedbackList, getListType().getType()));
                    releaseFileLock();
                    return null;
                }
            });
        } else {
            acquireFileLock();
            AdPrefs.getInstance().putString("sp_feedback_list", GsonHolder.getGson().toJson(feedbackList, listType.getType()));
            releaseFileLock();
        }
    }

    /**
     * Empty questions are ignored, and a question already present is not added again, so each
     * question is queued once. Prefs are rewritten only when something was added.
     */
    public static void addFeedbackItem(final String question) {
        if (!AppUtils.isEmpty(question))
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    synchronized (FeedbackManager.class) {
                        if (getFeedbackList() == null) {
                            setFeedbackList(new ArrayList<>(loadFeedbackList()));
                        }
                        if (!getFeedbackList().contains(question)) {
                            getFeedbackList().add(question);
                            storeFeedbackList(getFeedbackList());
                        }
                    }
                    return null;
                }
            });
    }

    public static void setDialogEnabled(boolean enabled) {
        FeedbackManager.dialogEnabled.set(enabled);
    }

    /**
     * Passes the request straight to ApiClient. StringCallback.onResponse queues a non-null
     * returned string through addFeedback.
     */
    public static void sendFeedback(String content, String contact, StringCallback callback) {
        ApiClient
                .getInstance()
                .sendFeedback(content, contact, callback);
    }

    public static void subscribe(FeedbackListener listener) {
        subscribeWithCallback(listener, null);
    }

    /**
     * The listener and callback are replaced on every call, even while a query is running; that
     * running query then reports to the new callback. If fetchIdle was already false, no new query
     * starts.
     */
    public static void subscribeWithCallback(FeedbackListener listener, FeedbackResultCallback callback) {
        setListener(listener);
        setCallback(callback);

        if (fetchIdle.getAndSet(false)) {
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<String>() {
                @Override
                public String doInBackground() {
                    // The question is picked off the calling thread because it may read prefs.
                    return getNextQuestion();
                }

                @Override
                public void onPostExecute(String question) {
                    // With no question there is nothing to ask; the flag is reset so a later
                    // subscribe can try again.
                    if (AppUtils.isEmpty(question)) {
                        getFetchIdle().set(true);
                    } else {
                        // This inner callback only resets fetchIdle and relays results to the
                        // subscriber. FeedbackResultCallback.onResponse also calls
                        // dispatchFeedback, which updates the queue and the listener.
                        ApiClient.getInstance().queryFeedback(question, new FeedbackResultCallback() {

                            @Override
                            public void onSuccess(FeedbackBean data) {
                                getFetchIdle().set(true);
                                // callbackRef is read when the reply arrives, so a callback set by
                                // a later subscribe receives this result. An absent or collected
                                // callback is skipped.
                                if (getCallbackRef() != null && getCallbackRef().get() != null) {
                                    getCallbackRef().get().onSuccess(data);
                                }
                            }

                            @Override
                            public void onEmpty() {
                                getFetchIdle().set(true);
                                if (getCallbackRef() != null && getCallbackRef().get() != null) {
                                    getCallbackRef().get().onEmpty();
                                }
                            }

                            @Override
                            public void notifyFailure(int code, Throwable error) {
                                getFetchIdle().set(true);
                                if (getCallbackRef() != null && getCallbackRef().get() != null) {
                                    getCallbackRef().get().notifyFailure(code, error);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * null clears the reference itself, which the query callbacks check before reading it.
     */
    public static void setCallback(FeedbackResultCallback callback) {
        if (callback == null) {
            FeedbackManager.callbackRef = null;
        } else {
            FeedbackManager.callbackRef = new WeakReference<>(callback);
        }
    }

    public static WeakReference<FeedbackResultCallback> getCallbackRef() {
        return callbackRef;
    }

    public static AtomicBoolean getFetchIdle() {
        return fetchIdle;
    }

    public static TypeToken<? extends ArrayList> getListType() {
        return listType;
    }

    public static String getNextQuestion() {
        return nextFeedbackQuestion();
    }

    /**
     * Removes only the stored list and index; the in-memory feedbackList and feedbackIndex keep
     * their values.
     */
    public static void clearCache() {
        AdPrefs.getInstance().remove("sp_feedback_list");
        AdPrefs.getInstance().remove("sp_feedback_index");
    }

    public static List<String> getFeedbackList() {
        return feedbackList;
    }

    public static List<String> setFeedbackList(List<String> feedbackList) {
        return FeedbackManager.feedbackList = feedbackList;
    }

    /**
     * Receives events from dispatchFeedback and dispatchError, only while dialogEnabled is true.
     */
    public interface FeedbackListener {

        void onFeedbackLoaded();

        void onFeedbackError(int code, Throwable error);

        void onFeedbackResult(String question, FeedbackBean feedback);
    }

}
