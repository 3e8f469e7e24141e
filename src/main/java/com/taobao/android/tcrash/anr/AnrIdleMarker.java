/*
 * Keeps an on-disk flag: the existence of an empty file named anr.idle in a private, per-process
 * app directory. createIdleFile sets it, deleteIdleFile clears it and isIdle reads it, and every
 * operation catches and prints its own exceptions, so callers never see a failure.
 */
package com.taobao.android.tcrash.anr;

import android.content.Context;

import com.taobao.android.tcrash.config.CrashConfig;

import java.io.File;

import unnamed.ThrowableUtils;

/**
 * Control file marking the ANR idle state
 */
public class AnrIdleMarker {

	private static final String IDLE_FILE_NAME = "anr.idle";
	private File idleFile;

	public static AnrIdleMarker create(CrashConfig env) {
		final String processName = env.getProcessName();
		try {
			// The directory name is anr_ plus the process name, so each process keeps its own
			// separate flag file.
			final File dir = env.getContext().getDir("anr_" + processName, Context.MODE_PRIVATE);
			if (!dir.exists()) {
				dir.mkdir();
			}
			return new AnrIdleMarker(dir);
		} catch (Exception e) {
			ThrowableUtils.printThrowable(e);
		}
		// Reached only when setup threw; the null file turns both file methods into no-ops and
		// makes isIdle return false.
		return new AnrIdleMarker((File) null);
	}

	private AnrIdleMarker(File dir) {
		try {       
			if (dir != null) {
				idleFile = new File(dir, IDLE_FILE_NAME);
			} else {
				idleFile = null;
			}
		} catch (Exception e) {
			ThrowableUtils.printThrowable(e);
		}
	}

	public boolean isIdle() {
		try {
			if (idleFile != null) {
				return idleFile.exists();
			}
		} catch (Exception e) {
			ThrowableUtils.printThrowable(e);
		}
		return false;
	}

	void createIdleFile() {
		try {
			if (idleFile != null && !idleFile.exists()) {
				idleFile.createNewFile();
			}
		} catch (Exception e) {
			ThrowableUtils.printThrowable(e);
		}
	}

	public void deleteIdleFile() {
		try {
			if (idleFile != null && idleFile.exists()) {
				idleFile.delete();
			}
		} catch (Exception e) {
			ThrowableUtils.printThrowable(e);
		}
	}
}
