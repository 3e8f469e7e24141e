/*
 * Stand-in for the maker's performance monitor (telescope) report API: a record handed to its
 * reporter, with its time and protocol type.
 */
package com.ali.telescope.base.report;

public interface IReportBean {
    long getTime();

    short getType();
}
