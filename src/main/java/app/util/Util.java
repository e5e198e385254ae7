package app.util;

import android.support.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;

//通用工具

public final class Util {
    /**
     * True when both are null, or a equals b.
     */
    public static boolean bothNullOrEqual(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * An unbounded queue; size is only its initial capacity. Not thread-safe.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
