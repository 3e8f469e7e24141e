package unnamed;

/**
 * Hears that a mini-app launch failed: the step's name, what the launch had when it failed, and
 * the step's error.
 */
public interface LaunchErrorListener {
    void onLaunchError(String key, JobResult currentResult, JobError error);
}
