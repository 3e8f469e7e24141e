package unnamed;

/**
 * Whether the mini-app container checks a package against the host's app key (a package made for
 * other app keys is fetched again). Off unless the host turns it on.
 */
public class EnvSwitch {

    private static volatile boolean sEnabled;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}
