/*
 * Sets or clears the shared CdssConfig.isForeground flag and does nothing else.
 */
package unnamed;

public class ForegroundState {

    public static void enterForeground() {
        CdssConfig.isForeground = true;
    }

    public static void enterBackground() {
        CdssConfig.isForeground = false;
    }
}
