// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.store): where reports
// wait to be sent (a type only: nothing is reported here).
package com.alibaba.motu.crashreporter.store;

public interface ICrashReportStorage {
}
