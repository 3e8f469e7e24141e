/*
 * Stand-in for the maker's performance monitor (telescope) report API: an error record with its
 * text body, key, error type and the throwable that shows where it happened.
 */
package com.ali.telescope.base.report;

public interface IReportErrorBean extends IReportBean {
    String getBody();

    String getKey();

    String getErrorType();

    Throwable getThrowable();
}
