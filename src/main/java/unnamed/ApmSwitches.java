package unnamed;

/**
 * Switches of the page-performance monitor, set by the application before the monitor starts.
 */
public class ApmSwitches {
    /** Key of the start settings that tells the monitor whether its switch is on. */
    public static final String KEY_SWITCH = "apm_switch";

    /** Whether monitoring is on for pages that no other setting names. */
    public static volatile boolean defaultEnabled = true;
}
