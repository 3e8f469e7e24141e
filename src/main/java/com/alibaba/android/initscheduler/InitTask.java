/*
 * Holds one named initialization job with the hints a scheduler reads: urgency, deferral, delay
 * and which processes it applies to. execute runs the job for a given process flag and hands any
 * Exception to the shared handler.
 */
package com.alibaba.android.initscheduler;

public class InitTask {
    public String name;
    public boolean urgent;
    public IInitJob job;
    public IProcessSelector selector;
    public long delay;
    private final boolean deferrable;

    public String getName() {
        return name;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public boolean shouldDefer() {
        // Urgency overrides the deferrable flag, so an urgent task is never deferred.
        return !urgent && deferrable;
    }

    public long getDelay() {
        return delay;
    }

    // Without a selector the task runs in every process
    public boolean isSelectedProcess(String processFlag) {
        return null == selector || selector.isSelectedProcess(processFlag);
    }

    public InitTask(String name, IInitJob job, IProcessSelector selector, boolean urgent, boolean deferrable, long delay) {
        this.name = name;
        this.job = job;
        this.selector = selector;
        this.urgent = urgent;
        this.delay = delay;
        this.deferrable = deferrable;
    }

    public void execute(String processFlag) {
        try {
            job.execute(processFlag);
        } catch (Exception e) {
            if (null != InitExceptionHandler.exceptionHandler) {
                InitExceptionHandler.exceptionHandler.exception(e);
            }
        }
    }
}
