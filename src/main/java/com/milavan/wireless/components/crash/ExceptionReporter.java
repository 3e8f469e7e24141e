/*
 * Sends a business error with its throwable to the error-reporting library's singleton reporter.
 * One four-argument report method builds the error module and sends it. Every other method
 * forwards to it under a different name, either with a code or with a null code. The exception
 * code chooses how the reports are grouped.
 */
package com.milavan.wireless.components.crash;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class ExceptionReporter {

    /**
     * Passes a null code, so reports from this overload are always grouped by stack.
     */
    public static void report(Context context, String businessType, Throwable throwable) {
        report(context, businessType, throwable, null);
    }

    /**
     * 无exceptionCode时按堆栈聚合，否则按内容聚合
     */
    public static void report(Context context, String businessType, Throwable throwable, String exceptionCode) {
        BizErrorModule bizErrorModule = new BizErrorModule();
        bizErrorModule.businessType = businessType;
        // TextUtils.isEmpty treats null and "" alike, so report(ctx, "pay", t, "") groups by stack
        // and leaves exceptionCode unset. report(ctx, "pay", t, "E42") groups by content under
        // "E42".
        if (TextUtils.isEmpty(exceptionCode)) {
            bizErrorModule.aggregationType = AggregationType.STACK;
        } else {
            bizErrorModule.aggregationType = AggregationType.CONTENT;
            bizErrorModule.exceptionCode = exceptionCode;
        }
        bizErrorModule.throwable = throwable;
        // The context goes to the reporter along with the filled module; nothing is caught here,
        // so any failure from send reaches the caller.
        BizErrorReporter.getInstance().send(context, bizErrorModule);
    }

    // The same reports under the names other callers use.
    public static void reportException(Context context, String businessType, Throwable throwable) {
        report(context, businessType, throwable);
    }

    public static void reportError(Context context, String businessType, Throwable throwable) {
        report(context, businessType, throwable);
    }

    public static void reportException(Context context, String businessType, Throwable throwable, String exceptionCode) {
        report(context, businessType, throwable, exceptionCode);
    }

    /**
     * As with report, an empty or null code passed to any of the code-taking aliases falls back to
     * stack grouping.
     */
    public static void reportWithCode(Context context, String businessType, Throwable throwable, String exceptionCode) {
        report(context, businessType, throwable, exceptionCode);
    }

    public static void reportExceptionWithCode(Context context, String businessType, Throwable throwable, String exceptionCode) {
        report(context, businessType, throwable, exceptionCode);
    }
}
