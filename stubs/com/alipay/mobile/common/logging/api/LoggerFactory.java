/* Stand-in for the mPaaS log factory: a trace logger on Android's log, the process facts and a log
 * context that keeps what it is handed; nothing is uploaded. */
package com.alipay.mobile.common.logging.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoggerFactory {

    private static volatile Context sContext;

    private static final TraceLogger TRACE_LOGGER = new TraceLogger() {
        @Override
        public void verbose(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        @Override
        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        @Override
        public void warn(String tag, Throwable t) {
            Log.w(tag, t);
        }

        @Override
        public void warn(String tag, String msg, Throwable t) {
            Log.w(tag, String.valueOf(msg), t);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        @Override
        public void error(String tag, Throwable t) {
            Log.e(tag, "", t);
        }

        @Override
        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, String.valueOf(msg), t);
        }
    };

    private static final ProcessInfo PROCESS_INFO = new ProcessInfo() {
        @Override
        public boolean isMainProcess() {
            Context context = sContext;
            if (context == null || Build.VERSION.SDK_INT < 28) {
                return true;
            }
            String name = Application.getProcessName();
            return name == null || name.equals(context.getPackageName());
        }
    };

    /** Client events and business parameters the log context was handed, in order. */
    public static final List<String> clientEvents = new ArrayList<>();
    public static final Map<String, String> bizExternParams = new ConcurrentHashMap<>();

    private static final LogContext LOG_CONTEXT = new LogContext() {
        @Override
        public Context getApplicationContext() {
            return sContext;
        }

        @Override
        public String getProductId() {
            return sContext == null ? null : sContext.getPackageName();
        }

        @Override
        public void notifyClientEvent(String event, Object param) {
            synchronized (clientEvents) {
                clientEvents.add(event);
            }
        }

        @Override
        public void putBizExternParams(String key, String value) {
            if (key == null) return;
            if (value == null) {
                bizExternParams.remove(key);
            } else {
                bizExternParams.put(key, value);
            }
        }

        @Override
        public void flush(boolean sync) {
        }
    };

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }
}
