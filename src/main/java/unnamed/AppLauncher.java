package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs a mini app's launch steps by name: keeps the listeners of each step and the errors the
 * steps report. A launch runs its steps in the order they were added, on a launcher thread, with
 * one LauncherContext they share; each step's listeners hear its success on the main thread. The
 * first step that fails ends the launch: the error listener hears it, with the step's error.
 */
public class AppLauncher {
    private static final String TAG = "AppLauncher";

    private final Map<String, List<JobListener>> mListeners = new HashMap<>();
    private final Map<String, JobError> mErrors = new HashMap<>();
    private final Map<String, Class<? extends AbsLauncherJob>> mJobs = new LinkedHashMap<>();
    private Context mContext;
    private ContainerPage mContainer;
    private LaunchErrorListener mErrorListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private CountDownLatch mEnd;
    private volatile boolean mSucceeded;
    private volatile boolean mDestroyed;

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

    /** Starts the launch of that app code; the steps run on the launcher thread. */
    public void launch(AppCodeModel appCode, AppStorage perfLog, TimingLogger timingLogger) {
        final LauncherContext launcherContext = new LauncherContext();
        launcherContext.appCodeModel = appCode;
        launcherContext.appStorage = perfLog;
        launcherContext.tracker = timingLogger;
        final CountDownLatch end = new CountDownLatch(1);
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        mEnd = end;
        mExecutor = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runJobs(launcherContext);
                } finally {
                    end.countDown();
                    executor.shutdown();
                }
            }
        });
    }

    private void runJobs(final LauncherContext launcherContext) {
        for (Map.Entry<String, Class<? extends AbsLauncherJob>> entry : mJobs.entrySet()) {
            if (mDestroyed) {
                return;
            }
            final String name = entry.getKey();
            boolean success;
            try {
                AbsLauncherJob job = entry.getValue().getConstructor(String.class, AppLauncher.class)
                        .newInstance(name, this);
                success = job.execute(mContext, mContainer, launcherContext);
            } catch (Exception e) {
                Log.e(TAG, "launch step " + name + " threw", e);
                JobError error = new JobError();
                error.errorCode = "LAUNCH_JOB_EXCEPTION";
                error.errorMsg = String.valueOf(e);
                reportError(name, error);
                success = false;
            }
            if (!success) {
                final JobError error;
                synchronized (this) {
                    error = mErrors.containsKey(name) ? mErrors.get(name) : new JobError();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed && mErrorListener != null) {
                            mErrorListener.onLaunchError(name, launcherContext, error);
                        }
                    }
                });
                return;
            }
            final List<JobListener> listeners = getListeners(name);
            if (listeners != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        for (JobListener listener : listeners) {
                            listener.onJobSuccess(launcherContext);
                        }
                    }
                });
            }
        }
        mSucceeded = true;
    }

    /**
     * Waits for the launch to end: true when every step succeeded, false when one failed, the
     * launch was destroyed or it did not end within ten seconds.
     */
    public boolean awaitEnd() throws InterruptedException {
        CountDownLatch end = mEnd;
        if (end == null) {
            return false;
        }
        return end.await(10, TimeUnit.SECONDS) && mSucceeded && !mDestroyed;
    }

    /** Ends the launch: no step starts after this, and no listener hears more. */
    public void destroy() {
        mDestroyed = true;
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    /** Names a launch's steps, in order, and who hears them. */
    public static class Builder {
        private final AppLauncher mLauncher = new AppLauncher();

        public Builder(Context context, ContainerPage container) {
            mLauncher.mContext = context;
            mLauncher.mContainer = container;
        }

        public Builder addJob(String name, Class<? extends AbsLauncherJob> job) {
            mLauncher.mJobs.put(name, job);
            return this;
        }

        public Builder addListener(String name, JobListener listener) {
            mLauncher.addListener(name, listener);
            return this;
        }

        public Builder setErrorListener(LaunchErrorListener listener) {
            mLauncher.mErrorListener = listener;
            return this;
        }

        public AppLauncher build() {
            return mLauncher;
        }
    }
}
