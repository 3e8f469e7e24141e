/*
 * Resolves where a configured APK should live, downloads it in the background, checks whether it
 * is already present, and launches the system installer for it. `initialize` and `isDownloaded`
 * both build `apkFile` from the directory that `ApkDownloadUtil.getDownloadDir` returns and from
 * the configured or default file name. `download` and `installApk` read that field, and it stays
 * null until one of those two methods has found a directory. `download` posts a task to
 * `Coordinator`. That task checks that a FileProvider is usable, then runs an `ApkDownloadTask` in
 * place and relays its callbacks to the caller's listener.
 */
package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;

public class ApkDownloadManager {
	/**
	 * When this static hook is non-null, every method of the class passes its receiver and
	 * arguments to it and returns its result instead of running its own body.
	 */
	public static transient volatile IpChange $ipChange;
    private final Context mContext;

    private final ApkConfig config;

    /**
     * Null until `initialize` or `isDownloaded` gets a non-null directory; each of those calls
     * replaces it.
     */
    private File apkFile;

    private String apkFileName = "download_apk_temp.apk";


    public ApkDownloadManager(Context context, ApkConfig config) {
        this.mContext = context;
        this.config = config;
    }

    /**
     * 初始化下载器
     */
    public void initialize(final ApkDownloadInitCallback call) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager$ApkDownloadInitCallback;)V", new Object[]{this, call});
			return;
		}        //初始化操作

        // 文件名称
        if (!TextUtils.isEmpty(config.apkName)) {
            apkFileName = config.apkName;
        }
        // A null directory ends initialization early, so `afterInit` is never called and `apkFile`
        // keeps whatever value it had before.
        File dir = ApkDownloadUtil.getDownloadDir(mContext, config);
        // 此处需要初始化文件
        if (dir == null) {
            return;
        }
        apkFile = new File(dir, apkFileName);
        // The callback runs synchronously on the caller's thread, after `apkFile` has been
        // assigned.
        if (call != null) {
            call.afterInit();
        }
    }

    /**
     * 下载apk
     */
    public void download(final ApkDownloadListener downloadListener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager$ApkDownloadListener;)V", new Object[]{this, downloadListener});
			return;
		}
        // Listener callbacks are made from inside this posted task, not on the thread that called
        // `download`, which returns before any downloading starts.
        Coordinator.getInstance().postTask(new Runnable() {
			public transient volatile IpChange $ipChange;
            @Override
            public void run() {
				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;
				}// 验证fileProvider

                // If the FileProvider check fails, the listener gets a fixed error message and no
                // download task is created.
                if (!ApkDownloadUtil.canUseFileProvider(getContext(ApkDownloadManager.this), getTargetFile(ApkDownloadManager.this))) {
                    // 不可用apk
                    if (downloadListener == null) {
                        return;
                    }
                    downloadListener.downloadError("验证FileProvider失败");
                    return;
                }
                // 去下载
                ApkDownloadTask task = new ApkDownloadTask(getContext(ApkDownloadManager.this), getTargetFile(ApkDownloadManager.this),
                        getConfig(ApkDownloadManager.this), new ApkDownloadTask.ApkDownloadListener() {
                    @Override
                    public void downloadDone(boolean success, String errorMsg) {
                        if (downloadListener == null) {
                            return;
                        }
                        if (success) {
                            downloadListener.downloadDown();
                        } else {
                            downloadListener.downloadError(errorMsg);
                        }
                    }

                    @Override
                    public void downloadProgress(int progress) {
                        if (downloadListener == null) {
                            return;
                        }
                        downloadListener.downloadProgress(progress);
                    }
                });
                // `run` is called directly, so the transfer takes place on the thread already
                // running this posted task, not on a further one.
                task.run();
            }
        });
    }

    /**
     * 安装apk
     */
    public void installApk(ApkLaunchListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager$ApkLaunchListener;)V", new Object[]{this, listener});
			return;
		}        try {
            // All of these steps use the `apkFile` resolved earlier; any exception they throw is
            // caught below and reported rather than propagated.
            ApkDownloadUtil.makeExecutable(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` work from a non-Activity `Context`,
            // and the read-grant flag lets the handling app open the URI that `setInstallData`
            // attaches.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            ApkDownloadUtil.setInstallData(mContext, apkFile, intent);

            mContext.startActivity(intent);
            // Success here means the installer activity was started, not that installation
            // completed.
            if (listener != null) {
                listener.afterLaunch(true, null);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(mContext, "CN_EXCEPTION_ERROR", e);
            if (listener != null) {
                listener.afterLaunch(false, e.getMessage());
            }
        }
    }

    /**
     * apk是否已经下载完毕
     */
    public boolean isDownloaded() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("nv.()Z", new Object[]{this});
		}// 相关参数配置
        // Repeats the path resolution from `initialize`, so this check works without a prior
        // `initialize` call and also refreshes `apkFile` as a side effect.
        if (!TextUtils.isEmpty(config.apkName)) {
            apkFileName = config.apkName;
        }
        File dir = ApkDownloadUtil.getDownloadDir(mContext, config);
        if (dir == null) {
            return false;
        }
        apkFile = new File(dir, apkFileName);
        // Without MD5 checking, mere existence counts as downloaded, even for a partial file.
        if (!config.checkMd5) {
            // 不需要进行md5验证
            return apkFile.exists();
        } else {
            // 需要进行md5验证
            if (TextUtils.isEmpty(config.md5)) {
                // MD5 checking with no expected hash configured always reports not downloaded,
                // even if the file exists.
                return false;
            } else {
                // 校验
                boolean exist = apkFile.exists();
                if (!exist) {
                    return false;
                }
                String currentMd5 = FileUtil.getApkMD5(apkFile);
                // Exact String comparison, so the configured hash must match the letter case that
                // `getApkMD5` produces.
                return config.md5.equals(currentMd5);
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("N.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, packageName});
		}        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.isPackageAvailable(context, packageName);
    }

    /**
     * Progress values come from `ApkDownloadTask` as whole percentages and arrive only when the
     * server sends a content length.
     */
    public interface ApkDownloadListener {
        void downloadProgress(int progress);

        void downloadDown();

        void downloadError(String errorMsg);
    }

    public interface ApkLaunchListener {
        void afterLaunch(boolean success, String errorMsg);
    }

    public interface ApkDownloadInitCallback {
        void afterInit();
    }

    /**
     * These static accessors are how the anonymous `Runnable` in `download` reads the manager's
     * context, target file and config.
     */
    public static Context getContext(ApkDownloadManager manager) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Context) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager;)Landroid/content/Context;", new Object[]{manager});
		}        return manager.mContext;
    }

    public static File getTargetFile(ApkDownloadManager manager) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (File) ipChange.ipc$dispatch("b.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager;)Ljava/io/File;", new Object[]{manager});
		}        return manager.apkFile;
    }

    public static ApkConfig getConfig(ApkDownloadManager manager) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (ApkConfig) ipChange.ipc$dispatch("c.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadManager;)Lcom/milavan/wireless/components/apkdownload/ApkConfig;", new Object[]{manager});
		}        return manager.config;
    }
}
