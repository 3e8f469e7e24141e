/*
 * Provides shared Handlers for two named background threads and for the application's main looper,
 * each created on first use. Each holder class is initialized by the JVM once, on the first call
 * that touches it, so its thread is started then and reused by later calls.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class TelescopeHandlers {

    /**
     * Despite its name this looper belongs to the background thread "Telescope_Main_Thread", not
     * the application's main thread; use getUiHandler for the latter.
     */
    public static Looper getMainThreadLooper() {
        return MainThreadHolder.looper;
    }

    public static Handler getMainThreadHandler() {
        return MainThreadHolder.sHandler;
    }

    public static Looper getReportThreadLooper() {
        return ReportThreadHolder.looper;
    }

    public static Handler getReportThreadHandler() {
        return ReportThreadHolder.sHandler;
    }

    public static Handler getUiHandler() {
        return UiHandlerHolder.sUiHandler;
    }

    private static class MainThreadHolder {

        public static Looper looper;
        public static Handler sHandler;

        static {
            // The thread is started before getLooper, which blocks until the thread's looper
            // exists; it is never quit here, so it lives for the process.
            HandlerThread mainThread = new HandlerThread("Telescope_Main_Thread");
            mainThread.start();
            looper = mainThread.getLooper();
            sHandler = new Handler(looper);
        }
    }

    private static class ReportThreadHolder {

        public static Looper looper;
        public static Handler sHandler;

        static {
            HandlerThread reportThread = new HandlerThread("Telescope_Report_Thread");
            reportThread.start();
            looper = reportThread.getLooper();
            sHandler = new Handler(looper);

        }
    }

    private static class UiHandlerHolder {

        public static Handler sUiHandler;

        static {
            // Bound to the process main looper, so posted work runs on the UI thread.
            sUiHandler = new Handler(Looper.getMainLooper());
        }
    }
}
