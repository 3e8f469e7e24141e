/*
 * Serializes work across processes with an exclusive OS file lock on a file named "lock" inside a
 * given directory. The constructor creates the directory and opens the file. tryLock then waits
 * for the lock, and unlock releases it and closes the stream, so after unlock a later tryLock on
 * the same instance fails and returns false.
 */
package com.milavan.wireless.soloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

/**
 * 基于目录下 lock 文件的文件锁。
 */
public class ProcessLock {
  private static final String TAG = "MILAVAN-System";
  private FileOutputStream lockStream;
  private FileLock fileLock;
  /**
   * Becomes false when the directory or the lock file could not be prepared, making tryLock return
   * false at once.
   */
  private boolean opened = true;
  private static final String LOCK_FILE_NAME = "lock";

  public ProcessLock(String productName) {
    if (!FileUtils.ensureDirectory(productName, true)) {
      opened = false;
      return;
    }

    try {
      File lock = new File(productName, LOCK_FILE_NAME);
      lockStream = new FileOutputStream(lock);
    } catch (IOException e) {
      LogUtil.e(TAG, e.getMessage());
      opened = false;
    }
  }

  public boolean tryLock() {
    if (!opened) {
      return false;
    }

    try {
      // FileChannel.lock waits until no other process holds a lock on this file.
      fileLock = lockStream.getChannel().lock();
      if (fileLock.isValid()){
        return true;
      }else {
        LogUtil.e(TAG, "file lock is invalid.");
      }
    } catch (IOException e) {
      LogUtil.e(TAG, e.getMessage());
      closeStream();
    }
    return false;
  }

  public boolean unlock() {
    try {
      // If no lock was taken, fileLock is null and the resulting exception is logged with false
      // returned; the stream is closed in every case.
      fileLock.release();
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
      return false;
    } finally {
      closeStream();
    }
    return true;
  }

  private void closeStream() {
    if (null == lockStream) {
      return;
    }

    try {
      lockStream.close();
    } catch (IOException e) {
      LogUtil.e(TAG, e.getMessage());
    }
  }

  // 非主进程时一直阻塞，直到调试用的解锁文件出现
  private void blockIfNotMainProcess(final Context ctx){
    // The current process name is found by matching its pid among running processes. If none
    // matches, the name stays null and the process counts as not main.
    int curProcessId = Process.myPid();
    String curProcessName = null;
    ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

    for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
      if (process.pid == curProcessId) {
        curProcessName = process.processName;
        break;
      }
    }
    if (!TextUtils.equals(curProcessName, ctx.getPackageName())) {
      LogUtil.d(TAG, "Not main process, disabled.");
      // Polls every 5 seconds until the file exists; an interrupt is printed and polling goes on.
      while (true) {
        try {
          if (new File("/data/local/tmp/so_dev_child_unlock").exists()){
            break;
          }
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        LogUtil.w(TAG, "I am holding lock");
      }
    }
  }
}
