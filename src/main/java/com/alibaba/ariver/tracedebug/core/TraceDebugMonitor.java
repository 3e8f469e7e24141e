/*
 * Samples CPU, memory and frame rate on its own HandlerThread and passes each reading, with the
 * active page's URI, to the reporter. run waits up to waitMillis, reports FPS on even counts and
 * CPU and memory on multiples of 10, then reposts itself while running is set. The FPS collector
 * is started and stopped on the main thread. Whether anything runs is decided once, in the
 * constructor, by the proxy's setting for this app id.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.tracedebug.collector.CpuCollector;
import com.alibaba.ariver.tracedebug.collector.FpsCollector;
import com.alibaba.ariver.tracedebug.collector.MemoryCollector;

/**
 * Periodically collects CPU, memory and FPS data and reports it.
 */
public class TraceDebugMonitor implements Runnable{

    private volatile boolean running;
    private HandlerThread thread;
    private Handler handler;
    private CpuCollector cpuCollector;
    private MemoryCollector memoryCollector;
    private FpsCollector fpsCollector;
    private App app;
    private TraceDataReporter reporter;

    private final int cpuAndMemoryEvery = 10;
    private final int fpsEvery = 2;
    private final Object waitLock = new Object();
    private int waitMillis = 250;
    private int mCount = 0;

    private boolean enabled;

    public TraceDebugMonitor(App app, TraceDataReporter reporter) {
        this.app = app;
        this.reporter = reporter;
        cpuCollector = new CpuCollector();
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            // Without an app context no memory collector exists, and reportMemory does nothing.
            memoryCollector = new MemoryCollector(appContext.getContext());
        }
        fpsCollector = new FpsCollector();
        // When this is disabled, start returns at once and stop finds running false, so no thread
        // is ever made.
        enabled = !RVProxy.get(TraceDebugProxy.class).disableDefaultNativePerfCollector(app.getAppId());
    }

    public void start() {
        if (!enabled) {
            return;
        }
        if (!running) {
            thread = new HandlerThread("TraceDebugMonitor");
            thread.start();
            handler = new Handler(thread.getLooper());
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    fpsCollector.startMonitor();
                }
            });
            handler.post(this);
            running = true;
        }
    }

    public void stop() {
        if (running) {
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    fpsCollector.stopMonitor();
                }
            });
            // Clearing running also keeps a run that is already in progress from posting itself
            // again.
            running = false;
            thread.quit();
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        synchronized (waitLock) {
            try {
                waitLock.wait(waitMillis);
            } catch (InterruptedException e) {
                // It's OK
            }
        }
        // Count trace: it starts at 0, so the first tick reports all three and resets to 1, and
        // the increment then makes it 2. From then on it runs from 2 to 10, so FPS goes out on 5
        // of every 9 ticks and CPU and memory on every ninth tick.
        if (mCount % fpsEvery == 0) {
            reportFps();
        }
        if (mCount % cpuAndMemoryEvery == 0) {
            reportCpu();
            reportMemory();
            mCount = 1;
        }
        mCount++;
        if (running)
            handler.post(this);
    }

    private void reportFps() {
        if (fpsCollector != null) {
            int fps = fpsCollector.getFps();

            Page activePage = app.getActivePage();
            // Without an active page the URL is an empty string.
            String url = activePage == null ? "" : activePage.getPageURI();
            reporter.sendFPS("", String.valueOf(fps), url);
        }
    }

    private void reportMemory() {
        if (memoryCollector != null) {
            String memory = memoryCollector.getMemoryUsage();
            Page activePage = app.getActivePage();
            String url = activePage == null ? "" : activePage.getPageURI();
            reporter.sendMem("", memory, url);
        }
    }

    private void reportCpu() {
        if (cpuCollector != null) {
            String cpu = cpuCollector.getCpuUsage();
            // A null reading is skipped rather than sent.
            if (cpu == null) {
                return;
            }
            Page activePage = app.getActivePage();
            String url = activePage == null ? "" : activePage.getPageURI();
            reporter.sendCpu("", cpu, url);
        }
    }

}
