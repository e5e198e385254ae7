/*
 * Builds support-library Pools.Pool instances whose acquire falls back to a Factory when the
 * wrapped pool is empty. On release the Resetter runs before the object goes back. Objects
 * implementing Poolable have their StateVerifier recycled flag set to false on acquire and true on
 * release. createPool uses the shared no-op resetter, while createListPool clears each list on
 * release.
 */
package app.util.pool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//带工厂和重置器的对象池工具

public final class FactoryPools {
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * 创建指定大小的同步对象池。
     *
     * @param size    The size of the pool.
     * @param factory The factory that will be used if an existing object can't be retrieved from the pool.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, @NonNull Factory<T> factory) {
        // SynchronizedPool locks each acquire and release; size caps how many released objects are
        // kept.
        return wrapPoolWithFactory(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // Keeps at most 20 released lists.
        return createListPool(20 /* size */);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return wrapPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Lists are cleared on release, so an acquired list is empty whether it is
                        // new or reused.
                        object.clear();
                    }
                });
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> wrapPoolWithFactory(@NonNull Pools.Pool<T> pool,
                                                                         @NonNull Factory<T> factory) {
        return wrapPool(pool, factory, FactoryPools.<T>getEmptyResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> wrapPool(@NonNull Pools
            .Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getEmptyResetter() {
        // One shared no-op instance is cast to any T; the unchecked cast holds because reset never
        // uses its argument.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    // 实现该接口的对象在从对象池取出和归还时，会更新其状态校验器的回收标记
    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T>
                resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty pool falls back to the factory; creation is logged only when verbose
            // logging is on for the "FactoryPools" tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Checked at runtime because T is unbounded here; lists from createListPool skip this
            // step.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getVerifier().setRecycled(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set and reset runs before pool.release, so both happen even when the
            // pool is full and drops the object, returning false.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getVerifier().setRecycled(true /*isReleased*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
