/*
 * Decides whether the paladin core bundle needs a dynamic update and, if so, requests it and
 * reports the outcome to an observer. checkUpdate compares the version set on the server side in
 * PaladinAppConfig with the version stored in shared preferences, and falls back to a built-in
 * constant when nothing is stored. updateLibPaladin requests the bundle on a background executor.
 * It then blocks the calling thread on a latch until Inner reports finish, failure or
 * cancellation, or five seconds pass. The server version is written back only after a successful
 * install, so later checks compare equal and skip the request.
 */
package com.alipay.mobile.paladin.core.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.android.phone.mobilecommon.dynamicrelease.callback.DynamicReleaseCallback;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.nebula.appcenter.util.H5AppUtil;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.paladin.core.api.proxy.DynamicUpdate;
import com.alipay.mobile.paladin.core.api.proxy.IDynamicLibraryUpdateObserver;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DynamicUpdateImpl implements DynamicUpdate {

    /**
     * Version assumed to be installed when no preference value has been written; the server
     * version must exceed it to trigger an update.
     */
    private static final String             LIB_PALADIN_VERSION = "1.0.0.200717135634";

    private static final String             TAG             = "DynamicUpdateImpl";

    /**
     * Latch and callback for the current request; updateLibPaladin replaces both, and checkUpdate
     * reads the result from whichever callback was set last.
     */
    private CountDownLatch                  mSignal;
    private Inner                           mCallback;
    private Context                         mContext;
    private PaladinAppConfig                mConfig;
    /**
     * Volatile so that the double-checked locking in GetInstance hands other threads a fully built
     * instance.
     */
    private static volatile DynamicUpdateImpl _sInstance = null;

    /**
     * Preference file and key holding the last version installed through this class.
     */
    private static final String LIB_PALADIN_VERSION_SP = "PalLocalLibVersionSp_1.0.0";
    private static final String LIB_PALADIN_VERSION_KEY = "lib_paladin_version";

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static DynamicUpdateImpl GetInstance() {
        if (_sInstance == null) {
            synchronized (DynamicUpdateImpl.class) {
                if (_sInstance == null) {
                    _sInstance = new DynamicUpdateImpl();
                }
            }
        }
        return _sInstance;
    }

    public DynamicUpdateImpl() {
        // The latch and callback made here are replaced with fresh ones for each bundle request,
        // so every update waits for and reads its own result.
        mSignal = new CountDownLatch(1);
        mCallback = new Inner(mSignal);
        mContext = H5Utils.getContext();
        mConfig = PaladinAppConfig.getInstance();
    }

    /**
     * Runs synchronously on the caller's thread and may block for up to five seconds while the
     * bundle is fetched. Each branch calls the observer once. Example: an empty server version
     * gives onUpdateSuccess("no need to update") without any request.
     */
    @Override
    public void checkUpdate(IDynamicLibraryUpdateObserver observer) {
        if (isLibPaladinNeedToUpdate()) {
            updateLibPaladin();
            if (mCallback.isResultSuccess()) {
                observer.onUpdateSuccess(mCallback.getResultMsg());
                // The server version is recorded only after success, so a failed or timed-out
                // attempt is tried again on the next check; the commit result is only logged, so a
                // write that does not persist also leads to another attempt.
                boolean result = setInstalledLibPaladinVersion(mConfig.getLibPaladinAutoUpdateVersion());
                PaladinLogger.d(TAG, "setInstalledLibPaladinVersion success:" + result);
            } else {
                observer.onUpdateFailed(mCallback.getResultMsg());
            }
        } else {
            observer.onUpdateSuccess("no need to update");
        }
    }

    private boolean isLibPaladinNeedToUpdate() {
        String serverLibPaladinVersion = mConfig.getLibPaladinAutoUpdateVersion();
        if (TextUtils.isEmpty(serverLibPaladinVersion)) {
            //不升
            PaladinLogger.d(TAG, "no serverLibPaladinVersion");
            return false;
        }
        // Example: if nothing is stored yet, local is the built-in constant; a server version that
        // compares higher triggers the update, and an equal one does not.
        String localLibPaladinVersion = getInstalledLibPaladinVersion();
        PaladinLogger.d(TAG, "serverLibPaladinVersion is "+serverLibPaladinVersion+" localLibPaladinVersion is " + localLibPaladinVersion);
        // Updates only when compareVersion on (server, local) returns more than 0.
        if (H5AppUtil.compareVersion(serverLibPaladinVersion, localLibPaladinVersion) > 0) {
            return true;
        }
        return false;
    }

    private String getInstalledLibPaladinVersion() {
        // A null preferences object is treated like an empty one, so the built-in version is
        // reported.
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(mContext, LIB_PALADIN_VERSION_SP);
        if (sharedPreferences == null) {
            return LIB_PALADIN_VERSION;
        }
        return sharedPreferences.getString(LIB_PALADIN_VERSION_KEY, LIB_PALADIN_VERSION);
    }

    /**
     * Returns true only when the value is non-empty, the preferences exist, the put succeeds and
     * the commit succeeds; it returns false at the first step that fails.
     */
    private boolean setInstalledLibPaladinVersion(String serverLibPaladinVersion) {
        if (TextUtils.isEmpty(serverLibPaladinVersion)) {
            return false;
        }
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(mContext, LIB_PALADIN_VERSION_SP);
        if (sharedPreferences == null) {
            return false;
        }
        if (!sharedPreferences.putString(LIB_PALADIN_VERSION_KEY, serverLibPaladinVersion)) {
            return false;
        }
        return sharedPreferences.commit();
    }

    private void updateLibPaladin() {
        // A new latch and callback for each request, so a late callback from an earlier timed-out
        // request counts down its own latch and cannot set this request's result.
        mSignal = new CountDownLatch(1);
        mCallback = new Inner(mSignal);
        // Posted to a non-main executor; the result comes back only through the callback's fields
        // and the latch.
        ExecutorUtils.runNotOnMain(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                DynamicReleaseApi dynamicReleaseApi = DynamicReleaseApi.getInstance(mContext);
                dynamicReleaseApi.requireBundle("android-phone-paladin-core", mCallback);
            }
        });
        //主线程去等待异步
        if (mSignal.getCount() > 0) {
            // Reached only while the latch is still open; if the callback has already fired, the
            // count is zero and the wait is skipped.
            try {
                // Waits at most 5 seconds. On timeout the callback still holds its initial state,
                // which is a failure with an empty message.
                mSignal.await(5, TimeUnit.SECONDS);
                return;
            } catch (InterruptedException ie) {
                // An interrupt ends the wait early, and checkUpdate reports whatever result the
                // callback holds at that moment.
                PaladinLogger.e(TAG, ie.toString());
            }
        }
    }

    /**
     * Collects the outcome of one bundle request: onFinish marks success, onFailed and onCancelled
     * mark failure with a message, and each of these three opens the latch. The other callbacks
     * only log and leave the result alone.
     */
    static class Inner extends DynamicReleaseCallback {

        private CountDownLatch signal;
        private String resultMsg;
        private boolean resultSuccess;

        Inner(CountDownLatch signal) {
            this.signal = signal;
            // Starts as a failure with an empty message, so a request that never reports back
            // reads as failed.
            this.resultMsg = "";
            this.resultSuccess = false;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            resultMsg = "onCancelled";
            resultSuccess = false;
            PaladinLogger.d(TAG, "onCancelled");
            signalPass();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PaladinLogger.d(TAG, "onPreExecute");
        }

        @Override
        public void onPostExecute() {
            super.onPostExecute();
            PaladinLogger.d(TAG, "onPostExecute");
        }

        @Override
        public void onProgressUpdate(double percent) {
            super.onProgressUpdate(percent);
            PaladinLogger.d(TAG, "onProgressUpdate,percent:" + percent);
        }

        @Override
        public void onFailed(int errorCode, String reason) {
            super.onFailed(errorCode, reason);
            // Example: errorCode 3 with reason "io" gives "onFailed,errorCode:3 reason:io".
            resultMsg = "onFailed,errorCode:" + errorCode + " reason:" + reason;
            resultSuccess = false;
            PaladinLogger.d(TAG, "onFailed,reason:" + reason);
            signalPass();
        }

        @Override
        public void onStart(List<String> bundleNames, List<Long> sizes, long totalSize) {
            super.onStart(bundleNames, sizes, totalSize);
            PaladinLogger.d(TAG, "onStart");
        }

        @Override
        public void onInstall() {
            super.onInstall();
            PaladinLogger.d(TAG, "onInstall");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            resultMsg = "onFinish,success";
            resultSuccess = true;
            PaladinLogger.d(TAG, "onFinish");
            signalPass();
        }

        /**
         * Counts down only while the count is above zero, so further terminal callbacks on the
         * same latch have no effect.
         */
        private void signalPass() {
            if (this.signal.getCount() > 0) {
                signal.countDown();
            }
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public boolean isResultSuccess() {
            return resultSuccess;
        }
    }
}
