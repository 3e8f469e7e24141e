/*
 * Defines one launch step: each subclass implements execute, and reports errors and looks up
 * listeners through the shared launcher under this job's own name.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import unnamed.AppLauncher;
import unnamed.ContainerPage;
import unnamed.JobError;
import unnamed.JobListener;
import unnamed.LauncherContext;

public abstract class AbsLauncherJob implements Serializable {
    protected String mJobName;
    protected AppLauncher mLauncher;

    public AbsLauncherJob(String name, AppLauncher launcher) {
        this.mJobName = name;
        this.mLauncher = launcher;
    }

    /**
     * The job in this document raises an error through onJobError before it returns false.
     */
    public abstract boolean execute(Context ctx, ContainerPage container, LauncherContext launcherContext);

    protected void onJobError(JobError jobError) {
        mLauncher.reportError(mJobName, jobError);
    }

    protected List<JobListener> getListener() {
        return mLauncher.getListeners(mJobName);
    }

    /**
     * Registers under the given name, which need not be this job's own name, so a job can listen
     * for another job's events.
     */
    protected void addJobListener(String name, JobListener listener) {
        mLauncher.addListener(name, listener);
    }

    /**
     * LauncherMode.threadType uses these values to say which thread a job's execute runs on.
     */
    public enum ThreadType {
        Main,
        Launcher,
        New
    }

}
