/*
 * Singleton over a second private preferences file, with the same commit-per-write helpers as
 * AdPrefs plus a batch path. accessPrefs hands a PrefsAccessor a reader and a writer over this
 * file, runs its onAccess, and commits once afterwards so several edits are stored together. The
 * reader and writer wrappers are kept in static fields of PrefsAccessor and created only when
 * those fields are null, so later accessors reuse them.
 */
package app.permission.support;

import ads.helper.AdHelper;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences实现类
 */
public class AgreementPrefs {
    public static Context appContext;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static AgreementPrefs getInstance() {
        return AgreementPrefsHolder.getInstance();
    }

    public AgreementPrefs() {
        appContext = AdHelper.getContext();
        // A file name separate from the AdPrefs file keeps these values apart from the ad
        // preferences.
        prefs = appContext.getSharedPreferences("zy_agrts", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class AgreementPrefsHolder {
        public static final AgreementPrefs instance = new AgreementPrefs();

        public static AgreementPrefs getInstance() {
            return instance;
        }
    }

    /**
     * 获取String值
     */
    public String getString(String key) {
        // Absent keys read as "" rather than null.
        return getStringWithDefault(key, "");
    }

    /**
     * 获取String值
     */
    public String getStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 设置String值
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        // Commits immediately, unlike edits made through PrefsEditor, which wait for the single
        // commit in initAccessors.
        editor.commit();
    }

    /**
     * 获取int值
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 设置int值
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 访问偏好设置，修改偏好设置
     */
    public void accessPrefs(PrefsAccessor accessor) {
        // Runs synchronously on the calling thread; by the time this returns, onAccess has
        // finished and its edits have been committed.
        PrefsAccessor.applyAccess(accessor, prefs, editor);
    }

    /**
     * 偏好设置的访问器
     */
    public static abstract class PrefsAccessor {
        /**
         * Static and shared by every accessor subclass; once set, it keeps wrapping the first
         * editor it was given.
         */
        public static PrefsEditor editorAccessor;
        public static PrefsReader readerAccessor;

        public static void applyAccess(PrefsAccessor accessor, SharedPreferences sharedPref,
                                       SharedPreferences.Editor editor) {
            accessor.initAccessors(sharedPref, editor);
        }

        /**
         * Implementations read and stage writes here; initAccessors commits after this returns.
         */
        public abstract void onAccess(PrefsReader reader, PrefsEditor editor);

        // 初始化 reader 和 editor 对于当前访问的 sharedPref 的处理工具
        public final void initAccessors(
                SharedPreferences sharedPref, SharedPreferences.Editor editor) {
            if (editorAccessor == null)
                editorAccessor = new PrefsEditor(editor);
            if (readerAccessor == null)
                readerAccessor = new PrefsReader(sharedPref);
            this.onAccess(readerAccessor, editorAccessor);
            // One commit for the whole batch; values staged in onAccess are not saved before this
            // line.
            editor.commit();
        }

        // 偏好设置写的访问器
        public static class PrefsEditor {
            public SharedPreferences.Editor editor;

            public PrefsEditor(SharedPreferences.Editor editor) {
                this.editor = editor;
            }

            /**
             * Only stages the change on the shared editor; nothing is saved until a commit.
             */
            public void putString(String key, String value) {
                editor.putString(key, value);
            }

            public void putInt(String key, int value) {
                editor.putInt(key, value);
            }

            public void remove(String key) {
                editor.remove(key);
            }
        }

        // 偏好设置读的访问器
        public static class PrefsReader {
            public SharedPreferences preferences;

            public PrefsReader(SharedPreferences sharedPref) {
                this.preferences = sharedPref;
            }

            public String getString(String key) {
                return getStringWithDefault(key, "");
            }

            public String getStringWithDefault(String key, String defaultValue) {
                return preferences.getString(key, defaultValue);
            }

            public int getInt(String key, int defaultValue) {
                return preferences.getInt(key, defaultValue);
            }
        }
    }
}
