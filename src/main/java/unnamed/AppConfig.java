package unnamed;

public class AppConfig {

    /**
     * mode is matched case-insensitively in EnvUtils.resolveEnv, and while it is empty resolveEnv
     * returns its default.
     */
    public static String TTID = "";
    public static String appKey = "";
    public static String mode = "";

}
