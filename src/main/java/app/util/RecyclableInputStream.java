/*
 * Pooled InputStream wrapper. obtain takes an instance from the shared POOL, or creates one, and
 * attaches the stream. read and skip turn an IOException into -1 or 0 while saving it. release
 * clears the state and offers the instance back. Because -1 can mean failure rather than end of
 * stream, callers check getException after reading. After release, wrapped is null and the
 * instance may go to another caller, so it must not be used again.
 */
package app.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

//包装一个输入流，读取和跳过时捕获IOException并保存，可通过getException()取得。不再需要该类的时候，请调用release()的方法，让该类可以重复的利用

public class RecyclableInputStream extends InputStream {

    public static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);
    public InputStream wrapped;
    public IOException exception;

    @NonNull
    public static RecyclableInputStream obtain(@NonNull InputStream wrapped) {
        RecyclableInputStream result;
        // Only POOL access is locked; the polled instance belongs to this caller, so setting its
        // stream needs no lock.
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new RecyclableInputStream();
        }
        result.setWrapped(wrapped);
        return result;
    }

    public void setWrapped(@NonNull InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped stream only; the wrapper returns to POOL only through release.
        wrapped.close();
    }

    public void release() {
        // Cleared so a failure from one use does not show up for the next caller.
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int numRead;
        try {
            numRead = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
            numRead = -1;
        }
        return numRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        // Unlike read and skip, reset, close and available still throw IOException.
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        long numBytes;
        try {
            numBytes = wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            // A failed skip reports 0, which looks the same as skipping nothing unless
            // getException is checked.
            numBytes = 0;
        }
        return numBytes;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int numRead;
        try {
            numRead = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            numRead = -1;
        }
        return numRead;
    }

    @Override
    public int read() {
        int result;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    public @Nullable
    IOException getException() {
        return exception;
    }
}
