/*
 * Keeps shared Exception instances with fixed messages, created once when the class loads. It also
 * holds one Gson instance, which getGson builds on first use inside a lock on the class.
 */
package app.dialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder
{
    /**
     * Each exception is built once and shared, so its stack trace points at this static
     * initialiser rather than at the place it is used.
     */
    public static final Exception beanNullError;
    public static final Exception dataNullError;
    public static Gson gson;
    public static final Exception gsonFormatError;
    public static final Exception loginRequiredError;
    public static final Exception urlNullError;
    
    static {
        beanNullError = new Exception("bean is null.");
        dataNullError = new Exception("data is null.");
        loginRequiredError = new Exception("need login first.");
        gsonFormatError = new Exception("Gson format error,please check.");
        urlNullError = new Exception("url is null.");
        new Exception("icon file error.");
        new Exception("icon file must be png/jpg/jpeg.");
        new Exception("icon file compressed, but to big.");
        new IllegalArgumentException("请勿使用Lambda（如：()->{}或this::onUserEvent）或匿名内部类, Please don't use Lambda or Anonymous Classes.");
    }
    
    public static Gson getGson() {
        if (GsonHolder.gson == null) {
            synchronized (GsonHolder.class) {
                if (GsonHolder.gson == null) {
                    // serializeNulls writes null fields as JSON null instead of leaving them out
                    // of the output.
                    GsonHolder.gson = new GsonBuilder().serializeNulls().create();
                }
            }
        }
        return GsonHolder.gson;
    }
}
