package unnamed;

public class AppConfig {

    /**
     * mode is matched case-insensitively in EnvUtils.resolveEnv, and while it is empty resolveEnv
     * returns its default.
     */
    public static String TTID = "";
    public static String appKey = "";
    public static String mode = "";
    /** The user agent a mini app's gateway call sends when the page gives none (none is set here). */
    public static String sUserAgent = "";

    /** The mini-app container's start options (e.g. a bridge's service keys), by name. */
    private static final java.util.Map<String, Object> options = new java.util.HashMap<>();

    public static java.util.Map<String, Object> getOptions() {
        return options;
    }

    /** The app's context, which the mini-app container's broadcasts go through. */
    public static android.content.Context getContext() {
        return com.milavan.wireless.MilavanApplication.getInstance();
    }

    /** Whether the device speaks Chinese, which picks the mini-app dialogs' button words. */
    public static boolean isCN() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }


    /** Whether the Weex JS engine has started: never here, as no JS engine runs. */
    public static boolean isJscReady() {
        return false;
    }
}
