/*
 * Collects per-thread CPU statistics for the current process from two sources: the VM's
 * DdmVmInternal.getThreadStats byte blob and the /proc/self/task/<tid>/stat files.
 * getAllThreadStats keeps the VM list and copies thread names from the proc list by matching tid.
 * getThreadState reads only the state letter of one thread. The readers turn errors into empty or
 * partial results instead of throwing.
 */
package com.ali.telescope.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ThreadStatUtil {

    public static class ThreadStatInfo {
        public int tid; // 线程编号
        public String threadName; // proc 读取的名称
        public int nativeThreadId; // DALVIK获取的编号
        public char state; // 线程状态
        public int userTime; // 用户态运行时间
        public int systemTime; // 核心态运行时间

        @Override
        public String toString() {
            return "threadName: " + threadName + " tid: " + tid + " nativeThreadId: " + nativeThreadId
                    + " utime: " + userTime + " stime: " + systemTime;
        }
    }
    /**
     * 取得虚拟机的线程统计信息,并用/proc/self/task中读取的名称补全线程名
     */
    public static List<ThreadStatInfo> getAllThreadStats() {
        List<ThreadStatInfo> procStats = readProcThreadStats();
        List<ThreadStatInfo> threadStats = readDalvikThreadStats();
        for (ThreadStatInfo threadStatInfo : threadStats) {
            int tid = threadStatInfo.tid;
            // A thread whose tid is not positive, or that has no proc entry with the same tid,
            // keeps a null threadName. Matching is a linear scan for each thread.
            if (tid > 0) {
                for (ThreadStatInfo procStat : procStats) {
                    if (procStat.tid == tid) {
                        threadStatInfo.threadName = procStat.threadName;
                        break;
                    }
                }
            }
        }
        return threadStats;
    }


    /**
     * 读取指定线程stat文件中的状态字符
     */
    public static char getThreadState(int tid) {
        // A non-positive tid, a missing task directory or stat file, no ')' in the bytes read, or
        // any read error all yield '\0'.
        if (tid <= 0) {
            return '\0';
        }
        File taskDir = new File("/proc/self/task", String.valueOf(tid));
        if (!taskDir.exists()) {
            return '\0';
        }
        int bs = 50;
        byte[] buffer = new byte[bs];
        File file = new File(taskDir, "stat");
        if (!file.exists()) {
            return '\0';
        }
        int numRead;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            numRead = fis.read(buffer);
            // A stat line reads 'tid (name) S ...', so the state letter sits two bytes after ')',
            // past one space. Only the first 50 bytes are read.
            for (int i = 0; i < numRead; i++) {
                if (buffer[i] == ')') {
                    int index = i + 2;
                    return (char) buffer[index];
                }
            }
            return '\0';
        } catch (Exception e) {
            e.printStackTrace();
            return '\0';
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<ThreadStatInfo> readProcThreadStats() {
        List<ThreadStatInfo> threadStats = new ArrayList<>();
        int bs = 500;
        // One 500-byte buffer serves every thread, and each stat file gets a single read, so
        // parsing sees only its first numRead bytes.
        byte[] buffer = new byte[bs];
        int numRead = -1;
        File taskDir = new File("/proc/self/task");
        if (!taskDir.exists()) {
            return threadStats;
        }
        File[] tasks = taskDir.listFiles();
        if (null == tasks) {
            return threadStats;
        }
        for (File file : tasks) {
            int tid;
            try {
                // Non-numeric entries in the task directory are skipped.
                tid = Integer.parseInt(file.getName());
            } catch (Exception ex) {
                continue;
            }
            if (!file.exists()) {
                continue;
            }
            file = new File(file, "stat");
            if (!file.exists()) {
                continue;
            }
            FileInputStream fis = null;
            try {
                ThreadStatInfo threadStat = new ThreadStatInfo();
                fis = new FileInputStream(file);
                numRead = fis.read(buffer);
                int startIndex = 0;
                int endIndex = 0;
                // startIndex ends at the last '(' before the first ')'. For '123 (main) S 1 ...'
                // the name is 'main'.
                for (int i = 0; i < numRead; i++) {
                    if (buffer[i] == '(') {
                        startIndex = i;
                    } else if (buffer[i] == ')') {
                        endIndex = i;
                        break;
                    }
                }
                if (startIndex < endIndex) {
                    String threadName = new String(buffer, startIndex + 1, endIndex - startIndex - 1);
                    threadStat.threadName = threadName;
                    threadStat.tid = tid;
                    String data = new String(buffer, endIndex + 2, numRead - endIndex - 2);
                    // After ') ' the state is at index 0, so indices 11 and 12 are the stat line's
                    // 14th and 15th fields, utime and stime, in clock ticks. A line with fewer
                    // fields leaves both at zero.
                    String[] states = data.split(" ");
                    if (states.length > 12) {
                        threadStat.userTime = Integer.parseInt(states[11]);
                        threadStat.systemTime = Integer.parseInt(states[12]);
                    }
                    threadStats.add(threadStat);
                }
            } catch (Exception e) {
                // A failure prints its trace and drops only this thread, and the loop moves on to
                // the next task.
                e.printStackTrace();
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return threadStats;
    }

    /**
     * 通过 DdmVmInternal.getThreadStats 取得虚拟机的线程统计信息
     * 格式:
     * byte 跳过
     * byte 须为18
     * short 线程数
     * 每个线程: int 编号, byte 状态, int tid, int utime, int stime, byte 跳过
     *
     * @return 线程列表
     */
    private static List<ThreadStatInfo> readDalvikThreadStats() {
        List<ThreadStatInfo> threadStats = new ArrayList<>();
        try {
            // 取得threadStats的数据
            Class classType = Class.forName("org.apache.harmony.dalvik.ddmc.DdmVmInternal");
            Method method = classType.getDeclaredMethod("getThreadStats");
            method.setAccessible(true);
            byte[] stats = (byte[]) method.invoke(null);
            // 解析线程列表
            ByteBuffer bb = ByteBuffer.wrap(stats);
            // ByteBuffer reads big-endian. The header takes 4 bytes and each thread takes
            // 4+1+4+4+4+1 = 18 bytes, so 3 threads need 4 + 3*18 = 58 bytes. A missing class or
            // method, or a short buffer, lands in the catch, which returns the threads parsed so
            // far.
            bb.get();
            int version = bb.get();
            // Any other value returns the empty list rather than parsing an unknown layout.
            if (version != 18) {
                return threadStats;
            }
            short realCount = bb.getShort();
            for (int i = 0; i < realCount; i++) {
                ThreadStatInfo threadStatInfo = new ThreadStatInfo();
                threadStatInfo.nativeThreadId = bb.getInt();
                threadStatInfo.state = (char) bb.get();
                threadStatInfo.tid = bb.getInt();
                threadStatInfo.userTime = bb.getInt();
                threadStatInfo.systemTime = bb.getInt();
                bb.get();
                threadStats.add(threadStatInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return threadStats;
    }
}
