package com.milavan.wireless.cdss.utils;

/**
 * Where the SDK sends the exceptions it catches; the app gives one at init.
 */
public interface ExceptionReporterAdapter {

    void report(Throwable throwable);
}
