package com.prisano.garden;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The host's part for the tests: picture server stand-in, media for MediaPlayer, external storage, activity hand-over. */
public final class TestHost {

    private TestHost() {
    }

    /** Starts the picture server stand-in, declares media for Robolectric's MediaPlayer and an external storage volume. */
    public static void setUp() throws Exception {
        host.ImageServer.start();
        ShadowEnvironment.addExternalDir("ext");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Builds and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper while background work (image loads, threads) finishes, up to {@code ms}. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idleMainLooper();
            Thread.sleep(20);
        }
        idleMainLooper();
    }

    /** Like {@link #settle} but returns as soon as {@code done} holds. */
    public static boolean await(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        idleMainLooper();
        return done.getAsBoolean();
    }
}
