/*
 * Callbacks for crash reports, delivered synchronously and asynchronously, identified by name.
 */
package unnamed;

import com.alibaba.motu.crashreporter.CrashReport;

public interface CrashListener {
    void onReport(CrashReport report);

    void onReportAsync(boolean success, CrashReport report);

    String getName();
}
