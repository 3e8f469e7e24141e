// Stand-in for the mini-app trace debugger's memory collector (maker's SDK, not in the tree): the
// process's memory in use, in MB, from the Java heap and the native heap.
package com.alibaba.ariver.tracedebug.collector;

import android.content.Context;
import android.os.Debug;

import java.util.Locale;

public class MemoryCollector {

    private final Context context;

    public MemoryCollector(Context context) {
        this.context = context;
    }

    public String getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long javaUsed = runtime.totalMemory() - runtime.freeMemory();
        long nativeUsed = Debug.getNativeHeapAllocatedSize();
        return String.format(Locale.US, "%.2f", (javaUsed + nativeUsed) / (1024f * 1024f));
    }
}
