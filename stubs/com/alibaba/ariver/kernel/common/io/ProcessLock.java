/* Stand-in for the mini-app kernel's cross-process lock: a file lock on the named file (a bare name
 * lies in the temp dir); tryLock hands back this lock when it is held, else null. */
package com.alibaba.ariver.kernel.common.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class ProcessLock {

    private final File file;
    private RandomAccessFile raf;
    private FileLock lock;

    public ProcessLock(String name) {
        File f = new File(name);
        file = f.isAbsolute() ? f : new File(System.getProperty("java.io.tmpdir"), name + ".lock");
    }

    public synchronized ProcessLock tryLock() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            raf = new RandomAccessFile(file, "rw");
            lock = raf.getChannel().tryLock();
            if (lock != null) {
                return this;
            }
        } catch (IOException | RuntimeException e) {
            // not held
        }
        unlock();
        return null;
    }

    public synchronized void unlock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (raf != null) {
                raf.close();
            }
        } catch (IOException e) {
            // already released
        }
        lock = null;
        raf = null;
    }
}
