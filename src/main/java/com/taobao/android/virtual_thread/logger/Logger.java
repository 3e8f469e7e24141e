/*
 * Routes log calls through a replaceable LogInterface, which by default writes to Android logcat
 * under the tag VThread. The static isDebug flag gates i, d, w, v and throwException, while e,
 * alert and printThrowable always reach the interface. The default printThrowable calls back into
 * Logger.e, so each stack frame passes through whatever interface is current at that moment.
 */
package com.taobao.android.virtual_thread.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "VThread";
    /**
     * Defaults to false, so only error-level output appears until setDebug(true) is called.
     */
    private static boolean isDebug;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        Logger.isDebug = isDebug;
    }
    private static LogInterface logInterface = new LogcatInterface();

    /**
     * The field is static, so the new sink applies to every later call in the process.
     */
    public static void setLogInterface(LogInterface logInterface) {
        Logger.logInterface = logInterface;
    }

    private Logger() {
    }

    public static void i(String msg, Object... args) {
        if (isDebug) {
            logInterface.i(msg, args);
        }
    }

    public static void d(String msg, Object... args) {
        if (isDebug) {
            logInterface.d(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (isDebug) {
            logInterface.w(msg, args);
        }
    }

    public static void v(String msg, Object... args) {
        if (isDebug) {
            logInterface.v(msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        logInterface.e(msg, args);
    }

    /**
     * Same as e: it goes through the error channel regardless of isDebug.
     */
    public static void alert(String msg, Object... args) {
        logInterface.e(msg, args);
    }

    /**
     * In debug mode the default interface wraps t in a RuntimeException and throws it; otherwise t
     * is dropped.
     */
    public static void throwException(Throwable t) {
        if (isDebug) {
            logInterface.throwException(t);
        }
    }

    public static void printThrowable(Throwable throwable) {
        logInterface.printThrowable(throwable);
    }

    /**
     * Flattens one level of Object arrays, so format2String("a", new Object[]{1, 2}) gives
     * "->a->1->2"; a null args array gives an empty string.
     */
    public static String format2String(Object... args) {
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (Object o : args) {
                if (o.getClass().isArray()) {
                    for (Object item : (Object[]) o) {
                        sb.append("->").append(item);
                    }
                } else {
                    sb.append("->").append(o);
                }
            }
            return sb.toString();
        }
        return "";
    }

    public interface LogInterface {
        void i(String msg, Object... args);
        void d(String msg, Object... args);
        void w(String msg, Object... args);
        void e(String msg, Object... args);
        void v(String msg, Object... args);
        void throwException(Throwable t);
        void printThrowable(Throwable throwable);
    }

    private static class LogcatInterface implements LogInterface {

        @Override
        public void i(String msg, Object... args) {
            Log.i(TAG, formatMessage(msg, args));
        }

        @Override
        public void d(String msg, Object... args) {
            Log.d(TAG, formatMessage(msg, args));
        }

        @Override
        public void w(String msg, Object... args) {
            Log.w(TAG, formatMessage(msg, args));
        }

        @Override
        public void e(String msg, Object... args) {
            Log.e(TAG, formatMessage(msg, args));
        }

        @Override
        public void v(String msg, Object... args) {
            Log.v(TAG, formatMessage(msg, args));
        }

        @Override
        public void throwException(Throwable t) {
            if (isDebug) {
                throw new RuntimeException(t);
            }
        }

        @Override
        public void printThrowable(Throwable t) {
            t.printStackTrace();

            // Frames are logged only when the throwable has a message; printStackTrace above runs
            // either way.
            if (t.getMessage() != null) {
                Logger.e("exception", t.getClass().getSimpleName(),
                        t.getMessage());

                for (StackTraceElement element: t.getStackTrace()) {
                    // Each frame becomes one error line such as " exception->Foo->run->42", sent
                    // through Logger.e so a replaced interface also receives it.
                    Logger.e("exception", element.getClassName(), element.getMethodName(),
                            element.getLineNumber());
                }
                Logger.e("exception", "-----------");
            }
        }

        /**
         * Prefixes a space and joins the non-null args with "->", so ("start", "x", null, 3) gives
         * " start->x->3".
         */
        private static String formatMessage(String msg, Object... args) {
            StringBuilder sb = new StringBuilder();
            sb.append(" ").append(msg);
            if (args != null) {
                for (Object o : args) {
                    if (o != null) {
                        sb.append("->").append(o.toString());
                    }
                }
                return sb.toString();
            }
            // With a null args array the message itself is dropped and an empty string is logged.
            return "";
        }
    }
}
