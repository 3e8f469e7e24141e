// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.global): the fields of
// a crash report's context, the ones the report builders read.
package com.alibaba.motu.crashreporter.global;

public enum CrashReportField {
    IMEI, IMSI, DEVICE_MODEL, RESOLUTION, CARRIER, ACCESS, ACCESS_SUBTYPE, APP_KEY, APP_VERSION, CHANNEL,
    USER_NICK, COUNTRY, LANGUAGE, UTDID
}
