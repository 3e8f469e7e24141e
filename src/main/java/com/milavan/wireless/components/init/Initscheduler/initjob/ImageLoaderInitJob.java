/*
 * Startup job that passes IImageAdapter and ImageLoaderAdapter to AdapterManager.registerAdapter,
 * with isAdapterUrl set true, then sets a static configuration on ImageLoaderAdapter. The
 * configuration holds the debug flag and an exception handler. In debug builds the handler turns
 * an image error into a crash on the main thread; in other builds it only logs the message. Any
 * Throwable raised while registering or configuring is caught and printed, so the local body of
 * execute never propagates a failure to its caller.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.impl.config.ImageLoaderAdapterConfig;
import com.milavan.wireless.adapter.impl.config.ImageLoaderExceptionHandler;
import com.milavan.wireless.adapter.impl.img.ImageLoaderAdapter;
import com.milavan.wireless.utils.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ImageLoaderInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "ImageLoaderInitJob";

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isAdapterUrl", true);
                // Configuration is applied only after a successful registration. A false result
                // skips it and logs the failure to both logcat and MilavanLog.
                if (AdapterManager.getInstance().registerAdapter(MilavanApplication.getInstance(), IImageAdapter.class, ImageLoaderAdapter.class, hashMap)) {
                    ImageLoaderAdapterConfig imageLoaderAdapterConfig = new ImageLoaderAdapterConfig();
                    // The flag is copied once, when the job runs.
                    imageLoaderAdapterConfig.isDebug = AppUtils.isDebug();
                    imageLoaderAdapterConfig.exceptionHandler = new ImageLoaderExceptionHandler() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.wireless.adapter.impl.config.ImageLoaderExceptionHandler
                        public void onException(final Throwable th, String str) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // The debug check is made again for each exception, not taken from
                                // the config's isDebug field.
                                if (AppUtils.isDebug()) {
                                    // The trace is rendered on the calling thread and wrapped
                                    // between begin and end marker lines so it stands out in the
                                    // log.
                                    final String str2 = "请注意图片发生了异常，请查看原始堆栈为：begin -------------------" + ImageLoaderInitJob.getStackTrace(th) + "请注意图片发生了异常，请查看原始堆栈为：end -------------------";
                                    // In debug builds, rethrow on the main thread so image errors crash visibly
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                // Logs first, then throws with th as the cause, so
                                                // the crash on the main looper carries the original
                                                // error.
                                                MilavanLog.e(ImageLoaderInitJob.TAG, str2);
                                                throw new CNImgRunTimeException(th);
                                            }
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        }
                                    });
                                    // Returns right after posting; the throw happens later on the
                                    // main looper, not on the thread that reported the error.
                                    return;
                                }
                                // Non-debug path logs only the message; a null message prints as
                                // "null".
                                MilavanLog.e(ImageLoaderInitJob.TAG, "imageLoader exception=" + th.getMessage());
                                return;
                            }
                            ipChange.ipc$dispatch("689180e8", new Object[]{this, th, str});
                        }
                    };
                    // Runs only after the handler is assigned, so the adapter never receives this
                    // configuration without its handler.
                    ImageLoaderAdapter.setConfiguration(imageLoaderAdapterConfig);
                    return;
                }
                Log.e("ImageLoaderInitJob", "Failed to register image adapter.");
                MilavanLog.e("ImageLoaderInitJob", "Failed to register image adapter.");
            } catch (Throwable th) {
                // Swallows any failure, Errors included. The job still returns normally, and the
                // adapter may be left unregistered or unconfigured.
                th.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }

    /**
     * Same rendering as InitHelper.getStackTrace: printStackTrace output with the cause chain, and
     * the writer is closed in finally. It is public so the anonymous handler can call it.
     */
    public static String getStackTrace(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                th.printStackTrace(printWriter);
                return stringWriter.toString();
            } finally {
                printWriter.close();
            }
        } else {
            return (String) ipChange.ipc$dispatch("b084d465", new Object[]{th});
        }
    }

    /**
     * Unchecked wrapper thrown on the main thread in debug builds; its cause is the original image
     * error.
     */
    public static class CNImgRunTimeException extends RuntimeException {
        public static transient volatile IpChange $ipChange;

        public CNImgRunTimeException(Throwable th) {
            super(th);
        }

        /**
         * Always throws InstantReloadException, after calling hashCode on str, which fails first
         * on a null str.
         */
        public static Object ipc$super(CNImgRunTimeException cNImgRunTimeException, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()),
                    "com/milavan/wireless/components/init/Initscheduler/initjob/ImageLoaderInitJob$CNImgRunTimeException"));
        }
    }
}
