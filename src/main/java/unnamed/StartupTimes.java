/*
 * Public static holders for startup timestamps, shared across classes without synchronization.
 */
package unnamed;

public class StartupTimes {

    public static long launchStartTime;
    public static long launchEndTime;

    public static long initStartTime;
}
