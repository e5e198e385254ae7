package app.load;

import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

//缓存键：写入磁盘缓存摘要的内容相同，且 equals/hashCode 相同，即视为同一个键

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Adds the bytes that identify this key to the digest.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
