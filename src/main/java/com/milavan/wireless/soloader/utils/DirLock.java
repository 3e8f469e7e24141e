/*
 * Provides a lock on a directory that holds across processes by taking a file lock on a file named
 * lock inside it. The constructor prepares the folder and opens the stream. tryLock then waits on
 * the stream's channel until it holds the lock, and unlock releases the lock and closes the
 * stream. fileLock and lockFileStream are shared by these calls, so tryLock must succeed before
 * unlock has anything to release. A private helper keeps a non-main process in a polling loop
 * until a marker file appears.
 */
package com.milavan.wireless.soloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.List;

public class DirLock {
    public static transient volatile IpChange $ipChange;
    private static final String LOCK_FILE_NAME = "lock";
    private static final String TAG = "MILAVAN-System";
    /**
     * Set by tryLock; null until the first call.
     */
    private FileLock fileLock;
    /**
     * Cleared when setup fails; after that, tryLock returns false without touching the stream.
     */
    private boolean enabled = true;
    private FileOutputStream lockFileStream;

    /**
     * The instance is disabled when FileUtil.ensureDirectory returns false or the lock file cannot
     * be opened, and a disabled instance never locks. Opening the stream creates the file if it is
     * absent.
     */
    public DirLock(String lockDirFolder) {
        if (!FileUtil.ensureDirectory(lockDirFolder, true)) {
            this.enabled = false;
            return;
        }
        try {
            File lockFile = new File(lockDirFolder, LOCK_FILE_NAME);
            this.lockFileStream = new FileOutputStream(lockFile);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            this.enabled = false;
        }
    }

    public boolean tryLock() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("766ee9f1", new Object[]{this})).booleanValue();
        } else if (!this.enabled) {
            return false;
        } else {
            try {
                // FileChannel.lock waits until no other process holds a lock on the file, so this
                // call can block indefinitely.
                this.fileLock = this.lockFileStream.getChannel().lock();
                if (this.fileLock.isValid()) {
                    return true;
                }
                LogUtil.e(TAG, "file lock is invalid.");
                return false;
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
                // The stream is closed after a failure, so any later attempt on this instance also
                // ends in an IOException.
                closeLockFile();
                return false;
            }
        }
    }

    public boolean unlock() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("767d0172", new Object[]{this})).booleanValue();
        }
        try {
            // If tryLock never set fileLock, release throws; the exception is logged and false is
            // returned.
            this.fileLock.release();
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        } finally {
            // The stream is closed whatever the outcome, so each instance locks only once and a
            // new DirLock is needed to lock again.
            closeLockFile();
        }
    }

    private void closeLockFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("768b18ef", new Object[]{this});
        } else if (this.lockFileStream != null) {
            try {
                this.lockFileStream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    private void waitIfNotMainProcess(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String processName = null;
            int pid = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
            // The main process is taken to be the one named exactly after the package. A missing
            // pid entry leaves processName null, which also counts as not main.
            if (!TextUtils.equals(processName, context.getPackageName())) {
                LogUtil.d(TAG, "Not main process, disabled.");
                // Blocks until the unlock marker file appears
                while (true) {
                    try {
                        if (new File("/data/local/tmp/so_dev_child_unlock").exists()) {
                            return;
                        }
                        // Polls every 5 seconds; an interrupt is printed and the loop keeps
                        // waiting.
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.w(TAG, "I am holding lock");
                }
            }
            return;
        }
        ipChange.ipc$dispatch("bae189b9", new Object[]{this, context});
    }
}
