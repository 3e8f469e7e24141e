/*
 * Stand-in for the maker's performance monitor (telescope) report API: a record whose body is
 * already packed into bytes.
 */
package com.ali.telescope.base.report;

public interface IReportRawByteBean extends IReportBean {
    byte[] getBody();
}
