/*
 * Glide Key singleton that adds nothing to the disk cache digest. equals is not overridden, so
 * instances compare by identity.
 */
package app.signature;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

//空的认证签名

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @NonNull
    public static EmptySignature getInstance() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Leave empty.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
