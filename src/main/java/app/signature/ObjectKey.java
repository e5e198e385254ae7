/*
 * Glide Key wrapping one non-null object. equals and hashCode delegate to that object, while the
 * disk cache digest uses the bytes of its toString in CHARSET.
 */
package app.signature;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

//该类为一个基本的类，用于包装各种特定的对象。只要两次的这个类的实例内容相同，则意味着两次的认证相同。Object的toString()方法将用在计算摘要中

public final class ObjectKey implements Key {
    public final Object object;

    /**
     * Creates a new {@link Key} to wrap the given {@link Object}.
     *
     * @param object The object to wrap.
     */
    public ObjectKey(@NonNull Object object) {
        // Null is rejected here, so equals, hashCode and the digest never see a null object.
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest relies on toString while equals relies on the object's equals, so the two
        // must agree for memory and disk lookups to match.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
