package com.milavan.wireless.cngginserter;

import com.milavan.log.MilavanLog;

/**
 * Receives the exceptions that a catch block swallows, with the class (in slash form), module,
 * method and line where it was caught, and writes them to the app's log.
 */
public class TryCatchExceptionHandler {
    private static final String TAG = "TryCatchException";

    public static void process(Throwable throwable, String className, String moduleName, String methodName, int line) {
        MilavanLog.e(TAG, className + "." + methodName + (line > 0 ? ":" + line : "")
                + (moduleName == null || moduleName.isEmpty() ? "" : " [" + moduleName + "]"), throwable);
    }
}
