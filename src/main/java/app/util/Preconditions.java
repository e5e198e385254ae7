package app.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

//参数检查

public final class Preconditions {
    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
