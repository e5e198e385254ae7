/*
 * Robolectric tests for the network result callbacks, FeedbackManager's question queue, and
 * UserManager's login state. Before each test, reset clears FeedbackManager's static cache, list,
 * index, fetch flag, dialog switch and listener, as well as user data and logoff listeners,
 * because that static state would otherwise carry over between tests. Callbacks and the listener
 * append short texts to one log, so assertions check both the order and the content of what was
 * reported. Changes to the stored question list are polled with TestHost.await for up to 3
 * seconds.
 */
package app.api;

import com.by.zhangying.adhelper.https.entity.AgrtsBean;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.prisano.garden.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.support.AdPrefs;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    /**
     * Each callback and listener appends one text entry here; the tests compare the whole list.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Installed in reset; its entries read "loaded" or start with "listener", which sets them
     * apart from direct callback results.
     */
    private final FeedbackManager.FeedbackListener listener = new FeedbackManager.FeedbackListener() {
        public void onFeedbackLoaded() { log.add("loaded"); }
        public void onFeedbackError(int code, Throwable error) { log.add("listener " + code); }
        public void onFeedbackResult(String question, FeedbackBean f) { log.add("listener " + question + "=" + f.getA()); }
    };

    @Before
    public void reset() {
        FeedbackManager.clearCache();
        FeedbackManager.feedbackList = null;
        FeedbackManager.feedbackIndex = null;
        // fetchIdle starts true, the idle value that the queue test later waits for.
        FeedbackManager.fetchIdle.set(true);
        FeedbackManager.setDialogEnabled(true);
        FeedbackManager.setListener(listener);
        UserManager.getInstance().clearUserData();
        UserManager.listeners.clear();
    }

    /**
     * Records the code and message, for example "-1100 bean is null."; a missing error or message
     * shows as null, as in "0 null".
     */
    private void fail(int code, Throwable e) {
        log.add(code + " " + (e == null ? null : e.getMessage()));
    }

    /**
     * Simulates a stored login by writing both preference keys and dropping the cached user, so
     * the next UserManager read parses the new data.
     */
    private void logIn(String data) {
        AdPrefs.getInstance().putBoolean("sp_user_login", true);
        AdPrefs.getInstance().putString("sp_user_data", data);
        UserManager.getInstance().user = null;
    }

    // String, Boolean, Generic and Agreement callbacks: response codes, missing bean/data, transport errors; success queues the question, a logout tag logs off.
    @Test
    public void resultCallbacksMapResponseCodes() throws Exception {
        StringCallback s = new StringCallback() {
            public void onSuccess(String d) { log.add("ok " + d); }
            public void onError(int c, Throwable e) { fail(c, e); }
        };
        // Expected mapping: a null bean gives -1100, null data gives -1101, code 7 passes through
        // with its own message, and a transport error gives -1200 with the exception's message.
        s.onResponse(null);
        s.onResponse(new ResultBean<>(1, "m", null));
        s.onResponse(new ResultBean<>(7, "bad", null));
        s.onError(new IOException("io"));
        s.onResponse(new ResultBean<>(1, "m", "q1"));
        assertEquals(Arrays.asList("-1100 bean is null.", "-1101 data is null.", "7 bad", "-1200 io", "ok q1"), log);
        // The successful "q1" also ends up in the stored question list.
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().contains("q1"), 3000));

        log.clear();
        logIn("{\"uid\":\"u1\"}");
        BooleanCallback b = new BooleanCallback() {
            public void onSuccess(Boolean d) { log.add("ok " + d); }
            public void onError(int c, Throwable e) { fail(c, e); }
        };
        // 4001 reaches onError but leaves the user logged in, as the check after the next call
        // shows.
        b.onResponse(new ResultBean<>(4001, "gone", null));
        // Unlike StringCallback, a Boolean result with null data counts as a success with null.
        b.onResponse(new ResultBean<>(1, "m", null));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // With the logout tag set, a success clears the login that the untagged calls left in
        // place.
        b.setTag("zy_tag_logout");
        b.onResponse(new ResultBean<>(1, "m", true));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(Arrays.asList("4001 gone", "ok null", "ok true"), log);

        log.clear();
        GenericCallback<String> g = new GenericCallback<String>() {
            public void onSuccess(String d) { log.add("ok " + d); }
            public void onError(int c, Throwable e) { fail(c, e); }
        };
        // GenericCallback hands a null bean to onSuccess as null rather than reporting an error
        // code.
        g.onResponse(null);
        g.onError(new IOException("io"));
        AgreementCallback a = new AgreementCallback() {
            public void onSuccess(AgrtsBean d) { log.add("ok agreement"); }
            public void onError(int c, Throwable e) { fail(c, e); }
        };
        // Code 0 goes to onError as code 0; the "none" text is not passed on, so the log reads "0
        // null".
        a.onResponse(new ResultBean<>(0, "none", null));
        a.onResponse(new ResultBean<>(1, "m", new AgrtsBean()));
        assertEquals(Arrays.asList("ok null", "-1200 io", "0 null", "ok agreement"), log);
    }

    // FeedbackResultCallback: code 0 is empty, code 1 answers and drops the question, errors reach the listener only while enabled.
    @Test
    public void feedbackResultCallbackRoutesAnswers() throws Exception {
        FeedbackManager.addFeedback("q1");
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().contains("q1"), 3000));
        FeedbackResultCallback f = new FeedbackResultCallback() {
            public void onSuccess(FeedbackBean d) { log.add("ok " + d.getA()); }
            public void onEmpty() { log.add("empty"); }
        };
        f.setTag("q1");
        // Code 0 logs "empty" and then "loaded". Each failure after it reaches only the listener:
        // -1100, -1101, the server's 404, then -1200.
        f.onResponse(new ResultBean<>(0, "wait", null));
        f.onResponse(null);
        f.onResponse(new ResultBean<>(1, "m", null));
        f.onResponse(new ResultBean<>(404, "unknown", null));
        f.onError(new IOException("io"));
        // A real answer reaches both onSuccess and the listener's result hook, and q1 then leaves
        // the stored list.
        f.onResponse(new ResultBean<>(1, "m", new FeedbackBean("q1", "a1")));
        assertEquals(Arrays.asList("empty", "loaded", "listener -1100", "listener -1101", "listener 404", "listener -1200",
                "ok a1", "listener q1=a1"), log);
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().isEmpty(), 3000));

        log.clear();
        // With the dialog switch off, code 0 still calls onEmpty, but neither the loaded hook nor
        // the error hook fires.
        FeedbackManager.setDialogEnabled(false);
        f.onResponse(new ResultBean<>(0, "wait", null));
        f.onResponse(new ResultBean<>(404, "unknown", null));
        assertEquals(Arrays.asList("empty"), log);
    }

    // The question queue: stored index wraps, duplicates and empty text are not added, removal persists, one query at a time.
    @Test
    public void feedbackQuestionQueue() throws Exception {
        AdPrefs.getInstance().putString("sp_feedback_list", "[\"a\",\"b\",\"c\"]");
        // Index 3 on a three-item list wraps to 0, so the call returns "a" and stores 1 as the
        // next index.
        AdPrefs.getInstance().putInt("sp_feedback_index", 3);
        assertEquals("a", FeedbackManager.nextFeedbackQuestion());
        assertEquals(1, AdPrefs.getInstance().getInt("sp_feedback_index", 0));
        assertEquals("b", FeedbackManager.nextFeedbackQuestion());
        // "b" is already present and "" is ignored, so only "d" is appended.
        FeedbackManager.addFeedback("b");
        FeedbackManager.addFeedback("");
        FeedbackManager.addFeedback("d");
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().equals(Arrays.asList("a", "b", "c", "d")), 3000));
        FeedbackManager.removeFeedback("a");
        assertTrue(TestHost.await(() -> FeedbackManager.readFeedbackList().equals(Arrays.asList("b", "c", "d")), 3000));
        // After "a" is removed, the stored index 2 points at "d"; the following call wraps to 0
        // and gets "b".
        assertEquals("d", FeedbackManager.nextFeedbackQuestion());
        assertEquals("b", FeedbackManager.nextFeedbackQuestion());

        // An empty list yields null; subscribing then marks the fetch busy, returns to idle, and
        // never touches the listener.
        FeedbackManager.feedbackList = new ArrayList<>();
        assertNull(FeedbackManager.nextFeedbackQuestion());
        FeedbackManager.subscribe(listener);
        assertFalse(FeedbackManager.fetchIdle.get());
        assertTrue(TestHost.await(() -> FeedbackManager.fetchIdle.get(), 3000));
        assertTrue(log.isEmpty());

        // An unknown id fails with 404. Two back-to-back subscribes still give exactly one failure
        // to the callback and one to the listener, even though notifyFailure is overridden.
        FeedbackManager.feedbackList = new ArrayList<>(Arrays.asList("no-such-id"));
        List<String> answers = new ArrayList<>();
        FeedbackResultCallback mine = new FeedbackResultCallback() {
            public void onSuccess(FeedbackBean d) { answers.add(d.getA()); }
            public void onEmpty() { answers.add("empty"); }
            @Override public void notifyFailure(int code, Throwable error) { answers.add("failure " + code); }
        };
        FeedbackManager.subscribeWithCallback(listener, mine);
        FeedbackManager.subscribeWithCallback(listener, mine);
        assertTrue(TestHost.await(() -> !log.isEmpty() && FeedbackManager.fetchIdle.get(), 3000));
        assertEquals(Arrays.asList("failure 404"), answers);
        assertEquals(Arrays.asList("listener 404"), log);
    }

    // UserManager: a login flag with missing data logs off and tells listeners; bad JSON keeps the flag; no login fails locally.
    final List<UserManager.LogoffEvent> events = new ArrayList<>();
    final UserManager.LogoffListener logoffListener = events::add; // held here: UserManager keeps listeners weakly

    @Test
    public void userManagerLogsOffOnBadData() {
        UserManager.listeners.push(new java.lang.ref.WeakReference<>(logoffListener));
        // Data "null" with the login flag set means no user: the flag is cleared, and one logoff
        // event carries the message "logoff".
        logIn("null");
        assertNull(UserManager.getInstance().getUser());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(1, events.size());
        assertEquals("logoff", events.get(0).error.getMessage());

        // Unparseable JSON behaves differently: there is no user, but the flag stays, no event is
        // sent, and getUid returns empty text.
        logIn("{bad");
        assertNull(UserManager.getInstance().getUser());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("", UserManager.getInstance().getUid());
        assertEquals(1, events.size());

        // Valid JSON supplies the uid and, through the dtoken field, the token.
        logIn("{\"uid\":\"u1\",\"uname\":\"n1\",\"dtoken\":\"t1\"}");
        assertEquals("u1", UserManager.getInstance().getUid());
        assertEquals("t1", UserManager.getInstance().getToken());

        UserManager.logoutUser();
        BooleanCallback c = new BooleanCallback() {
            public void onSuccess(Boolean d) { log.add("ok"); }
            public void onError(int code, Throwable e) { fail(code, e); }
        };
        // Without a login, -1102 is reported synchronously, since the log is checked right after
        // the call with no wait.
        UserManager.postWithUser("api", c);
        assertEquals(Arrays.asList("-1102 need login first."), log);
    }
}
