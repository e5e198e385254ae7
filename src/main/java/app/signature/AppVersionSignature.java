/*
 * Builds a Glide Key from the app's versionCode and caches it per package name, so keys made with
 * it change when the version changes. obtain checks the map, builds a key through createSignature
 * on a miss, and keeps whichever key putIfAbsent stored first. If package info cannot be read, the
 * version id is a random UUID, so that key, cached for the process, matches no earlier one.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

//按应用版本号生成签名，并按包名缓存

public final class AppVersionSignature {
    public static final ConcurrentMap<String, Key> SIGNATURE_CACHE = new ConcurrentHashMap<>();

    @NonNull
    public static Key obtain(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = SIGNATURE_CACHE.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both build a key on a miss; putIfAbsent makes both return the one
            // stored first.
            Key currentResult = SIGNATURE_CACHE.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;
    }

    @NonNull
    public static String getVersionId(@Nullable PackageInfo packageInfo) {
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        PackageInfo info = getPackageInfo(context);
        String versionId = getVersionId(info);
        return new ObjectKey(versionId);
    }

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }
}
