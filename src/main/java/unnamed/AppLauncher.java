package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mini app's launch steps by name: keeps the listeners of each step and the errors the
 * steps report.
 */
public class AppLauncher {
    private static final String TAG = "AppLauncher";

    private final Map<String, List<JobListener>> mListeners = new HashMap<>();
    private final Map<String, JobError> mErrors = new HashMap<>();

    public synchronized void addListener(String jobName, JobListener listener) {
        if (listener == null) {
            return;
        }
        List<JobListener> listeners = mListeners.get(jobName);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(jobName, listeners);
        }
        listeners.add(listener);
    }

    public synchronized List<JobListener> getListeners(String jobName) {
        List<JobListener> listeners = mListeners.get(jobName);
        return listeners == null ? null : new ArrayList<>(listeners);
    }

    public synchronized void reportError(String jobName, JobError error) {
        mErrors.put(jobName, error);
        Log.e(TAG, "launch step " + jobName + " failed: " + (error == null ? "" : error.errorCode + " " + error.errorMsg));
    }
}
