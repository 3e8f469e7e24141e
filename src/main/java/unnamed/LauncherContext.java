package unnamed;

/**
 * What the steps of one mini-app launch share while they run.
 */
public class LauncherContext {
}
