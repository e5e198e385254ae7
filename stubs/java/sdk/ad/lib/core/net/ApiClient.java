// Stand-in for the ad-helper SDK's network client (written from its callers: FeedbackManager, UserManager).
// The feedback server is replaced by a small store, a JSON file in the app's files dir: each submission is kept
// with an id; reply(id, answer) stores the operator's reply. The sign-in service (postWithUser) is plain: it keeps
// no account. Answers arrive on the main thread, as from a network client.
package sdk.ad.lib.core.net;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.ad.lib.core.net.callback.BaseCallback;

public class ApiClient {

    private static final ApiClient instance = new ApiClient();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "api-client");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static ApiClient getInstance() {
        return instance;
    }

    /** Stores the submission; answers code 1 with its id, which is also the request's tag. */
    public void sendFeedback(String content, String contact, BaseCallback<ResultBean<String>> callback) {
        call(callback, () -> {
            Entry entry = new Entry();
            entry.id = UUID.randomUUID().toString();
            entry.content = content;
            entry.contact = contact;
            synchronized (this) {
                List<Entry> all = load();
                all.add(entry);
                save(all);
            }
            if (callback != null) callback.setTag(entry.id);
            return new ResultBean<>(1, "ok", entry.id);
        });
    }

    /** Code 0 while no reply is stored, code 1 with (question, reply) once it is, 404 for an unknown id. */
    public void queryFeedback(String id, BaseCallback<ResultBean<FeedbackBean>> callback) {
        if (callback != null) callback.setTag(id);
        call(callback, () -> {
            Entry entry = find(load(), id);
            if (entry == null) return new ResultBean<>(404, "unknown feedback id: " + id, null);
            if (entry.reply == null) return new ResultBean<>(0, "no reply yet", null);
            return new ResultBean<>(1, "ok", new FeedbackBean(entry.content, entry.reply));
        });
    }

    /** Sign-in service stand-in: it keeps no account, so every user is unknown to it (code 4001). */
    public void postWithUser(String api, String uid, String uname, String token, BaseCallback<ResultBean<Boolean>> callback) {
        if (callback != null) callback.setTag(api);
        call(callback, () -> new ResultBean<Boolean>(4001, "no such account", null));
    }

    /** The operator's call: stores a reply to a submission. Returns false for an unknown id. */
    public synchronized boolean reply(String id, String answer) throws IOException {
        List<Entry> all = load();
        Entry entry = find(all, id);
        if (entry == null) return false;
        entry.reply = answer;
        save(all);
        return true;
    }

    private <T> void call(BaseCallback<T> callback, Callable<T> answer) {
        io.execute(() -> {
            T result = null;
            Throwable error = null;
            try {
                result = answer.call();
            } catch (Exception e) {
                error = e;
            }
            final T response = result;
            final Throwable failure = error;
            main.post(() -> {
                if (callback == null) return;
                if (failure != null) callback.onError(failure);
                else callback.onResponse(response);
            });
        });
    }

    private static Entry find(List<Entry> all, String id) {
        for (Entry entry : all) if (entry.id.equals(id)) return entry;
        return null;
    }

    private File file() {
        return new File(RequestApplication.getAppContext().getFilesDir(), "zy_feedback_store.json");
    }

    private synchronized List<Entry> load() throws IOException {
        File f = file();
        if (!f.exists()) return new ArrayList<>();
        try (Reader reader = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            Entry[] entries = gson.fromJson(reader, Entry[].class);
            return entries == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(entries));
        }
    }

    private synchronized void save(List<Entry> all) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file()), StandardCharsets.UTF_8)) {
            gson.toJson(all, writer);
        }
    }

    private static class Entry {
        String id;
        String content;
        String contact;
        String reply;
    }
}
