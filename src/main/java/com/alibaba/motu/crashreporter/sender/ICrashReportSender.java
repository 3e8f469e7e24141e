/*
 * Contract for sending crash reports. trySend takes a builder and a primary and a backup storage
 * and returns whether it succeeded. send takes saved report data, a context field map and a cap on
 * how many to send. prepareFields fills in the shared context map.
 */
package com.alibaba.motu.crashreporter.sender;

import android.content.Context;

import com.alibaba.motu.crashreporter.builder.ICrashReportBuilder;
import com.alibaba.motu.crashreporter.global.CrashReportDataForSave;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.store.ICrashReportStorage;

import java.util.Map;

public interface ICrashReportSender {
    boolean trySend(final Context context, ICrashReportBuilder reportBuilder, ICrashReportStorage crashReportStorage, ICrashReportStorage crashReportBackupStorage);

    void send(CrashReportDataForSave crashReportDataForSave, Map<CrashReportField, String> contextMap, int maxSendNum);

    void prepareFields(Map<CrashReportField, String> contextMap);
}
