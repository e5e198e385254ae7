package app.util.pool;

//记录对象是否已归还对象池

public final class StateVerifier {
    /**
     * Set by FactoryPools: true while the object sits in the pool, false once handed out.
     */
    public volatile boolean isReleased;

    public void setRecycled(boolean isRecycled) {
        this.isReleased = isRecycled;
    }
}
