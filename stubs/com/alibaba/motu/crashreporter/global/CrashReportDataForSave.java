// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.global): a crash report
// as stored before it is sent. Nothing is reported here, so none is made.
package com.alibaba.motu.crashreporter.global;

public class CrashReportDataForSave {
}
