// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.builder): what builds a
// crash report from a crash (a type only: nothing is reported here).
package com.alibaba.motu.crashreporter.builder;

public interface ICrashReportBuilder {
}
