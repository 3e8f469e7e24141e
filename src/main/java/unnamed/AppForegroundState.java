package unnamed;

/**
 * SDK所在宿主app的在前后台变更的事件通知
 */
public class AppForegroundState {

    /**
     * Only sets CdssConfig.isForeground; the host must call these on every transition.
     */
    public static void enterForeground() {
        CdssConfig.isForeground = true;
    }

    public static void enterBackground() {
        CdssConfig.isForeground = false;
    }
}
