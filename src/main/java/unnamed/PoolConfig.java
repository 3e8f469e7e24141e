package unnamed;

/**
 * Whether rendered bitmaps are taken from and given back to ReusableBitmapPool.
 */
public class PoolConfig {
    private static volatile boolean poolEnabled = true;

    public static boolean isPoolEnabled() {
        return poolEnabled;
    }

}
