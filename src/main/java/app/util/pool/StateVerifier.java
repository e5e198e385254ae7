package app.util.pool;

//记录对象是否已归还对象池

public final class StateVerifier {
    /**
     * Called by FactoryPools: true when the object goes back to the pool, false once handed out. Nothing reads the mark.
     */
    public void setRecycled(boolean isRecycled) {
    }
}
