/*
 * Exercises helpers the app calls directly, under Robolectric: cache keys and their SHA-256
 * digests, object pools and a recyclable input stream, the permission checker and dispatcher on a
 * created FragmentActivity, the ad helper with ads off, preference stores, the JSON and AES
 * helpers, the log file writer and the background-task runner. Several tests reset static
 * singletons or caches first (SIGNATURE_CACHE, RecyclableInputStream.POOL, PrefStore.instance,
 * TTAdManagerHolder.sInit) so they do not see what an earlier test left in them. Posted results
 * are observed by draining the main looper with idleMainLooper or TestHost.await.
 */
package com.prisano.garden;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pools;
import android.util.Base64;
import android.widget.FrameLayout;

import com.bumptech.glide.load.Key;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ads.helper.AdHelper;
import app.ads.TTAdManagerHolder;
import app.data.IntListJson;
import app.dialog.AdSettings;
import app.dialog.GsonHolder;
import app.helper.LogFileWriter;
import app.helper.PrefStore;
import app.permission.support.AdPrefs;
import app.permission.support.AesDecryptor;
import app.permission.support.AgreementPrefs;
import app.permission.support.ThreadUtils;
import app.permission.DefaultPermissionHandler;
import app.permission.PermissionCallback;
import app.permission.PermissionChecker;
import app.permission.PermissionDispatcher;
import app.permission.PermissionRequest;
import app.signature.AppVersionSignature;
import app.signature.EmptySignature;
import app.signature.ObjectKey;
import app.util.MultiClassKey;
import app.util.RecyclableInputStream;
import app.util.pool.FactoryPools;
import app.util.pool.StateVerifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The public calls the code offers its callers, one test per group. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * Two runtime permissions; only CAMERA is granted in the permission test, so AUDIO is the one
     * that has to be requested.
     */
    private static final String CAMERA = "android.permission.CAMERA", AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * Feeds a key's disk-cache bytes into a fresh SHA-256 digest, so keys are compared by the
     * bytes they contribute rather than by equals.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    /**
     * SHA-256 of a string's UTF-8 bytes; sha("") equals the digest of a key that adds no bytes at
     * all.
     */
    private static byte[] sha(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    // ObjectKey equality/digest, EmptySignature adds nothing, AppVersionSignature cached per package, MultiClassKey as map key
    @Test
    public void cacheKeys() throws Exception {
        ObjectKey key = new ObjectKey("v1");
        // Equality follows the wrapped value: a separate String instance with the same text is
        // equal and has the same hash.
        assertEquals(key, new ObjectKey(new String("v1")));
        assertEquals(key.hashCode(), new ObjectKey("v1").hashCode());
        assertNotEquals(key, new ObjectKey("v2"));
        // ObjectKey contributes exactly the UTF-8 bytes of "v1", and EmptySignature contributes
        // nothing, matching the digest of an empty string.
        assertArrayEquals(sha("v1"), digest(key));
        assertArrayEquals(sha(""), digest(EmptySignature.getInstance()));

        // The cache is cleared so the first obtain builds a key; the second obtain for the same
        // application must return that same instance from the cache.
        AppVersionSignature.SIGNATURE_CACHE.clear();
        Application app = RuntimeEnvironment.getApplication();
        Key version = AppVersionSignature.obtain(app);
        assertSame(version, AppVersionSignature.obtain(app));
        // The version key equals an ObjectKey of "1", the version the application under
        // Robolectric reports.
        assertEquals(new ObjectKey("1"), version);
        // Without package info, getVersionId gives a different value on each of these two calls.
        assertNotEquals(AppVersionSignature.getVersionId(null), AppVersionSignature.getVersionId(null));

        // A key built by the constructor and one filled through set() with the same three classes
        // hit the same entry; changing the third class from null to Long misses.
        Map<MultiClassKey, String> map = new HashMap<>();
        map.put(new MultiClassKey(String.class, Integer.class, null), "x");
        MultiClassKey probe = new MultiClassKey();
        probe.set(String.class, Integer.class, null);
        assertEquals("x", map.get(probe));
        probe.set(String.class, Integer.class, Long.class);
        assertNull(map.get(probe));
        // An anonymous subclass with the same classes is not equal, so equality also depends on
        // the runtime class.
        assertNotEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, null) { });
    }

    /**
     * Minimal Poolable: FactoryPools requires each pooled item to expose a StateVerifier.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    // pool: factory on empty, full pool drops, lists cleared; stream: IOException stored as -1/0, release recycles
    @Test
    public void poolsAndStreams() {
        // Counts factory calls; a one-element array lets the lambda update it.
        int[] made = {0};
        Pools.Pool<Item> pool = FactoryPools.createPool(1, () -> { made[0]++; return new Item(); });
        // Pool of size 1: both acquires on the empty pool call the factory (made becomes 2).
        // Releasing a fills the only slot, so releasing b returns false and b is dropped; the next
        // acquire returns a with no third factory call.
        Item a = pool.acquire(), b = pool.acquire();
        assertEquals(2, made[0]);
        assertTrue(pool.release(a));
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        assertEquals(2, made[0]);
        // The default list pool clears a list on its way back: the same instance returns with
        // "stale" gone.
        Pools.Pool<List<String>> lists = FactoryPools.createDefaultListPool();
        List<String> list = lists.acquire();
        list.add("stale");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        // POOL is cleared so the later obtain can only hand back the wrapper released in this
        // test.
        RecyclableInputStream.POOL.clear();
        // On three bytes: read gives 1, skip(1) passes 2, the buffered read gets only the 3 (count
        // 1), then end of stream reads -1, and no exception is recorded.
        RecyclableInputStream ok = RecyclableInputStream.obtain(new ByteArrayInputStream(new byte[]{1, 2, 3}));
        assertEquals(1, ok.read());
        assertEquals(1, ok.skip(1));
        assertEquals(1, ok.read(new byte[4]));
        assertEquals(-1, ok.read());
        assertNull(ok.getException());
        // Both read and skip throw; the wrapper catches the IOException, keeps it for
        // getException, and answers -1 from read and 0 from skip instead of rethrowing.
        IOException boom = new IOException("boom");
        RecyclableInputStream bad = RecyclableInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw boom;
            }

            @Override
            public long skip(long n) throws IOException {
                throw boom;
            }
        });
        assertEquals(-1, bad.read(new byte[4], 0, 4));
        assertSame(boom, bad.getException());
        assertEquals(0, bad.skip(3));
        // release clears the stored exception and returns the wrapper to POOL, so the next obtain
        // gives back the same object, now reading the new stream.
        bad.release();
        assertNull(bad.getException());
        assertSame(bad, RecyclableInputStream.obtain(new ByteArrayInputStream(new byte[]{7})));
        assertEquals(7, bad.read());
    }

    // checker rules on a real activity; dispatcher: result comes later, on a copy, denied then partly granted
    @Test
    public void permissionChecksAndDispatch() {
        // A created activity supplies the Context the checker reads permission state from and the
        // fragment manager the dispatcher uses; only CAMERA is granted on the application's
        // shadow.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // SYSTEM_ALERT_WINDOW and WRITE_SETTINGS count as special, CAMERA does not, and a null
        // list contains none.
        assertTrue(PermissionChecker.isSpecialPermission("android.permission.SYSTEM_ALERT_WINDOW"));
        assertFalse(PermissionChecker.isSpecialPermission(CAMERA));
        assertTrue(PermissionChecker.containsSpecialPermission(Arrays.asList(CAMERA, "android.permission.WRITE_SETTINGS")));
        assertFalse(PermissionChecker.containsSpecialPermission(null));
        List<String> both = Arrays.asList(CAMERA, AUDIO);
        // Results pair with permissions by index: CAMERA GRANTED and AUDIO DENIED split the list
        // into [CAMERA] and [AUDIO].
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        assertEquals(Collections.singletonList(CAMERA), PermissionChecker.getGrantedPermissions(both, results));
        assertEquals(Collections.singletonList(AUDIO), PermissionChecker.getDeniedPermissions(both, results));
        assertTrue(PermissionChecker.isPermissionGranted(activity, CAMERA));
        assertFalse(PermissionChecker.hasAllPermissions(activity, both));

        // Each callback is recorded as text so the order and the arguments of calls can be
        // compared as one list.
        List<String> heard = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                heard.add("denied " + permissions + " " + never);
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                heard.add("granted " + permissions + " " + all);
            }
        };
        // The list is changed after the call, yet the result names CAMERA alone, so the dispatcher
        // must keep its own copy.
        List<String> asked = new ArrayList<>(Collections.singletonList(CAMERA));
        PermissionDispatcher.requestPermissions(DefaultPermissionHandler.INSTANCE, activity, callback, asked);
        asked.add(AUDIO);
        // Nothing is delivered during the call itself; the result is posted and only arrives once
        // the main looper runs.
        assertTrue(heard.isEmpty());
        idleMainLooper();
        // CAMERA is already granted, so no request is made and onGranted reports it with all=true.
        assertEquals(Collections.singletonList("granted [" + CAMERA + "] true"), heard);

        heard.clear();
        // With both permissions, only the missing AUDIO is asked of the system, through a fragment
        // tagged with PermissionRequest's class name.
        PermissionDispatcher.requestPermissions(DefaultPermissionHandler.INSTANCE, activity, callback, both);
        idleMainLooper();
        assertArrayEquals(new String[]{AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag(PermissionRequest.class.getName());
        // The system's answer is simulated by calling the fragment directly; denying AUDIO yields
        // onDenied with never=true first, then onGranted for CAMERA with all=false, and the
        // fragment is removed afterwards.
        request.onRequestPermissionsResult(2, new String[]{AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        idleMainLooper();
        assertEquals(Arrays.asList("denied [" + AUDIO + "] true", "granted [" + CAMERA + "] false"), heard);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PermissionRequest.class.getName()));
        // With the null arguments given here, the call must complete without throwing.
        PermissionDispatcher.dispatchDenied(null, activity, both, both, true, null);
    }

    // ads are off: no SDK is started, every show call falls to "SDK not ready" and callbacks still come
    @Test
    public void adHelperWithAdsOff() {
        // With ENABLE false, flags are set as if a start were pending; initWithConfig must clear
        // deferredInit, leave sdkReady and sInit false, and keep the application as its context
        // rather than the activity passed in.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(AdSettings.ENABLE);
        AdSettings.sdkReady = false;
        AdSettings.deferredInit = true;
        TTAdManagerHolder.sInit = false;
        AdHelper.initWithConfig(activity, true, true, 7, "tid-s1-s2");
        idleMainLooper();
        assertFalse(AdSettings.sdkReady);
        assertFalse(AdSettings.deferredInit);
        assertFalse(TTAdManagerHolder.sInit);
        assertSame(RuntimeEnvironment.getApplication(), AdHelper.getContext());

        // Each of the four calls given a callback reports exactly once, even with a null activity,
        // and nothing is added to the container.
        int[] done = {0};
        FrameLayout box = new FrameLayout(activity);
        AdHelper helper = AdHelper.getInstance();
        helper.showSplashAd(activity, () -> done[0]++);
        helper.showSplashAdInContainer(activity, box, () -> done[0]++);
        helper.showSplashAd(null, () -> done[0]++);
        helper.showVideoAd(activity, () -> done[0]++);
        helper.showVideoAd(null, null);
        helper.showInfoAd(activity, box, 0);
        helper.showInfoListAd(null, null, 3);
        helper.showBannerAd(activity, box);
        helper.showLockScreenAd(activity, 1, 1);
        helper.clearAds();
        assertEquals(4, done[0]);
        assertEquals(0, box.getChildCount());

        // get throws before initIfNeeded; afterwards it returns the SDK's own manager, yet
        // sdkReady stays false.
        try {
            TTAdManagerHolder.get();
            fail("get before init");
        } catch (RuntimeException expected) {
        }
        TTAdManagerHolder.initIfNeeded(activity);
        idleMainLooper();
        assertSame(TTAdSdk.getAdManager(), TTAdManagerHolder.get());
        assertFalse(AdSettings.sdkReady);
        // The value is wrapped in a one-element JSON array of name/value objects under
        // personal_ads_type.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"x\"}]", TTAdManagerHolder.buildPersonalAdsJson("x"));

        AdHelper.setPersonalizedAds(false);
        assertFalse(AdSettings.isPersonalized());
        AdHelper.setPersonalizedAds(true);
        assertTrue(AdSettings.isPersonalized());
        // Reset so later tests start with the holder uninitialised.
        TTAdManagerHolder.sInit = false;
    }

    // stores: missing string reads "", accessor writes commit after onAccess, clear; JSON and AES helpers; log file replaced
    @Test
    public void prefsJsonAndFiles() throws Exception {
        // After clear, a missing string reads "" rather than null, while the default-taking
        // getters return the default supplied.
        AdPrefs ad = AdPrefs.getInstance();
        ad.putString("k", "v");
        ad.putInt("n", 3);
        ad.clear();
        assertEquals("", ad.getString("k"));
        assertEquals("d", ad.getStringWithDefault("k", "d"));
        assertEquals(-1, ad.getInt("n", -1));

        AgreementPrefs agreement = AgreementPrefs.getInstance();
        // Inside accessPrefs the editor's write is not yet visible to the reader, which still sees
        // ""; the change is committed once onAccess returns.
        agreement.putString("agreed", "");
        String[] during = new String[1];
        agreement.accessPrefs(new AgreementPrefs.PrefsAccessor() {
            @Override
            public void onAccess(PrefsReader reader, PrefsEditor editor) {
                editor.putString("agreed", "yes");
                during[0] = reader.getString("agreed");
            }
        });
        assertEquals("", during[0]);
        assertEquals("yes", agreement.getString("agreed"));

        // Nulling the static instance forces getInstance to build a new store; its values land in
        // the shared preferences file named IReader_pref.
        PrefStore.instance = null;
        PrefStore store = PrefStore.getInstance();
        assertSame(store, PrefStore.getInstance());
        store.putString("random_number", "3,4");
        assertEquals("3,4", RuntimeEnvironment.getApplication().getSharedPreferences("IReader_pref", 4).getString("random_number", null));
        store.clear();
        assertEquals("", store.getString("random_number"));

        // One shared Gson, set to write null map values instead of skipping them.
        assertSame(GsonHolder.getGson(), GsonHolder.getGson());
        assertEquals("{\"a\":null}", GsonHolder.getGson().toJson(Collections.singletonMap("a", null)));
        // IntListJson round-trips signed integers, returns null for null input and throws
        // JsonSyntaxException for a non-integer element.
        IntListJson json = new IntListJson();
        assertEquals("[1,-2,3]", json.toJsonString(Arrays.asList(1, -2, 3)));
        assertEquals(Arrays.asList(1, -2, 3), json.parseIntList("[1,-2,3]"));
        assertNull(json.parseIntList(null));
        try {
            json.parseIntList("[1,\"x\"]");
            fail("non-integer element");
        } catch (JsonSyntaxException expected) {
        }

        // The ciphertext is built the way decrypt expects: AES/CBC/PKCS5 with the normalised key
        // as key, the reversed key as IV, and URL-safe Base64.
        String key = AesDecryptor.normalizeKey("k");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new StringBuilder(key).reverse().toString().getBytes(StandardCharsets.UTF_8)));
        String code = Base64.encodeToString(cipher.doFinal("hello1234567".getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE);
        // decrypt returns only "hello" from the decrypted "hello1234567", and a different key
        // yields null instead of an exception.
        assertEquals("hello", AesDecryptor.decrypt("k", code));
        assertNull(AesDecryptor.decrypt("other", code));

        // The log's parent directory does not exist yet, so writeLog must create it; 400 lines
        // check a longer text is written whole, the second write replaces rather than appends, and
        // a directory path gives false.
        File dir = Files.createTempDirectory("log").toFile();
        File log = new File(dir, "sub/crash.log");
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 400; i++) big.append("line ").append(i).append('\n');
        assertTrue(LogFileWriter.writeLog(big.toString(), log.getPath()));
        assertEquals(big.toString(), new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        assertTrue(LogFileWriter.writeLog("second", log.getPath()));
        assertEquals("second", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        assertFalse(LogFileWriter.writeLog("x", dir.getPath()));
    }

    // a background task runs off the main thread and its result comes back on the main thread; a null task is ignored
    @Test
    public void helpers() throws Exception {
        // seen[0] records whether doInBackground ran on the main thread, seen[1] the result plus
        // the same check in onPostExecute.
        String[] seen = new String[2];
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                seen[0] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
                return "r";
            }

            @Override
            public void onPostExecute(String result) {
                seen[1] = result + (Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // A null task must be ignored; await keeps draining the main looper so the posted result
        // can arrive within 3 seconds.
        ThreadUtils.execute(null);
        assertTrue(TestHost.await(() -> seen[1] != null, 3000));
        assertEquals("false", seen[0]);
        assertEquals("rtrue", seen[1]);
    }
}
