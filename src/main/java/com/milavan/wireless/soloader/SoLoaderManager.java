/*
 * Downloads, unpacks and checks the ABI-specific native libraries listed in a JSON asset, and
 * tracks per module whether its .so files are ready. init reads that list, prunes stale files
 * under native-lib and passes the ABI directory with the class loader to
 * SoHookUtil.hookNativeLibPath; prepareModule then records each module's state after looking for
 * its files. enqueueDownload runs one module download at a time through a flag and a pending
 * queue: archives land in a temp directory, are unzipped into the ABI directory and are checked
 * against the listed MD5s. Results reach listeners on the main thread, while module states sit in
 * a shared map and MD5 results are cached in shared preferences.
 */
package com.milavan.wireless.soloader;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.concurrent.WorkTask;
import com.milavan.wireless.soloader.utils.CpuArchUtil;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.SoHookUtil;
import com.milavan.wireless.soloader.utils.Md5Util2;
import com.milavan.wireless.soloader.utils.SoLoadStats;
import com.taobao.downloader.request.DownloadListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.LegacyDownloader;

@SuppressLint("StaticFieldLeak")
public class SoLoaderManager {
    private static final String TAG = "SoLoaderManager";

    private static final String DEFAULT_VERSION = "1.0.0";

    /**
     * Set only inside init; every later file, preference and directory lookup goes through it.
     */
    private Application application;
    /**
     * Entries from the asset list whose path contains the running ABI's lib/ prefix, so other ABIs
     * never reach the download or cleanup code.
     */
    private List<NativeLibInfo> nativeLibInfos;
    /**
     * Holds files/native-lib/<abi>; on a 64-bit device this is files/native-lib/arm64-v8a.
     * Unzipped libraries end up here.
     */
    private String nativeLibDir;
    /**
     * Archives are downloaded here and kept after unzipping, so a later plan can unzip them again
     * without fetching.
     */
    private String downloadTmpDir;
    /**
     * Bound to the main looper in init, so every listener callback runs on the UI thread.
     */
    private Handler mMainHandler;
    private static final String downInfoFileName = "so_down_info_file";
    /**
     * Listener lists keyed by module name; every read and write is made while holding this map's
     * lock.
     */
    private Map<String, List<SoLoadListener>> soListeners = new HashMap<>();
    // module state: 1 loaded, 2 downloading, 3 download failed, 4 files missing
    private final Map<String, Integer> moduleStates = new HashMap<>();
    // 8 means arm64-v8a, anything else is treated as armeabi-v7a
    private static volatile int abi = 7;

    /**
     * True while a queued download is in progress. It is only read or written under the
     * pendingTasks lock, and startNextTask clears it.
     */
    private boolean downloading = false;

    /**
     * FIFO of modules that asked to download while another was running; contains() keeps each
     * module in it at most once.
     */
    private List<SoModule> pendingTasks = new ArrayList<>();
    /**
     * Callbacks for a module; onDownloadError receives one of the codes used below: 1 for an
     * invalid list, 3 for download or check failure, -2 for an unzip IOException.
     */
    public interface SoLoadListener{
        void onDownloadError(String moduleName,int errorCode);
        void onSuccess(String soName);
    }

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class.
     */
    public static class SingletonHolder {
        public static SoLoaderManager instance = new SoLoaderManager();

        private SingletonHolder() {
        }
    }

    public static SoLoaderManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Does nothing when no list exists for the name.
     */
    public void removeListener(String soName,SoLoadListener listener) {
        synchronized (soListeners) {
            List<SoLoadListener> listeners = soListeners.get(soName);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Empties the list but leaves the key, so a later addListener reuses the same list object.
     */
    public void clearListeners(String soName) {
        synchronized (soListeners) {
            List<SoLoadListener> listeners = soListeners.get(soName);
            if (listeners != null) {
                if (listeners.size() > 0) {
                    listeners.clear();
                }
            }
        }
    }

    /**
     * The ABI is read again on every call, even after init has finished, because the static field
     * is also rewritten by readNativeLibInfos.
     */
    public void init(Application application) {
        abi = CpuArchUtil.getCpuArch(application);
        LogUtil.i(TAG, "init, running ABI is: " + abi);
        // Locking on this makes the setup below run once even under concurrent callers; isInited
        // is set last, so isSuccess reports false until cleanup and the path hook are done.
        synchronized (this) {
            if (isInited) {
                return;
            }
            LogUtil.d(TAG, "so load manager init start");
            this.application = application;
            mMainHandler = new Handler(Looper.getMainLooper());
            application.getSharedPreferences(downInfoFileName, Context.MODE_PRIVATE);
            String abiDir;
            if (abi == 8) {
                abiDir = "arm64-v8a";
            } else {
                abiDir = "armeabi-v7a";
            }
            nativeLibDir = application.getFilesDir().getAbsolutePath() + "/native-lib/" + abiDir;
            downloadTmpDir = application.getFilesDir().getAbsolutePath 
                    () + "/downSoTmp/"+ abiDir + "/";
            // The list must be loaded before cleanUnusedSoFiles, which keeps only files that
            // appear in it.
            if (nativeLibInfos == null) {
                nativeLibInfos = readNativeLibInfos(application);
            }
            // Removes loose .so files directly under native-lib, but not those in the ABI
            // subdirectories, because only plain files are deleted.
            deleteOldSoFiles(application);
            cleanUnusedSoFiles();
            install();
            isInited = true;

            LogUtil.e(TAG, "so load manager init success");
        }

    }

    /**
     * Every Throwable is logged and swallowed, so a failure here never stops init.
     */
    private void deleteOldSoFiles(Application application) {
        try {
            if (application == null || application.getFilesDir() == null) {
                return;
            }
            File file = new File(application.getFilesDir(), "native-lib");
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            File[] tmpFiles = file.listFiles();
            if (tmpFiles != null && tmpFiles.length > 0) {
                for (File tmpFile : tmpFiles) {
                    if (tmpFile.exists() && tmpFile.isFile() &&
                            !TextUtils.isEmpty(tmpFile.getName()) && tmpFile.getName().endsWith(".so")) {
                        tmpFile.delete();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, e.getMessage());
        }
    }

    /**
     * 清除不可用的so文件
     */
    private void cleanUnusedSoFiles(){
        // Deletes from the ABI directory every file whose prefix plus name matches no listed path.
        // For example, a file named libfoo.so is kept only if some entry's path is exactly
        // lib/arm64-v8a/libfoo.so on a 64-bit device.
        String unzipPrefix = abi == 8 ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
        File file = new File(this.nativeLibDir);
        if(!file.exists() || !file.isDirectory()){
            return;
        }
        File[] files = file.listFiles();
        List<String> usefulFiles = new ArrayList<>();
        for(NativeLibInfo nativeLibInfo :nativeLibInfos){
            // A missing or empty directory listing ends the method before anything is deleted.
            if(files == null || files.length == 0){
                return;
            }
            for(File item:files){
                if(TextUtils.equals(nativeLibInfo.path,unzipPrefix+item.getName())){
                    usefulFiles.add(item.getName());
                }
            }
        }
        if(files == null){
            return;
        }
        for(File item:files){
            if(!usefulFiles.contains(item.getName())){
                item.delete();
            }
        }
    }


    /**
     * A hook failure is reported to SoLoadStats with the exception's class and message instead of
     * being thrown, so init still marks itself as done.
     */
    private void install() {
        try {
            SoHookUtil.hookNativeLibPath(this.getClass().getClassLoader(), nativeLibDir);
            LogUtil.d(TAG, "hook path success");
            SoLoadStats.reportHookState("success");
        } catch (Throwable e) {
            LogUtil.d(TAG, "hook error");
            SoLoadStats.reportHookState(e.getClass().getSimpleName()+":"+e.getMessage());
        }
    }

    /**
     * The first call for a module checks the files on disk and stores the result; later calls read
     * only the stored state until resetModule clears it. Returns true only when the state is 1.
     */
    public boolean prepareModule(SoModule module) {
        if (!isInited) {
            init(application);
        }
        synchronized (moduleStates) {
            // A null state means the module has never been checked or was reset.
            if (moduleStates.get(module.name) == null) {
                boolean success = checkLocalFiles(module);
                return success;
            } else {
                return isSuccess(module.name);
            }
        }
    }

    /**
     * Creates the list on first use; adding the same listener twice makes it receive each callback
     * twice.
     */
    public void addListener(String name, SoLoadListener listener) {
        synchronized (soListeners) {
            List<SoLoadListener> listeners = soListeners.get(name);
            if (listeners==null) {
                listeners = new ArrayList<>();
                soListeners.put(name, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Succeeds at once when the list is empty, since nothing can then be downloaded. Otherwise
     * stale files are first removed by MD5 check, and then every .so name of the module must be
     * found non-empty either in the ABI directory or in the app's own nativeLibraryDir. For
     * example, with libA.so in native-lib and libB.so in the app's lib directory, both names are
     * removed and the state becomes 1; if either is absent it becomes 4.
     */
    private boolean checkLocalFiles(SoModule module) {
        boolean success;
        if (nativeLibInfos == null || nativeLibInfos.isEmpty()) {
            LogUtil.d(TAG, "mNativeLibInfos is empty " + module.name);
            success = true;
        } else {
            // Runs before the scan, so files it deletes for a bad MD5 are counted as missing.
            verifySoMd5(module);
            File dir = new File(nativeLibDir);
            File[] all = dir.listFiles();
            File apkLibDir = new File(application.getApplicationInfo().nativeLibraryDir);
            // A copy is made so that removing the names found does not change the module's own
            // list.
            List<String> list = new ArrayList<>(module.getSoNames());
            if (all != null) {
                for (File file : all) {
                    if (file.exists() && file.length() > 0 && list.remove(file.getName())) {
                        LogUtil.d(TAG, "module local has file " + module.name + "  " + file.getAbsolutePath());
                    }
                }
            }
            File[] apkFiles = apkLibDir.listFiles();
            if (apkFiles != null) {
                for (File file : apkFiles) {
                    if (file.exists() && file.length() > 0 && list.remove(file.getName())) {
                        LogUtil.d(TAG, "module apk local has file " + module.name + "  " + file.getAbsolutePath());
                    }
                }
            }
            success = list.isEmpty();
        }
        synchronized (moduleStates) {
            // Overwrites any earlier state, including 2, when called from the download path.
            moduleStates.put(module.name, success ? 1 : 4);
        }
        LogUtil.d(TAG, "module init " + module.name + "  " + success);
        return success;
    }

    /**
     * For each module .so present in the ABI directory that has a list entry, compares its MD5
     * with the entry. The result is cached in so_md5_check_v3 under prefix plus name, so a match
     * is computed once and later only compared as a string. On a mismatch the .so and its
     * downloaded archive are deleted and false is returned. An empty directory returns true, and
     * names with no list entry are skipped.
     */
    private boolean verifySoMd5(SoModule module) {
        String unzipPrefix = abi == 8 ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
        boolean success = true;

        File dir = new File(nativeLibDir);
        File[] all = dir.listFiles();
        for (String soName : module.getSoNames()) {
            if(all == null || all.length == 0){
                return true;
            }
            for (File file : all) {

                if (soName.equals(file.getName())) {
                    SharedPreferences sharedPreferences = application.getSharedPreferences("so_md5_check_v3", Context.MODE_PRIVATE);
                    NativeLibInfo nativeLibInfo = findLibInfo(soName);
                    if (nativeLibInfo != null) {
                        String lastMD5 = sharedPreferences.getString(unzipPrefix + soName, null);
                        // With no cached value the file's MD5 is computed; only a matching value
                        // is cached.
                        if (TextUtils.isEmpty(lastMD5)) {
                            LogUtil.d(TAG, "lastMD5 null ");
                            try {
                                String md5 = Md5Util2.getFileMD5(file);
                                if (nativeLibInfo.md5.equals(md5)){
                                    sharedPreferences.edit().putString(unzipPrefix + soName, md5).apply();
                                    LogUtil.d(TAG, "so md5 same " + unzipPrefix + soName);
                                } else {
                                    file.delete();
                                    LogUtil.d(TAG, "so md5 not same " + unzipPrefix + soName);
                                    // The archive name is the url's last path segment; a url
                                    // ending in libfoo.zip maps to downloadTmpDir/libfoo.zip.
                                    // Deleting it stops planDownloads from unzipping the same bad
                                    // archive again.
                                    String tmpFileName = Uri.parse(nativeLibInfo.url).getLastPathSegment();
                                    new File(downloadTmpDir, tmpFileName).delete();
                                    success = false;
                                }
                            } catch (FileNotFoundException e) {
                                LogUtil.d(TAG, "so md5 "+e.getMessage());
                                success = false;
                            }


                        } else if (!nativeLibInfo.md5.equals(lastMD5)) {
                            file.delete();
                            LogUtil.d(TAG, "so md5 not same " + unzipPrefix + soName);
                            String tmpFileName = Uri.parse(nativeLibInfo.url).getLastPathSegment();
                            new File(downloadTmpDir, tmpFileName).delete();
                            sharedPreferences.edit().putString(unzipPrefix + soName, "").apply();
                            success = false;
                        } else {
                            LogUtil.d(TAG, "so md5 same " + unzipPrefix + soName);
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * Matches the full list path, so soName libfoo.so finds lib/armeabi-v7a/libfoo.so on a 32-bit
     * device. Returns null if nothing matches.
     */
    private NativeLibInfo findLibInfo(String soName) {
        String unzipPrefix = abi == 8 ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
        for (NativeLibInfo info : nativeLibInfos) {

            if (TextUtils.equals(info.path, unzipPrefix + soName)) {
                return info;
            }
        }
        return null;
    }

    // The module classes call the methods above under these names too.
    public boolean register(SoModule module) {
        return prepareModule(module);
    }

    public boolean addModule(SoModule module) {
        return prepareModule(module);
    }

    public void startDownload(SoModule module) {
        enqueueDownload(module);
    }

    public void download(SoModule module) {
        enqueueDownload(module);
    }

    public void addLoadListener(String name, SoLoadListener listener) {
        addListener(name, listener);
    }

    public void registerListener(String name, SoLoadListener listener) {
        addListener(name, listener);
    }

    public void unregisterListener(String name, SoLoadListener listener) {
        removeListener(name, listener);
    }

    public boolean isDownloading(String soName) {
        return isModuleDownloading(soName);
    }

    /**
     * Forgets the module's state, so the next prepareModule checks its files again.
     */
    public void resetModule(String soName) {
        synchronized (moduleStates) {
            moduleStates.remove(soName);
        }
    }

    public boolean isInited() { return isInited; }

    /**
     * volatile so that the unlocked reads in prepareModule and isInited() see the value init
     * wrote.
     */
    private volatile boolean isInited = false;
    /**
     * Returns false before init; after it, true only for state 1.
     */
    public boolean isSuccess(String soName) {
        synchronized (this) {
            if (!isInited) {
                return false;
            }
        }
        synchronized (moduleStates) {
            return moduleStates.get(soName) != null && moduleStates.get(soName) == 1;
        }

    }

    public boolean isModuleDownloading(String soName) {
        synchronized (moduleStates) {
            return moduleStates.get(soName) != null && moduleStates.get(soName) == 2;
        }
    }

    /**
     * Nothing happens when the module is already ready, and no success callback is posted in that
     * case. Otherwise a background task either starts the download, taking the single slot marked
     * by downloading, or queues the module; the pendingTasks lock makes the check and the claim
     * one step.
     */
    public void enqueueDownload(final SoModule module) {
        if (!prepareModule(module)) {
            new WorkTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    synchronized (pendingTasks) {
                        if(!downloading){
                            //直接下载
                            downloading = true;
                            // downloadModule runs on this background thread while the pendingTasks
                            // lock is held.
                            downloadModule(module,true);
                        }else if(!pendingTasks.contains(module)){
                            LogUtil.d(TAG,"已经有下载任务，先放入缓存队列 "+module.name);
                            pendingTasks.add(module);
                        }else{
                            LogUtil.d(TAG,"缓存队列已经存在 "+module.name);
                        }
                    }
                    return null;
                }

            }.execute();
        }
    }

    /**
     * Skips the queue and the downloading flag and never calls startNextTask; the state 2 check in
     * downloadModule still prevents a second concurrent download of the same module.
     */
    public void downloadModuleSilently(final SoModule module) {
        new WorkTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                    downloadModule(module,false);
                return null;
            }

        }.execute();
    }

    /**
     * Each early return calls startNextTask when downloadNext is true, so the slot claimed in
     * enqueueDownload is always released on those paths. The checks run in this order: already
     * loaded, invalid list (error 1), already downloading, then state 2 is set and a plan is
     * built.
     */
    private void downloadModule(final SoModule module, final boolean downloadNext) {
        synchronized (moduleStates) {
            boolean soModuleSuccess = moduleStates.get(module.name) != null && moduleStates.get(module.name) == 1;
            LogUtil.d(TAG, "start down soModuleSuccess " + module.name + " " + soModuleSuccess);
            if (soModuleSuccess) {
                if(downloadNext) {
                    startNextTask();
                }
                return;
            }
        }
        // One invalid entry anywhere in the list fails every module, not just the one that owns
        // it.
        if (!allLibsValid(nativeLibInfos)) {
            notifyError(module.name, 1);
            if(downloadNext) {
                startNextTask();
            }
            return;
        }

        // The check and the put share one lock, so two callers cannot both move the same module to
        // state 2.
        synchronized (moduleStates) {
            boolean isDowning = moduleStates.get(module.name) != null && moduleStates.get(module.name) == 2;
            LogUtil.d(TAG,"start down isDowning "+module.name+" "+isDowning);
            if(isDowning){
                if(downloadNext) {
                    startNextTask();
                }
                return;
            }
            moduleStates.put(module.name, 2);
        }
        DownloadPlan plan = planDownloads(module.getSoNames(), nativeLibInfos);

        // Nothing to fetch and no archive to reuse: the files are checked again, which replaces
        // state 2 with 1 or 4.
        if (plan.downloadItems.isEmpty() && plan.existingNames.isEmpty()) {
            LogUtil.d(TAG,"已经全部下载");
            if (checkLocalFiles(module)) {
                notifySuccess(module.name, 1);
            } else {
                notifyError(module.name, 3);
            }
            if(downloadNext) {
                startNextTask();
            }
            return;
        }

        //临时目录中已全部存在，直接解压
        if(nativeLibInfos.size()>0 && plan.downloadItems.isEmpty() && !plan.existingNames.isEmpty()){
            applyDownloadedLibs(module,plan.existingNames);
            LogUtil.d(TAG,"已经全部下载");

            if(downloadNext) {
                startNextTask();
            }
            return;
        }

        LogUtil.d(TAG, "start down " + module.name);

        com.taobao.downloader.request.a_2 requestBatch = new com.taobao.downloader.request.a_2();
        // Only the names still missing are requested; the archives found in the temp directory are
        // added back in onFinish.
        requestBatch.jmD = plan.downloadItems;

        com.taobao.downloader.request.e options = new com.taobao.downloader.request.e();
        options.jmX = false;
        options.network = 7;
        options.jmU = downloadTmpDir;
        options.bizId = "nativeLibDownload";
        options.priority = module.priority;
        requestBatch.jmE = options;
        final long startTime = System.currentTimeMillis();
        // Single-element arrays let the anonymous listener record the last error so that onFinish
        // can report it.
        final int[] errorCode = {-1};
        final String[] errorMsg = {"none"};

        LegacyDownloader.getInstance().download(requestBatch, new DownloadListener() {

            @Override
            public void onDownloadStateChange(String tag, boolean success) {

            }

            // Only records the code and message; the state change and listener notification are
            // left to onFinish.
            @Override
            public void onDownloadError(String failedUrl, int code, String errorMessage) {
                LogUtil.e(TAG, "down error " + failedUrl + " : " + code + " : " + errorMessage);
                errorCode[0] = code;
                errorMsg[0] = errorMessage;
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadFinish(String tag, String includeLibs) {
            }

            // On success every archive, both reused and new, is unzipped and verified, and that
            // step sets the final state. On failure the state becomes 3 and listeners get code 3.
            // Either way the next queued module is started.
            @Override
            public void onFinish(boolean success) {
                LogUtil.e(TAG, "down finish " + module.name + " " + success);
                if (success) {
                    SoLoadStats.reportDownState(module.name, "success", 200, "success");
                    long costTime = System.currentTimeMillis() - startTime;
                    // Durations of one hour or more are not reported; for example, 3,600,000 ms is
                    // dropped while 3,599,999 ms is sent.
                    if (costTime < 60 * 60 * 1000) {
                        SoLoadStats.reportDownCost(module.name, costTime);
                    }
                    List<String> files = new ArrayList<>();
                    if (!plan.existingNames.isEmpty()) {
                        files.addAll(plan.existingNames);
                    }
                    for (com.taobao.downloader.request.b item : plan.downloadItems) {
                        files.add(item.name);
                    }
                    applyDownloadedLibs(module,files);
                } else {
                    // Any Throwable from reporting is swallowed, so the state update and the error
                    // callback below still run.
                    try {
                        SoLoadStats.reportDownState(module.name, "error", errorCode[0], errorMsg[0]);
                        LogUtil.d(TAG,"report error "+module.name+" "+errorCode[0]+" "+errorMsg[0]);
                    }catch (Throwable t){
                        
                    }
                        synchronized (moduleStates) {
                            moduleStates.put(module.name, 3);//下载失败，设置状态为错误
                        }
                            notifyError(module.name, 3);

                }
                if(downloadNext) {
                    startNextTask();
                }
            }

            @Override
            public void onNetworkLimit(int limitType, com.taobao.downloader.request.e options, NetworkLimitCallback callback) {
                // Marks the failure so that a later unsuccessful onFinish reports -10000 with
                // onNetworkLimit.
                errorCode[0] = -10000;
                errorMsg[0] = "onNetworkLimit";
            }
        });
    }

    /**
     * Frees the slot first, then hands the head of the queue back to enqueueDownload, which claims
     * the slot again on its own background task, or does nothing if the module has become ready
     * meanwhile.
     */
    private void startNextTask() {
        synchronized (pendingTasks) {
            downloading = false;
            if (!pendingTasks.isEmpty()) {
                SoModule next = pendingTasks.remove(0);
                LogUtil.d(TAG, "下载完成 开始下一个任务 " + next.name);
                enqueueDownload(next);
            }else{
                LogUtil.d(TAG,"下载完成 没有下一个任务 ");
            }
        }
    }

    /**
     * Unzips each named archive from the temp directory into the ABI directory on a background
     * task and stops at the first failure. An IOException sets state 3 and sends code -2. If every
     * archive unzips, the MD5 check decides between state 1 with onSuccess and state 3 with code
     * 3.
     */
    private void applyDownloadedLibs(SoModule module, List<String> fileNames) {
        new WorkTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                boolean uzSuccess = true;
                for (String name : fileNames) {
                    File apk = new File(downloadTmpDir, name);
                    try {
                        boolean re = unzip(apk,nativeLibDir);
                        if(!re){
                            uzSuccess = false;
                        }else{
                            continue;
                        }
                    } catch (IOException e) {
                        uzSuccess = false;
                        SoLoadStats.reportZipState(module.name, false,e);
                        synchronized (moduleStates) {
                            moduleStates.put(module.name, 3);
                        }
                        notifyError(module.name, -2);
                        LogUtil.e(TAG,"查询报错 "+module.name);
                    }
                    if (!uzSuccess) {
                        break;
                    }
                }

                if (uzSuccess) {
                    LogUtil.d(TAG,"unzip success "+module.name);
                    SoLoadStats.reportZipState(module.name, true,null);
                    if (verifyDownloadedModule(module)) {
                        synchronized (moduleStates) {
                            moduleStates.put(module.name, 1);
                        }
                        notifySuccess(module.name, 1);
                    } else {
                        LogUtil.e(TAG, "so md5 check failed " + module.name);
                        synchronized (moduleStates) {
                            moduleStates.put(module.name, 3);
                        }
                        notifyError(module.name, 3);
                    }
                }else {
                    LogUtil.e(TAG,"unzip faile "+module.name);
                }
                return null;
            }
        }.execute();
    }

    /**
     * The cached MD5s are removed first so that verifySoMd5 computes fresh hashes of the new files
     * instead of comparing stale cache strings. commit() is synchronous, so the removal is written
     * before the check reads the preferences.
     */
    private boolean verifyDownloadedModule(SoModule module) {
        String unzipPrefix = abi == 8 ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
        SharedPreferences.Editor editor = application.getSharedPreferences("so_md5_check_v3", Context.MODE_PRIVATE).edit();
        for (String soName : module.getSoNames()) {
            editor.remove(unzipPrefix + soName);
        }
        editor.commit();
        return verifySoMd5(module);
    }

    //后台通过assets中的info文件再次校验so文件

    private void checkModuleInBackground(SoModule module) {
        // Same check as verifySoMd5 but off the calling thread; its result and any module state
        // are left unchanged.
        new WorkTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                verifySoMd5(module);
                return null;
            }
        }.execute();
    }

    /**
     * downloadItems are the archives to fetch; existingNames are archive file names already
     * present in the temp directory and ready to unzip.
     */
    public static class DownloadPlan {
        public List<com.taobao.downloader.request.b> downloadItems = new ArrayList<>();
        public List<String> existingNames = new ArrayList<>();
    }

    /**
     * Picks the list entries for this module's .so names whose file is missing and whose
     * ABI-directory copy fails isMd5Matching. Each such entry either reuses an archive already in
     * downloadTmpDir or becomes a download item named after the url's last path segment. A null
     * list gives an empty plan.
     */
    private DownloadPlan planDownloads(List<String> soNames, List<NativeLibInfo> nativeLibInfos) {
        if (nativeLibInfos == null) {
            return new DownloadPlan();
        }
        DownloadPlan plan = new DownloadPlan();
        List<com.taobao.downloader.request.b> downloadItems = new ArrayList<>(nativeLibInfos.size());
        List<String> existingNames = new ArrayList<>();
        for (NativeLibInfo libInfo : nativeLibInfos) {
            if (libInfo.path != null) {
                // Built from the list path as given, relative to the process working directory,
                // while isMd5Matching looks in nativeLibDir.
                File file = new File(libInfo.path);
                String soName = file.getName();
                String tmpFileName = Uri.parse(libInfo.url).getLastPathSegment();
                if (!file.exists() && soNames.contains(soName) && !isMd5Matching(soName, libInfo.md5)) {
                    // 文件不存在并且MD5不一致才需要下载
                    // 临时文件已存在则直接解压
                    if (existsInTmpDir(tmpFileName)) {
                        existingNames.add(tmpFileName);
                        continue;
                    }
                    com.taobao.downloader.request.b item =
                            new com.taobao.downloader.request.b();
                    item.url = libInfo.url;
                    item.name = tmpFileName;
                    LogUtil.d(TAG, "add down item " + libInfo.url);
                    downloadItems.add(item);
                }
            }
        }
        plan.downloadItems = downloadItems;
        plan.existingNames = existingNames;
        return plan;
    }

    private boolean existsInTmpDir(String name) {
        return new File(downloadTmpDir, name).exists();
    }


    /**
     * Posts one onDownloadError per listener to the main thread, so callbacks run after this lock
     * is released and cannot change the list while it is being iterated.
     */
    private void notifyError(final String name, final int errorCode) {
        synchronized (soListeners) {
            List<SoLoadListener> listeners = soListeners.get(name);
            if (listeners != null) {
                for (final SoLoadListener l : listeners) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onDownloadError(name, errorCode);
                        }
                    });
                }
            }
        }

    }

    /**
     * Callers pass 1, so each onSuccess is posted one millisecond later on the main thread.
     */
    private void notifySuccess(final String name, int delayMillis) {
        synchronized (soListeners) {
            List<SoLoadListener> listeners = soListeners.get(name);
            if (listeners != null) {
                for (final SoLoadListener l : listeners) {
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            l.onSuccess(name);
                        }
                    }, delayMillis);
                }
            }
        }
    }

    /**
     * False when the file is missing from the ABI directory; otherwise the result of e.en on the
     * expected value and the file path.
     */
    private boolean isMd5Matching(final String name, final String expectedMd5) {
        File file = new File(nativeLibDir, name);
        return file.exists() && com.taobao.downloader.util.e.en(expectedMd5, file.getAbsolutePath());
    }

    /**
     * Returns true for an empty list; a null list throws NullPointerException.
     */
    private static boolean allLibsValid(List<NativeLibInfo> libs) {
        for (NativeLibInfo lib : libs) {
            if (!NativeLibInfo.isValid(lib)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live list held by the manager, not a copy.
     */
    public List<NativeLibInfo> getNativeLibInfos() {
        return nativeLibInfos;
    }

    public String getNativeLibDir() {
        return nativeLibDir;
    }

    /**
     * Prefer native-lib-info file to match application versionName.<br>
     * Fallback when assets do not contain exact name.
     */
    public static List<NativeLibInfo> getNativeLibInfoList(Context context) {
        return readNativeLibInfos(context);
    }

    /**
     * Also rewrites the static ABI field, then picks an asset name and keeps only the entries for
     * that ABI. A missing asset manager or an IOException returns an immutable empty list.
     */
    public static List<NativeLibInfo> readNativeLibInfos(Context context) {
        abi = CpuArchUtil.getCpuArch(context);
        // With versionName 2.3.1 this asks for nativeInfo-2.3.1.json.
        final String preferredName = String.format("nativeInfo-%s.json", getVersionName(context));

        AssetManager assets = context.getResources().getAssets();
        if (assets == null) {
            return Collections.emptyList();
        }
        InputStream inputStream = null;
        String resolvedName = preferredName;
        try {
            String[] assetFiles = assets.list("");
            if (assetFiles != null && assetFiles.length > 0) {
                // The scan stops at the first asset that either equals the preferred name or
                // starts with nativeInfo and ends in .json, so another nativeInfo file listed
                // earlier is chosen over the exact name. If none matches, the preferred name is
                // opened and may throw.
                for (String file : assetFiles) {
                    if (TextUtils.equals(file, preferredName)) {
                        resolvedName = preferredName;
                        LogUtil.i(TAG, "load origin success: " + preferredName);
                        break;
                    }
                    if (null != file
                            && file.startsWith("nativeInfo")
                            && file.toLowerCase().endsWith(".json")) {
                        LogUtil.d(TAG, "load replace success: " + file);
                        resolvedName = file;
                        break;
                    }
                }
            }
            LogUtil.w(TAG, "load assets result: " + resolvedName);

            inputStream = assets.open(resolvedName);
            // Sizes the buffer from available() and reads the stream once; the bytes are decoded
            // with the platform default charset.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            String content = new String(bytes);
            LogUtil.d(TAG, content);
            List<NativeLibInfo> infos = JSON.parseArray(content, NativeLibInfo.class);
            List<NativeLibInfo> result = new ArrayList<>();
            if (null != infos && !infos.isEmpty()) {
                for (NativeLibInfo nativeLibInfo : infos) {
                    // Entries with a null path are dropped; an entry is kept only if its path
                    // contains the running ABI's lib/ prefix.
                    if (abi == 8) {
                        if(nativeLibInfo.path != null && nativeLibInfo.path.contains("lib/arm64-v8a/")){
                            result.add(nativeLibInfo);
                        }
                    } else {
                        if(nativeLibInfo.path != null && nativeLibInfo.path.contains("lib/armeabi-v7a/")){
                            result.add(nativeLibInfo);
                        }
                    }
                }
            }
            if(!result.isEmpty()) {
                LogUtil.i(TAG, "readNativeLibInfosByContext, result: " + Arrays.toString(result.toArray()));
            }else{
                LogUtil.w(TAG,"readNativeLibInfosByContext, result is Empty!!!");
            }
            return result;
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString());
            return Collections.emptyList();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Falls back to 1.0.0 when context is null or the package lookup throws.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return DEFAULT_VERSION;
        }
        try {
            return context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionName;
        } catch (Exception e){
            return DEFAULT_VERSION;
        }
    }

    /***
     *
     * @param zip file
     * @param outPath output directory path
     * ***/
    public static boolean unzip(File zip, String outPath) throws IOException {
        // The trailing separator keeps the prefix test below exact, so /out/lib cannot pass as a
        // prefix of /out/libx.
        if (!outPath.endsWith(File.separator)) {
            outPath += File.separator;
        }
        String canonicalOutPath = new File(outPath).getCanonicalPath() + File.separator;
        InputStream fis = null;
        FileOutputStream fos = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> em = zipFile.entries();
            ZipEntry entry = null;
            while (em.hasMoreElements()) {
                entry = em.nextElement();
                String name = entry.getName();
                File file = new File(outPath + name);
                // reject entries that would be written outside the output directory
                if (!file.getCanonicalPath().startsWith(canonicalOutPath)) {
                    throw new IOException("Illegal zip entry: " + name);
                }
                if (entry.isDirectory()) {
                    ensureDirectory(file);
                    continue;
                }

                // Parents are created for entries listed before their directory entry; an existing
                // file at that path is replaced by a directory.
                if (!file.getParentFile().exists()) {
                    ensureDirectory(file.getParentFile());
                }

                // Overwrites any existing file with the same name. Both streams are closed after
                // each entry; the finally block closes whatever an exception left open.
                fos = new FileOutputStream(file);
                fis = zipFile.getInputStream(entry);
                byte[] buf = new byte[8192];
                int i = 0;
                while (-1 != (i = fis.read(buf))) {
                    fos.write(buf, 0, i);
                }
                closeQuietly(fos);
                closeQuietly(fis);
            }
        } finally {

            if (zipFile != null) {
                zipFile.close();
            }
            closeQuietly(fos);
            closeQuietly(fis);
        }
        // Returns true on every normal exit; all failures arrive as exceptions.
        return true;
    }

    /**
     * A plain file in the way is deleted and replaced by a directory. The mkdirs result is
     * ignored, so callers can receive a path that still does not exist.
     */
    public static File ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (!dir.isDirectory()) {
                dir.delete();
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Only checked exceptions from close are swallowed; RuntimeExceptions are rethrown.
     */
    public static void closeQuietly(Closeable source) {
        if (source != null) {
            try {
                source.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
