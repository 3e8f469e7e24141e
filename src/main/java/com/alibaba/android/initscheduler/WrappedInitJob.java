/*
 * Wraps an init job with its name, an optional process selector, a blocking flag and a delay;
 * execute forwards the action to the wrapped job.
 */
package com.alibaba.android.initscheduler;

public class WrappedInitJob {
	protected String name;
	protected IInitJob initJob;
	protected IProcessSelector selector;
	protected boolean blocking;
	protected long delayMs;

	public String getName() {
		return name;
	}

	/**
	 * A blocking job is reported as a key job.
	 */
	public boolean isKeyJob() {
		return blocking;
	}

	public long getDelay() {
		return delayMs;
	}

	public boolean isSelectedProcess(String processName) {
		// With no selector the job is selected for every process.
		return selector != null ? selector.isSelectedProcess(processName) : true;
	}

	public WrappedInitJob(String name, IInitJob initJob,
			IProcessSelector selector, boolean isBlocking, long delay) {
		this.name = name;
		this.initJob = initJob;
		this.selector = selector;
		this.blocking = isBlocking;
		this.delayMs = delay;
	}

	public void execute(final String action) {
		initJob.execute(action);
	}

}
