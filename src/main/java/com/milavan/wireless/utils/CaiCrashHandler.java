/*
 * Installs itself as the process's default uncaught-exception handler. On a crash it collects the
 * app version and Build fields into a map, appends the stack traces of the throwable and each
 * cause, and dumps the heap on OutOfMemoryError. It writes the text to a file only in debug mode,
 * then passes the crash to the handler that was installed before. init must be called for any of
 * this to run on real crashes. exceptionReportToMotu is separate: it reaches into the crash
 * reporter's private fields by reflection to build and send one report, and silently ignores any
 * failure.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.CrashReporter;
import com.alibaba.motu.crashreporter.ReportBuilder;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CaiCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Created eagerly when the class loads, in the same static initialization that resolves the
     * two directories below.
     */
    private static CaiCrashHandler INSTANCE = new CaiCrashHandler();

    private CaiCrashHandler() {
    }

    public static CaiCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the default handler captured at the first init. Being non-null also marks installation
     * done, so repeated init calls change only the debug flag and never register this handler as
     * its own predecessor.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Shared across crashes. Keys are overwritten on each collection and never cleared, and
     * HashMap iteration gives the lines no fixed order.
     */
    private Map<String, String> infos = new HashMap<>();

    /**
     * Both directories are resolved when the class loads, so MilavanApplication.getInstance() must
     * already be available. getExternalFilesDir returns null when shared storage is unavailable.
     */
    private static final File CRASH_LOG_FIlE = MilavanApplication.getInstance().getExternalFilesDir("crash");
    private static final File DUMP_HEAP_FILE = MilavanApplication.getInstance().getExternalFilesDir("heap");
    /**
     * Starts true, so a direct handleException call before init writes a file if storage allows.
     */
    private boolean mIsDebugMode = true;

    /** init for the application that the crash logs belong to: the handler keeps its own. */
    public void init(android.content.Context context, boolean isDebug) {
        // The context is ignored; device info is always read from
        // MilavanApplication.getInstance().
        init(isDebug);
    }

    public void init(boolean isDebug) {
        mIsDebugMode = isDebug;
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Saving runs first, so the log is complete before control passes to the earlier handler.
        handleException(e, t);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Returns false only for a null throwable; the thread argument is not used.
     */
    public boolean handleException(Throwable e, Thread t) {
        if (e == null) {
            return false;
        }
        collectDeviceInfo(MilavanApplication.getInstance());
        saveCrashInfo2File(e);
        return true;
    }


    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                String versionName = pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            MilavanLog.e(TAG, "an error occured when collect package info", e);
        }
        // Reads every declared field of Build. Instance fields fail field.get(null), and static
        // fields whose value is null fail toString. Each such failure is logged and that field is
        // skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                MilavanLog.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }


    private void saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        // The heap dump runs regardless of debug mode, to "heap_<millis>" in the heap directory. A
        // null directory throws inside the try and is only logged.
        if (ex instanceof OutOfMemoryError) {
            try {
                Debug.dumpHprofData(DUMP_HEAP_FILE.getAbsolutePath() + File.separator + "heap_" + System.currentTimeMillis());
            } catch (IOException ioe) {
                Log.w(TAG, ioe);
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain and prints each cause's trace into the same writer after the
        // top-level trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        sb.append(writer.toString());

        // Outside debug mode the text is built but discarded, so nothing reaches disk.
        if (!mIsDebugMode) return;

        try {
            // The time is shifted to UTC+8 wall-clock time regardless of device zone. Example: raw
            // offset +1h at local 10:00 (09:00 UTC): subtract 1h, add 8h, and formatting in the
            // local zone gives 17:00, the UTC+8 time.
            long timestamp = System.currentTimeMillis();
            // 文件名按东八区时间命名
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(new Date(timestamp - TimeZone.getDefault().getRawOffset() + 8 * 60 * 60 * 1000));
            String fileName = time + ".log";
            // Writes only when external storage is mounted. A null crash directory throws here and
            // is caught below.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                FileOutputStream fos = new FileOutputStream(CRASH_LOG_FIlE.getAbsolutePath() + File.separator + fileName);
                try {
                    // getBytes uses the platform default charset.
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * The private field names and the sendReport method are looked up by name at runtime. Any
     * missing member or type mismatch throws, and the exception is swallowed, so nothing is sent
     * and nothing is logged.
     */
    public static void exceptionReportToMotu(Throwable e, Thread t) {
        try {
            Field mReportBuilderField = CrashReporter.getInstance().getClass().getDeclaredField(
                    "mReportBuilder");
            mReportBuilderField.setAccessible(true);
            ReportBuilder mReportBuilder = (ReportBuilder) mReportBuilderField
                    .get(CrashReporter.getInstance());

            Field mCatcherManagerFiled = CrashReporter.getInstance().getClass().getDeclaredField(
                    "mCatcherManager");
            mCatcherManagerFiled.setAccessible(true);
            Object mCatcherManager = mCatcherManagerFiled.get(CrashReporter.getInstance());

            Field mSendManagerFiled = mCatcherManager.getClass().getDeclaredField("mSendManager");
            mSendManagerFiled.setAccessible(true);
            Object mSendManager = mSendManagerFiled.get(mCatcherManager);

            Method sendReportMethod = mSendManager.getClass().getMethod("sendReport",
                    CrashReport.class);

            // The report is built from the given throwable and thread with an empty extra-info
            // map.
            CrashReport oReport = mReportBuilder.buildUncaughtExceptionReport(e, t,
                    new HashMap<String, String>());
            sendReportMethod.invoke(mSendManager, oReport);
        } catch (Exception e2) {
        }
    }

}
