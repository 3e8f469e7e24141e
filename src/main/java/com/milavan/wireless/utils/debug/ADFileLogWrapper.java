package com.milavan.wireless.utils.debug;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * In debug builds, writes every ad report (exposure, click, ...) and the URLs it went to into a
 * log file of the app, so testers can check the reports.
 */
public class ADFileLogWrapper {

    private static final String TAG = "ADFileLogWrapper";
    private static final String FILE_NAME = "ad_rtb_log.txt";

    /** True when the reports are logged: a debug build with the app running. */
    public static boolean checkValid() {
        return AppUtils.isDebug() && MilavanApplication.getInstance() != null;
    }

    public static void writeRtbLog(String action, List<String> urls) {
        writeRtbLog(action, urls == null ? null : TextUtils.join(",", urls));
    }

    public static synchronized void writeRtbLog(String action, String urls) {
        if (!checkValid()) {
            return;
        }
        Context context = MilavanApplication.getInstance();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + action + " " + urls + "\n";
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true);
            writer.write(line);
        } catch (IOException e) {
            MilavanLog.e(TAG, "write ad log error: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
