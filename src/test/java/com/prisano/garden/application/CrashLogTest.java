/*
 * Checks the crash handler that App.onCreate installs: an uncaught exception on any thread is
 * written to a fixed log file under emulated external storage and then passed to the handler that
 * was the default before. Each crash rewrites the file with a timestamp line, the message and the
 * stack trace.
 */
package com.prisano.garden.application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /**
     * The handler writes here, and the test reads the file back directly.
     */
    private static final File LOG = new File("/storage/emulated/0/Android/app.log");

    /**
     * Throws e uncaught on a new thread and joins it, so the default handler has finished when
     * this returns; e must be a RuntimeException for the cast.
     */
    private static Thread crash(Throwable e) throws InterruptedException {
        Thread t = new Thread(() -> { throw (RuntimeException) e; });
        t.start();
        t.join();
        return t;
    }

    // An uncaught exception is written to the log (time, message, stack trace), then handed to the previous handler.
    @Test
    public void crashIsLoggedThenHandedOn() throws Exception {
        // The JVM-wide handler and whether /storage existed are saved so the finally block can
        // restore the handler and remove only what the test created.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        boolean hadStorage = new File("/storage").exists();
        List<Object> handed = new ArrayList<>();
        try {
            // Set before onCreate so App takes the recording handler as the one to hand crashes on
            // to.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> { handed.add(t); handed.add(e); });
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            RuntimeException boom = new RuntimeException("boom");
            Thread t = crash(boom);
            assertSame(t, handed.get(0));
            assertSame(boom, handed.get(1));
            String log = new String(Files.readAllBytes(LOG.toPath()), UTF_8);
            assertTrue(log, log.matches("(?s)\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d:\nboom\njava\\.lang\\.RuntimeException: boom\n\tat .*"));

            // A message-less exception logs "null" as its message, and "boom" is gone, so each
            // crash replaces the earlier entry.
            crash(new IllegalStateException());
            log = new String(Files.readAllBytes(LOG.toPath()), UTF_8);
            assertTrue(log, log.contains(":\nnull\njava.lang.IllegalStateException\n"));
            assertFalse(log, log.contains("boom"));
            assertEquals(4, handed.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
            // If /storage existed only the log is deleted; otherwise the whole tree is removed,
            // deepest paths first so each directory is empty when deleted.
            File top = new File(hadStorage ? LOG.getPath() : "/storage");
            if (top.exists()) Files.walk(top.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }
}
