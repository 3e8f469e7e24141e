/*
 * Stand-in for the maker's performance monitor (telescope) report protocol: the type codes of the
 * error records (a main-thread block), beside the plain record codes of ProtocolConstants.
 */
package com.ali.telescope.internal.report;

public class ReportType {
    public static final short MAIN_THREAD_BLOCK = 13;
}
