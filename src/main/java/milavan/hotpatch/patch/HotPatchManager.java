/*
 * Coordinates downloading, verifying and loading AndFix patches for one app version, keeping
 * progress in the default SharedPreferences. init must run first: it builds the per-version
 * folder, the download manager, the AndFix PatchManager and the crash reporter. updatePatch
 * compares an offered version with the stored one and starts a download. The download's callback
 * unzips patch.zip, reads patch/patchinfo.txt, checks the named file's MD5 and loads it. At
 * launch, startHotPatch either clears state left by another main version or reloads the stored
 * patch. loadPatch refuses patches blocked by the native-crash, Java-crash or rollback markers.
 */
package milavan.hotpatch.patch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import milavan.hotpatch.crashHandler.NativeCrashMonitor;
import milavan.hotpatch.download.DownloadManager;
import milavan.hotpatch.utils.HotPatchUtils;
import milavan.hotpatch.utils.UpdateCenterUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alipay.euler.andfix.patch.Patch;
import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class HotPatchManager implements DownloadManager.PatchDownloadStatusChangedListener {
    private static final String DEFAULT_DIR = "hotpatch";
    private static final String HOTPATCH_VERSION = "hotpatch_version";
    private static final String MAIN_VERSION = "main_version";
    private static final String HOTPATCH_PATH = "hotpatch_path";
    private static final String HOTPATCH_TARGET_VERSION = "hotpatch_target_version";
    private static final String HOTPATCH_TARGET_URL = "hotpatch_target_url";
    private static final String NATIVE_CRASH_FLAG = "is_native_crash";
    private static final String CRASH_FLAG = "is_crash";
    private static final String TAG = "HotPatchManager";
    private static final String ROLLBACK_FLAG = "is_rollback";
    /**
     * Set only in the matching-version branch of startHotPatch, so after a version wipe a later
     * call can still load a patch.
     */
    private boolean mStartExcuted = false;
    private boolean mIsAndFixPatchLoaded = false;
    private PatchManager mAndFixManager;
    private SharedPreferences mSharedPrefrences;
    private Application mApp;
    /**
     * The last loaded patch version. init reads it from HOTPATCH_VERSION, and setCrashFlag records
     * it as the crashing version.
     */
    private int mPatchVersoin = 0;
    private String mMainVersion;
    private String mPatchDir;
    private DownloadManager mDownloadManager;

    /**
     * Holder idiom: the instance is built on the first getInstance call, under the JVM's
     * class-initialization lock.
     */
    static class SingletonHolder {
        private static final HotPatchManager INSTANCE = new HotPatchManager();

        private SingletonHolder() {
        }
    }

    public static HotPatchManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HotPatchManager() {

    }

    public void init(Application app, String mainVersion) {
        // An exception part-way leaves the later fields unset, with nothing logged.
        try {
            this.mApp = app;
            this.mMainVersion = mainVersion;
            // For example, mainVersion 2.3 gives <filesDir>/hotpatch/2.3, the same relative folder
            // that initAndFix passes to AndFix.
            this.mPatchDir = this.mApp.getFilesDir().getAbsolutePath() + File.separator + DEFAULT_DIR + File.separator + this.mMainVersion;
            this.mSharedPrefrences = PreferenceManager.getDefaultSharedPreferences(mApp);
            this.mPatchVersoin = this.mSharedPrefrences.getInt(HOTPATCH_VERSION, 0);
            File dir = new File(this.mPatchDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            this.mDownloadManager = new DownloadManager(mApp);
            // Must come after mMainVersion is set, because the AndFix folder name is built from
            // it.
            initAndFix(this.mMainVersion, this.mApp);

            ReporterConfigure configure = new ReporterConfigure();
            configure.setEnableDebug(false);
            configure.setEnableDumpSysLog(false);
            configure.setEnableDumpRadioLog(true);
            configure.setEnableDumpEventsLog(true);
            configure.setEnableCatchANRException(true);
            configure.setEnableANRMainThreadOnly(true);
            configure.setEnableDumpAllThread(true);
            configure.enableDeduplication = true;
            MotuCrashReporter.getInstance().enable(mApp, "YOUR_APP_KEY", mainVersion, "andfix", "testuser", configure);

            // Crashes caught by the reporter are passed to a NativeCrashMonitor, which is built
            // with the current wall-clock time.
            NativeCrashMonitor nativeCrashMonitor = new NativeCrashMonitor(System.currentTimeMillis());
            MotuCrashReporter.getInstance().setCrashCaughtListener(nativeCrashMonitor);
        } catch (Exception e) {

        }
    }


    /**
     * Any Throwable here leaves mAndFixManager null. stopPatch checks for null before rollback,
     * and loadPatch then fails inside its Throwable catch and reports a failed load.
     */
    private void initAndFix(String appversion, Context context) {
        try {
            mAndFixManager = new PatchManager(context, null, "hotpatch" + File.separator + mMainVersion);
            boolean isDebug = UpdateCenterUtils.isApkDebugable(context);
            mAndFixManager.init(appversion, isDebug, false);
        } catch (Throwable e1) {
            mAndFixManager = null;
        }
    }

    /**
     * Only versions above the stored HOTPATCH_VERSION are acted on. With 3 stored, version 4 is
     * saved as the target and downloaded, while version 3 is ignored.
     */
    public void updatePatch(String url, int version, int delayMillis) {

        try {
            int currentVersion = mSharedPrefrences.getInt(HOTPATCH_VERSION, 0);
            if (version > currentVersion) {
                // The target is committed before the device check, so checkVersion can retry it
                // later even when this device skips the download.
                mSharedPrefrences.edit().putString(HOTPATCH_TARGET_URL, url).putInt(HOTPATCH_TARGET_VERSION, version).commit();
                if (HotPatchUtils.isDeviceSupport(mApp)) {
                    // This manager passes itself as the listener, so the result arrives in
                    // onStatusChanged.
                    mDownloadManager.start(delayMillis, url, this, version);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停当前版本hotpatch
     */
    public void stopPatch(int removePatchVersion) {

        Log.i("AndFix", "stop_hotpatch");
        // For example, with version 5 stored, a removePatchVersion of 5 or 6 writes the rollback
        // marker, while 4 does nothing.
        int version = mSharedPrefrences.getInt(HOTPATCH_VERSION, 0);
        if (removePatchVersion >= version) {//传入的patchVersion比当前versio高
            SharedPreferences.Editor editor = mSharedPrefrences.edit();
            // From now on loadPatch refuses any version at or below this value.
            editor.putInt(ROLLBACK_FLAG, removePatchVersion);
            editor.apply();


            if (mAndFixManager != null) {
                mAndFixManager.rollback();
            }
        }
    }

    public void startHotPatch() {

        synchronized (this) {
            Log.i("andfix", "startHotPatch");
            // Later calls return at once only after the matching-version branch ran; the early
            // returns below leave the flag false.
            if (mStartExcuted) {
                return;
            }

            if (!UpdateCenterUtils.isSupportPatch(mApp)) {
                Log.w(TAG, "device is not support");
                return;
            }

            //appVersion为空检测
            if (TextUtils.isEmpty(mMainVersion)) {
                Log.w(TAG, "The Version of app is null and please call appendInit at first");
                return;
            }

            // A missing MAIN_VERSION reads as 1.0, so the first launch under any other version
            // takes the wipe branch.
            String mainVersion = mSharedPrefrences.getString(MAIN_VERSION, "1.0");
            if (!mMainVersion.equals(mainVersion)) {
                Log.i("andfix", "version not match" + mainVersion + "mainversion" + mMainVersion);
                String path = mApp.getFilesDir().getAbsolutePath() + File.separator + DEFAULT_DIR + File.separator + mainVersion;//老版本的hotpatch目录
                File oldpatch = new File(path);
                // deleteHotPatchFile only removes a plain file, so the folder tree itself is
                // removed by UpdateCenterUtils.deleteFile.
                deleteHotPatchFile(oldpatch.getAbsolutePath());
                UpdateCenterUtils.deleteFile(oldpatch);//删除老的补丁包
                // Clears every patch key, including the crash and rollback markers, and records
                // the new main version. NATIVE_CRASH_FLAG stays, but loadPatch only honors it
                // while it equals the current main version.
                mSharedPrefrences.edit().remove(HOTPATCH_VERSION).remove(CRASH_FLAG).remove(ROLLBACK_FLAG).remove(HOTPATCH_PATH)
                        .remove(HOTPATCH_TARGET_URL).remove(HOTPATCH_TARGET_VERSION).putString(MAIN_VERSION, mMainVersion).commit();
                // No patch is loaded in this branch.
                mPatchVersoin = 0;
            } else {
                String patchPath = mSharedPrefrences.getString(HOTPATCH_PATH, "");//获得defaulthotpatch apkversion路径
                try {
                    // An empty stored path makes loadPatch return false without touching AndFix.
                    loadPatch(patchPath, mPatchVersoin);
                } catch (NumberFormatException e) {
                }
                mStartExcuted = true;
            }
        }
    }


    /**
     * Checks run in order: native crash, Java crash version, rollback version, then whether the
     * path exists. The first that matches returns false. On success the version is committed and a
     * succeeded load event is reported.
     */
    private boolean loadPatch(String patchpath, int patchVersion) {
        synchronized (this) {
            boolean ret = false;

            String isnativeCrash = mSharedPrefrences.getString(NATIVE_CRASH_FLAG, "");//native 崩溃

            int preCrashVersion = mSharedPrefrences.getInt(CRASH_FLAG, -1);//java heap 崩溃
            int rollBackVersion = mSharedPrefrences.getInt(ROLLBACK_FLAG, -1);//rollback

            //native crash 出现，暂时不加载补丁
            if (isnativeCrash.equals(mMainVersion)) {
                Log.i("andfix", "native crash");
                return ret;
            }
            Log.i("andfix","patchVersion"+patchVersion+"preCrashVersion"+preCrashVersion);

            // setCrashFlag stores the version that was loaded at crash time, so that same version
            // is skipped while a newer one may still load.
            if (preCrashVersion == patchVersion) {//预检出现崩溃版本和当前版本相同
                Log.i("andfix", "crash");
                return ret;
            }
            // With rollback 5, versions 5 and below are skipped and 6 loads; the default of -1
            // blocks no version of 0 or above.
            if(rollBackVersion >=patchVersion){
                Log.i("andfix", "has rollback version"+patchVersion+"rollbackversion"+rollBackVersion);
                return ret;

            }

            if (TextUtils.isEmpty(patchpath)) {
                return ret;
            }

            File f = new File(patchpath);
            if (!f.exists()) {
                return ret;
            }

            try {
                Log.i("andfix", "addPatch" + patchpath);
                // addPatch registers the file with AndFix, and each class name it lists is then
                // loaded with the app class loader.
                Patch patch = mAndFixManager.addPatch(new File(patchpath));
                if (patch != null) {
                    for (String className : patch.getPatchNames()) {
                        mAndFixManager.loadPatch(className, this.mApp.getClassLoader());
                    }
                }
                // A null patch from addPatch still counts as success and persists the version.
                ret = true;
                mSharedPrefrences.edit().putInt(HOTPATCH_VERSION, patchVersion).commit();
                mPatchVersoin = patchVersion;
                mIsAndFixPatchLoaded = true;
                UpdateCenterUtils.commit("hotpatch_load", "andfix", "succeed");
            } catch (Throwable e) {
                ret = false;
                UpdateCenterUtils.commit("hotpatch_load", "andfix", "failed", e.getMessage());
            }
            return ret;
        }
    }

    @Override
    public void onStatusChanged(String patchFilePath, String newFileName, int newVersion) {

        try {
            // The first argument holds the download state constant, and only SUCCEED proceeds; the
            // second argument is the patch.zip path.
            if (DownloadManager.STATE_SUCCEED.equals(patchFilePath)) {
                File patchDir = new File(this.mApp.getFilesDir().getAbsolutePath());
                // Entries are extracted straight under the files directory, and analysisPatchFile
                // then looks for patch/patchinfo.txt there.
                String desDir = patchDir.getAbsolutePath() + "/";
                unzip(newFileName, desDir);
                analysisPatchFile(newVersion);
            }

        } catch (IOException e) {
        }
    }

    /**
     * nativecrash setFlag
     */
    public void setNativeCrashFlag() {
        // Stores the main version, not a patch version, so loadPatch skips every patch until the
        // main version changes.
        SharedPreferences.Editor editor = mSharedPrefrences.edit();
        editor.putString(NATIVE_CRASH_FLAG, mMainVersion);
        // apply writes to disk asynchronously, while updatePatch and loadPatch use the synchronous
        // commit.
        editor.apply();
        UpdateCenterUtils.commit("hotpatch_nativecrash", "" + mPatchVersoin, "faild");//记录当前版本
    }

    /**
     * java heap setCrashFlag
     */
    public void setCrashFlag() {
        try {
            SharedPreferences.Editor editor = mSharedPrefrences.edit();
            // Records the last loaded version, or 0 when none, and loadPatch then skips that
            // version.
            editor.putInt(CRASH_FLAG, mPatchVersoin);
            editor.apply();
            UpdateCenterUtils.commit("hotpatch_crash", "" + mPatchVersoin, "faild");//记录当前版本

        } catch (Exception e) {
        }
    }

    /**
     * Extracts each entry into outPathString by plain concatenation, so the path must end in a
     * separator. Entries whose canonical path falls outside the target are skipped with a warning.
     * Any failure is logged and rethrown as IOException.
     */
    public static void unzip(String zipFileString, String outPathString) throws IOException {
        try {
            File dir = new File(outPathString);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            String basePath = dir.getCanonicalPath();
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";
            try {
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    File mItemFile = null;
                    szName = outPathString + zipEntry.getName();
                    // For example, an entry named ../x resolves above basePath and is skipped,
                    // while patch/a.apatch resolves inside and is written.
                    if (!isInsideDir(basePath, new File(szName))) {
                        Log.w(TAG, "Skipping zip entry outside target directory: " + zipEntry.getName());
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        mItemFile = new File(szName);
                        if (!mItemFile.isDirectory()) {
                            mItemFile.mkdirs();
                        }
                    } else {
                        // Existing files are overwritten, with bytes copied one read() at a time.
                        FileOutputStream out = new FileOutputStream(szName, false);
                        int temp = 0;
                        try {
                            while ((temp = inZip.read()) != -1) {
                                out.write(temp);
                            }
                            inZip.closeEntry();
                        } finally {
                            out.close();
                        }
                    }

                }
            } finally {
                inZip.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unzip exception", e);
            throw new IOException("Unzip failed", e);
        }
    }

    /**
     * Adding the separator before the prefix test keeps a sibling such as files2 from passing as
     * inside files.
     */
    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Reads patch/patchinfo.txt as a JSON object with name and md5 fields and checks the named
     * file before storing and loading it. Any failure is swallowed.
     */
    private void analysisPatchFile(int version) {
        try {
            File downLoadFile = new File(mApp.getFilesDir(), "patch");
            File infoFile = new File(downLoadFile, "patchinfo.txt");

            if (infoFile.length() > 0) {
                FileInputStream inputStream = new FileInputStream(infoFile);
                // available() sizes the buffer to the remaining bytes, and a single read fills it.
                byte[] b = new byte[inputStream.available()];
                int len = inputStream.read(b);
                inputStream.close();
                String fileContents = new String(b, 0, len, "UTF-8");
                JSONObject obj = new JSONObject(fileContents);
                File patch = new File(downLoadFile, obj.optString("name"));
                if (checkFileMd5(patch, obj.optString("md5"))) {
                    // The path and main version are committed before loading, so startHotPatch can
                    // retry this patch next launch even if this load is refused.
                    mSharedPrefrences.edit().putString(HOTPATCH_PATH, patch.getAbsolutePath()).putString(MAIN_VERSION, mMainVersion).commit();
                    loadPatch(patch.getAbsolutePath(), version);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the file's lowercase hex MD5 appears within md5; a missing file or read
     * error gives false. BigInteger.toString(16) drops leading zeros, so the computed text can be
     * shorter than 32 digits.
     */
    private boolean checkFileMd5(File file, String md5) {
        boolean flag = false;
        byte[] buffer = new byte[1024];
        int len;

        if (file.isFile()) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                try {
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return flag;
            }

            BigInteger bigInt = new BigInteger(1, digest.digest());
            flag = md5.contains(bigInt.toString(16));
        }
        return flag;
    }

    /**
     * Deletes the path only when it is a regular file; directories and empty paths are left alone.
     */
    private void deleteHotPatchFile(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File deleteFile = new File(path);
                if (deleteFile.isFile() && deleteFile.exists()) {
                    deleteFile.delete();
                    Log.d(TAG, "deleteHotPatchFile " + path);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Retries the stored target with no delay; updatePatch drops it again once the stored patch
     * version has reached it.
     */
    public void checkVersion() {
        try {
            String url = mSharedPrefrences.getString(HOTPATCH_TARGET_URL, "");
            int version = mSharedPrefrences.getInt(HOTPATCH_TARGET_VERSION, -1);
            if (!TextUtils.isEmpty(url) && version != -1) {
                updatePatch(url, version, 0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 查询当前补丁版本
     */
    public int getCurrentPatchVersion() {
        // Before init the preferences are null, so 0 is returned.
        if (mSharedPrefrences != null) {
            return mSharedPrefrences.getInt(HOTPATCH_VERSION, 0);
        }
        return 0;
    }
}
