package unnamed;

/**
 * Hears one named step of a mini-app launch: its events, its success, and updates to what the
 * loading page shows. Each is ignored unless overridden.
 */
public abstract class JobListener {

    public void onJobEvent(String key, JobResult currentResult) {
    }

    public void onJobSuccess(JobResult result) {
    }

    /** The loading page's name and logo changed: an event of the step, heard as one. */
    public void onLoadingUpdate(String key, LauncherContext result) {
        onJobEvent(key, result);
    }
}
