/*
 * Wraps one SharedPreferences file, opened in private and multi-process mode, behind a lazily
 * created shared instance. All writers reuse the single Editor made in the constructor and call
 * commit after each change, so every put or clear is written synchronously before it returns.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisano.garden.application.App;

public class PrefStore {

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;
    public static PrefStore instance;

    public PrefStore() {
        prefs = App.getContext().getSharedPreferences("IReader_pref", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static PrefStore getInstance() {
        // The outer null check skips locking once the instance exists; the inner one stops two
        // threads that both passed it from building two instances.
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new PrefStore();
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
