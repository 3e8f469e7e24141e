package com.alibaba.android.initscheduler;

/**
 * A process selector is a utility that judges whether a Init Job should be run
 * on a specific process
 */
public interface IProcessSelector {
	public boolean isSelectedProcess(String processName);
}
