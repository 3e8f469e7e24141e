/*
 * Wraps the caller's reader callback for one data read: results arrive through onSuccess or
 * onError, are forwarded to the original callback, and then drive namespace init and monitoring.
 * The constructor arms a 30000 ms timeout entry keyed on the original callback, and handleSuccess
 * and handleError remove it before forwarding. Errors with status 2010 or 2001 instead start an
 * auto-login. onLoginResult then either reruns the supplied retry task or reports a -303 error, so
 * one wrapper can see several read attempts.
 */
package com.taobao.acds.core.read.util;

import android.os.RemoteException;
import android.util.Log;

import com.taobao.acds.core.processors.NamespaceInitProcessor;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.acds.utils.constants.TimeOutHandlerUtils;

public class CallbackWrapper extends ACDSReaderCallback.Stub implements LoginHelper.LoginCallback {
    private ACDSReaderCallback originalCallback;
    private DataReadContext dataReadContext;
    private NamespaceInitProcessor namespaceInitProcessor;
    private Runnable retryAction;
    /**
     * Login retries left. With the start value of 2, onLoginResult reruns the read twice, and a
     * third successful login still ends in the -303 error.
     */
    private int retryTimes = 2;

    public CallbackWrapper(ACDSReaderCallback callback, DataReadContext dataReadContext, NamespaceInitProcessor namespaceInitProcessor, Runnable retryRequestTask) {
        this.retryAction = retryRequestTask;
        this.originalCallback = callback;
        this.dataReadContext = dataReadContext;
        this.namespaceInitProcessor = namespaceInitProcessor;
        // Keyed on the original callback, so stopTimeoutTask removes the same entry later; a login
        // retry leaves it armed across attempts.
        TimeOutHandlerUtils.postTask(callback, 30000);
    }

    @Override
    public void onSuccess(ACDSReaderResponse response) throws RemoteException {
        ACDSLogger.debug("acds_user_callback", "success , response string length is", response.responseString == null ? 0 : response.responseString.length());
        handleSuccess(response);
    }

    @Override
    public void onError(ACDSError acdsError) throws RemoteException {
        ACDSLogger.debug("acds_user_callback", "error {} ", acdsError);
        // A login retry returns here without forwarding, so neither the timeout entry nor the
        // monitoring is touched until a later result arrives.
        if (doLoginRetry(acdsError)) {
            return;
        }
        handleError(acdsError);
    }

    private boolean doLoginRetry(ACDSError error) {
        boolean isRetry = false;
        Log.v("tql", "doLoginRetry :" + error.statusCode);
        if (error.statusCode == 2010 ||
                error.statusCode == 2001) {
            // Passing this wrapper routes the login outcome to onLoginResult.
            LoginHelper.doAutoLogin(this, false);
            isRetry = true;
        }
        return isRetry;
    }

    @Override
    public void onLoginResult(boolean result) {
        // Post-decrement: the check sees the old count, so counts 2 and 1 pass and 0 fails. A
        // failed login errors at once without consuming a retry, because the count is not
        // evaluated then.
        if (!result || retryTimes-- <= 0) {
            handleError(new ACDSError(-303, String.valueOf(-303),"需要登录"));
            return;
        }
        retryAction.run();
    }

    private void handleSuccess(ACDSReaderResponse response){
        try{
            stopTimeoutTask();
            if (response != null && response.responseString != null) {
                // Only the length of the response text is recorded, for the availability report
                // made in the finally block.
                dataReadContext.availabilityInfo.dataLength = response.responseString.length();
            }
            originalCallback.onSuccess(response);
        }catch (Throwable e){
            Log.v("remote error", "", e);
        }finally {
            doInitIfPossible();
            doMonitor(true, null);
        }
    }

    private void handleError(ACDSError acdsError){
        ACDSLogger.debug("acds_user_callback","finally false {}", acdsError);
        // Status 4004 also skips init and monitoring, not only the forward to the caller.
        if (acdsError.statusCode == 4004) {
            // the original callback is not notified again for this status
            stopTimeoutTask();
            return;
        }
        try{
            stopTimeoutTask();
            originalCallback.onError(acdsError);
        }catch (Throwable e){
            Log.v("remote error", "", e);
        }finally {
            doInitIfPossible();
            doMonitor(false, acdsError);
        }
    }

    private void doMonitor(boolean success, ACDSError acdsError) {
        // Availability reporting depends on the context flag, but a success or fail track is
        // always added. A non-null error selects the fail track with its status code, message and
        // business error code.
        if (dataReadContext.needDoMonitor) {
            dataReadContext.availabilityInfo.success = success;
            ACDSMonitor.monitor("read", dataReadContext.availabilityInfo);
        }
        if (acdsError != null ) {
            Args args = new Args(dataReadContext.request.namespace, dataReadContext.request.key, acdsError.bizErrorCode);
            ACDSMonitor.addFailTrack(dataReadContext.utLogType, String.valueOf(acdsError.statusCode), acdsError.errorMsg, args);
        } else {
            ACDSMonitor.addSuccessTrack(dataReadContext.utLogType, dataReadContext.request.namespace, dataReadContext.request.key);
        }
    }

    private void doInitIfPossible() {
        // Init runs on the calling thread, after the caller has already been notified.
        if (dataReadContext.needInit()) {
            namespaceInitProcessor.process(((DataReadContext) dataReadContext).configDO);
        }
    }

    private void stopTimeoutTask() {
        TimeOutHandlerUtils.removeTask(originalCallback);
    }
}
