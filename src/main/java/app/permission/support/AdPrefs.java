/*
 * Wraps one app-private SharedPreferences file as a lazily created singleton. getInstance defers
 * to the nested holder, whose static field builds the only instance the first time it is touched,
 * opening the file through AdHelper's context. Each put, remove or clear writes through the shared
 * editor and commits at once, so the value is stored before the call returns.
 */
package app.permission.support;

import ads.helper.AdHelper;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对偏好设置的工具类，即 SharedPreferences 的工具类
 */
public class AdPrefs {
    /**
     * Static, but assigned in the constructor; the holder makes sure that constructor runs once.
     */
    public static Context appContext;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static AdPrefs getInstance() {
        return AdPrefsHolder.getInstance();
    }

    public AdPrefs() {
        appContext = AdHelper.getContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = appContext.getSharedPreferences("zy_ad", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class AdPrefsHolder {
        /**
         * Built by class initialization on the first getInstance call, which the JVM performs once
         * even with concurrent callers.
         */
        public static final AdPrefs instance = new AdPrefs();

        public static AdPrefs getInstance() {
            return instance;
        }
    }

    /**
     * 获取String值
     */
    public String getString(String key) {
        // A missing key yields "" rather than null, so callers can use contains or equals on the
        // result directly.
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
        // commit is synchronous and blocks the calling thread until the write finishes.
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
     * 获取boolean值
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 设置boolean值
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 删除 key 对应的值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空所有
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

}
