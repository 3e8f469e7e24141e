package unnamed;

/**
 * The state of the mini-app runtime environment.
 */
public class RuntimeConfig {

    /** The environment is off until the runtime has its application context. */
    public static boolean isEnvDisabled() {
        return GlobalContext.getContext() == null;
    }
}
