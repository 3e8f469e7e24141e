/*
 * Global fast-path switches. With the defaults shown, disableFastPath is true, so canUseFastPath
 * returns false until it is cleared.
 */
package unnamed;

public class SenderSwitch {

    /**
     * 是否允许快速通道，默认开启
     */
    public static boolean fastPathAllowed = true;

    /**
     * 禁用快速通道开关，默认禁用
     */
    public static boolean disableFastPath = true;

    /**
     * 快速通道超时时间（毫秒）
     */
    public static long timeoutMillis = 5 * 1000L;

    public static boolean canUseFastPath() {
        return fastPathAllowed && !disableFastPath && AnimationBuilder.getInstance().getSecondLayer() != null;
    }
}
